/*
 * Represents one order summary that mixes primitive and boxed numeric ids with text fields and
 * integer flags. Each field has a getter and setter that store and return the value unchanged.
 * Unset primitive fields default to 0, while boxed and text fields default to null, so callers
 * must handle the two kinds of missing value differently.
 */
package com.zx.logistic.bean;

public class OrderItemBean {

    /**
     * orderId, carOwnerId and goodOwnerId are primitive longs, so an unset id reads as 0 and
     * cannot be told apart from a real 0.
     */
    private long orderId;
    private String orderTime;
    private long carOwnerId;
    private long goodOwnerId;
    /**
     * goodsId and sourceId are boxed Long values that can be null; unboxing one, as in long id =
     * getGoodsId(), throws NullPointerException when it is null.
     */
    private Long goodsId;
    private Long sourceId;
    private String goodsPhone;
    private String carsPhone;
    private String goodsName;
    private String source;
    private String des;
    private String plateNumber;
    /**
     * The two confirm fields are ints with no range check, so any value, including a negative one,
     * is stored.
     */
    private int carOwnerConfirm;
    private int goodsOwnerConfirm;
    private String payState;
    /**
     * orderState holds text while orderStateId holds an int; they are set separately, and nothing
     * here keeps them consistent.
     */
    private String orderState;
    private int orderStateId;

    public long getOrderId() {
        return orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public long getCarOwnerId() {
        return carOwnerId;
    }

    public long getGoodOwnerId() {
        return goodOwnerId;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public String getGoodsPhone() {
        return goodsPhone;
    }

    public String getCarsPhone() {
        return carsPhone;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getSource() {
        return source;
    }

    public String getDes() {
        return des;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public int getCarOwnerConfirm() {
        return carOwnerConfirm;
    }

    public int getGoodsOwnerConfirm() {
        return goodsOwnerConfirm;
    }

    public String getPayState() {
        return payState;
    }

    public String getOrderState() {
        return orderState;
    }

    public int getOrderStateId() {
        return orderStateId;
    }

    public void setCarOwnerConfirm(int carOwnerConfirm) {
        this.carOwnerConfirm = carOwnerConfirm;
    }

    public void setCarOwnerId(long carOwnerId) {
        this.carOwnerId = carOwnerId;
    }

    public void setCarsPhone(String carsPhone) {
        this.carsPhone = carsPhone;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setGoodOwnerId(long goodOwnerId) {
        this.goodOwnerId = goodOwnerId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsOwnerConfirm(int goodsOwnerConfirm) {
        this.goodsOwnerConfirm = goodsOwnerConfirm;
    }

    public void setGoodsPhone(String goodsPhone) {
        this.goodsPhone = goodsPhone;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setOrderStateId(int orderStateId) {
        this.orderStateId = orderStateId;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }
}
