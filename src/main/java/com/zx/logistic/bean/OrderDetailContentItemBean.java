/*
 * Carries one order's detail record as plain strings, with fields whose names refer to the order,
 * a cars party, a goods party, the vehicle and delivery. Every field is private and reached only
 * through its paired getter and setter, which store or return the value unchanged, with no
 * parsing, trimming or checks. Any field that is never set stays null. That includes values that
 * look numeric, such as dimensions, weights and counts, so callers must be ready for null anywhere
 * in this record.
 */
package com.zx.logistic.bean;

public class OrderDetailContentItemBean {

    /**
     * orderId and orderState are text, not numbers, so any numeric handling of the id or
     * comparison of states is left to the caller.
     */
    private String orderId;
    private String orderState;
    /**
     * The cars-prefixed fields, together with casrAvgCom, mirror the goods-prefixed block that
     * follows. The spellings carsOwerId, carsOwerName and casrAvgCom differ from the goods names
     * and must be used exactly as written in the accessors.
     */
    private String carsComNum;
    private String carsOwerId;
    private String carsOwerName;
    private String carsStorePath;
    private String carsPhone;
    private String casrAvgCom;
    /**
     * The goods-side fields follow here; goodslinkMan keeps a lowercase l, and its accessors
     * getGoodslinkMan and setGoodslinkMan match that spelling.
     */
    private String goodsComNum;
    private String goodsOwnerId;
    private String goodsOwnerName;
    private String goodslinkMan;
    private String goodsPhone;
    private String goodsStorePath;
    private String goodsAvgCom;
    /**
     * returnType is kept as free text, and nothing here limits it to a fixed set of values.
     */
    private String returnType;
    private String goodsSource;
    /**
     * gooodsId is spelled with three o's, and getGooodsId and setGooodsId carry the same spelling,
     * so the field and its accessors must be renamed together to stay paired.
     */
    private String gooodsId;
    /**
     * Goods dimensions and weight are strings, and nothing here checks that they are numeric, so
     * callers must parse them and handle null or non-numeric text before doing arithmetic.
     */
    private String goodsLength;
    private String goodsHeight;
    private String goodsWidth;
    private String goodsName;
    private String goodsWeight;
    private String goodsTypeName;
    private String goodsDes;
    /**
     * carSource and carDes sit beside the vehicle fields; like every field in this class, they are
     * unvalidated strings.
     */
    private String carSource;
    private String carDes;
    /**
     * Vehicle load, length, type and status are kept as text, so any status test is a string
     * comparison, and a null status must be handled first.
     */
    private String plateNumber;
    private String vehicleLoad;
    private String vehicleLength;
    private String vehicleType;
    private String vehicleStatus;
    /**
     * deliveryBegin is a string rather than a date type, so its format depends entirely on
     * whatever set it.
     */
    private String deliveryBegin;
    /**
     * specialRequice is used as written, and its accessors share the same spelling.
     */
    private String specialRequice;
    /**
     * storePath is separate from carsStorePath and goodsStorePath; the three are independent, and
     * none is derived from another.
     */
    private String storePath;
    private String note;

    /**
     * Getters return the stored reference directly with no defaulting, so an unset field yields
     * null.
     */
    public String getCarDes() {
        return carDes;
    }

    public String getCarSource() {
        return carSource;
    }

    public String getCarsComNum() {
        return carsComNum;
    }

    public String getCarsOwerId() {
        return carsOwerId;
    }

    public String getCarsOwerName() {
        return carsOwerName;
    }

    public String getCarsPhone() {
        return carsPhone;
    }

    public String getCarsStorePath() {
        return carsStorePath;
    }

    public String getCasrAvgCom() {
        return casrAvgCom;
    }

    public String getDeliveryBegin() {
        return deliveryBegin;
    }

    public String getGoodsAvgCom() {
        return goodsAvgCom;
    }

    public String getGoodsComNum() {
        return goodsComNum;
    }

    public String getGoodsDes() {
        return goodsDes;
    }

    public String getGoodsHeight() {
        return goodsHeight;
    }

    public String getGoodsLength() {
        return goodsLength;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsOwnerId() {
        return goodsOwnerId;
    }

    public String getGoodsOwnerName() {
        return goodsOwnerName;
    }

    public String getGoodsPhone() {
        return goodsPhone;
    }

    public String getGoodsSource() {
        return goodsSource;
    }

    public String getGoodsStorePath() {
        return goodsStorePath;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public String getGoodsWidth() {
        return goodsWidth;
    }

    public String getGoodslinkMan() {
        return goodslinkMan;
    }

    public String getGooodsId() {
        return gooodsId;
    }

    public String getNote() {
        return note;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getReturnType() {
        return returnType;
    }

    public String getSpecialRequice() {
        return specialRequice;
    }

    public String getStorePath() {
        return storePath;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public String getVehicleLoad() {
        return vehicleLoad;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    /**
     * Setters assign without checks, so passing null or an empty string overwrites any earlier
     * value.
     */
    public void setCarDes(String carDes) {
        this.carDes = carDes;
    }

    public void setCarSource(String carSource) {
        this.carSource = carSource;
    }

    public void setCarsComNum(String carsComNum) {
        this.carsComNum = carsComNum;
    }

    public void setCarsOwerId(String carsOwerId) {
        this.carsOwerId = carsOwerId;
    }

    public void setCarsOwerName(String carsOwerName) {
        this.carsOwerName = carsOwerName;
    }

    public void setCarsPhone(String carsPhone) {
        this.carsPhone = carsPhone;
    }

    public void setCarsStorePath(String carsStorePath) {
        this.carsStorePath = carsStorePath;
    }

    public void setCasrAvgCom(String casrAvgCom) {
        this.casrAvgCom = casrAvgCom;
    }

    public void setDeliveryBegin(String deliveryBegin) {
        this.deliveryBegin = deliveryBegin;
    }

    public void setGoodsAvgCom(String goodsAvgCom) {
        this.goodsAvgCom = goodsAvgCom;
    }

    public void setGoodsComNum(String goodsComNum) {
        this.goodsComNum = goodsComNum;
    }

    public void setGoodsDes(String goodsDes) {
        this.goodsDes = goodsDes;
    }

    public void setGoodsHeight(String goodsHeight) {
        this.goodsHeight = goodsHeight;
    }

    public void setGoodsLength(String goodsLength) {
        this.goodsLength = goodsLength;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsOwnerId(String goodsOwnerId) {
        this.goodsOwnerId = goodsOwnerId;
    }

    public void setGoodsOwnerName(String goodsOwnerName) {
        this.goodsOwnerName = goodsOwnerName;
    }

    public void setGoodsPhone(String goodsPhone) {
        this.goodsPhone = goodsPhone;
    }

    public void setGoodsSource(String goodsSource) {
        this.goodsSource = goodsSource;
    }

    public void setGoodsStorePath(String goodsStorePath) {
        this.goodsStorePath = goodsStorePath;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public void setGoodsWidth(String goodsWidth) {
        this.goodsWidth = goodsWidth;
    }

    public void setGoodslinkMan(String goodslinkMan) {
        this.goodslinkMan = goodslinkMan;
    }

    public void setGooodsId(String gooodsId) {
        this.gooodsId = gooodsId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public void setSpecialRequice(String specialRequice) {
        this.specialRequice = specialRequice;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public void setVehicleLoad(String vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
