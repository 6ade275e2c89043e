/*
 * Holds one operator account record with numeric ids, login and naming text, counters, flags and a
 * password string. All fields are private behind plain accessors that store and return values
 * unchanged. The explicit no-argument constructor sets nothing, so ints and longs start at 0 and
 * strings start at null.
 */
package com.zx.logistic.bean;

public class RegistOperatorBean {

    /**
     * userId, opId and operatorId are separate long fields; none is copied into another, so each
     * must be set on its own.
     */
    private long userId;
    private long opId;
    private String billId;
    private String loginAcct;
    private String operatorName;
    private String createDate;
    /**
     * state, tryTimes and lockFlag are plain ints with no limits or increment logic here, so a
     * caller counting attempts must update tryTimes itself.
     */
    private int state;
    private int tryTimes;
    private int lockFlag;
    private String remark;
    private int userType;
    private String userTypeName;
    private long operatorId;
    /**
     * fatherUserId is an int while the other user ids are longs, so assigning a long id to it
     * needs a narrowing cast that can drop high bits.
     */
    private int fatherUserId;
    /**
     * password is held as a plain String and returned by getPassword exactly as it was set.
     */
    private String password;

    public RegistOperatorBean() {

    }

    public String getBillId() {
        return billId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getFatherUserId() {
        return fatherUserId;
    }

    public int getLockFlag() {
        return lockFlag;
    }

    public String getLoginAcct() {
        return loginAcct;
    }

    public long getOpId() {
        return opId;
    }

    public long getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getPassword() {
        return password;
    }

    public String getRemark() {
        return remark;
    }

    public int getState() {
        return state;
    }

    public int getTryTimes() {
        return tryTimes;
    }

    public long getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setFatherUserId(int fatherUserId) {
        this.fatherUserId = fatherUserId;
    }

    public void setLockFlag(int lockFlag) {
        this.lockFlag = lockFlag;
    }

    public void setLoginAcct(String loginAcct) {
        this.loginAcct = loginAcct;
    }

    public void setOpId(long opId) {
        this.opId = opId;
    }

    public void setOperatorId(long operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTryTimes(int tryTimes) {
        this.tryTimes = tryTimes;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }
}
