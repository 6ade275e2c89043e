/*
 * Holds the content of a login reply as plain values with direct accessors; seven fields are
 * Strings and userType is an int.
 */
package com.zx.logistic.bean;

public class LoginContentBean {

    private String userId;
    /**
     * Spelled loginAccct with three c's, and the accessor names follow that spelling, so renaming
     * it changes the exposed property name.
     */
    private String loginAccct;
    private String tokenId;
    /**
     * As a primitive int, userType reads 0 when never set rather than null, so a 0 cannot be told
     * apart from a missing value.
     */
    private int userType;
    private String userPicture;
    private String billId;
    private String linkMan;
    private String flag;

    public String getBillId() {
        return billId;
    }

    public String getFlag() {
        return flag;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getLoginAccct() {
        return loginAccct;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public int getUserType() {
        return userType;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public void setLoginAccct(String loginAccct) {
        this.loginAccct = loginAccct;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
