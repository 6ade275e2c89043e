/*
 * Holds one listing row as plain text. Every one of its 37 fields is a String, and each has a
 * getter and a setter that read or assign it directly, with no parsing, validation or copying. The
 * fields come in two parallel groups, one with a c prefix and one with an h prefix. Each group
 * carries its own location fields, contact, rating, user type and price URL, and sits beside the
 * shared goods and vehicle details. An instance starts with every field null, so readers must
 * expect null for any value that was never set.
 */
package com.zx.logistic.bean;

public class ItemsBean {
    /**
     * Identifiers are kept as opaque text and are never compared or combined inside this class.
     */
    private String carId;
    private String carSourceId;
    private String carSourceType;
    /**
     * An average rating stored as a String rather than a number, so code that sorts or averages it
     * must parse it and handle null or non-numeric text itself.
     */
    private String cavgEvaluation;
    /**
     * The c-prefixed location fields are separate province, region and county strings. Nothing
     * ties the three levels together, so any one may be set without the others.
     */
    private String cdesCounty;
    private String cdesProvince;
    private String cdesRegion;
    private String clinkMan;
    private String cmobilePhone;
    private String csourceCounty;
    private String csourceProvince;
    private String csourceRegion;
    /**
     * Held as raw text and returned without any check that it is a well-formed URL.
     */
    private String cuserPriceUrl;
    private String cuserType;
    /**
     * Kept as unparsed text, so whatever date or time format the source supplies passes through
     * unchanged.
     */
    private String deliveryBegin;
    private String goodsId;
    private String goodsName;
    private String goodsType;
    /**
     * The h-prefixed group mirrors the c-prefixed fields one for one, except that its phone field
     * is spelled hmobilPhone.
     */
    private String havgEvaluation;
    private String hdesCounty;
    private String hdesProvince;
    private String hdesRegion;
    private String hlinkMan;
    /**
     * Spelled without the e that cmobilePhone has. Renaming either field or its accessors changes
     * the property name that any name-based mapping would look for.
     */
    private String hmobilPhone;
    private String hsourceCounty;
    private String hsourceProvince;
    private String hsourceRegion;
    private String huserPriceUrl;
    private String huserType;
    /**
     * Kept as a String rather than a boolean, so any test on it must compare text and treat null
     * as a separate case.
     */
    private String isBidd;
    private String singleReturn;
    /**
     * Vehicle length, status, type and weight are all text too, and no unit is recorded anywhere
     * in this class.
     */
    private String vehicleLength;
    private String vehicleStatus;
    private String vehicleType;
    private String weight;
    /**
     * The comment counts keep a lowercase one-letter prefix, and their accessors are named
     * getcCommentNum and setcCommentNum. Under the standard JavaBeans rule, a name after get that
     * starts with two capitals keeps its case. So getCCommentNum would map to a property
     * CCommentNum instead of cCommentNum, while the lowercase form keeps accessor and field names
     * aligned.
     */
    private String cCommentNum;
    private String hCommentNum;

    /**
     * Explicit no-argument constructor that sets nothing. It is the only constructor, so
     * reflection-based creation gets an all-null object to fill through the setters.
     */
    public ItemsBean() {
    }

    public String getCarId() {
        return this.carId;
    }

    public String getCarSourceId() {
        return this.carSourceId;
    }

    public String getCarSourceType() {
        return this.carSourceType;
    }

    public String getCavgEvaluation() {
        return this.cavgEvaluation;
    }

    public String getCdesCounty() {
        return this.cdesCounty;
    }

    public String getCdesProvince() {
        return this.cdesProvince;
    }

    public String getCdesRegion() {
        return this.cdesRegion;
    }

    public String getClinkMan() {
        return this.clinkMan;
    }

    public String getCmobilePhone() {
        return this.cmobilePhone;
    }

    public String getCsourceCounty() {
        return this.csourceCounty;
    }

    public String getCsourceProvince() {
        return this.csourceProvince;
    }

    public String getCsourceRegion() {
        return this.csourceRegion;
    }

    public String getCuserPriceUrl() {
        return this.cuserPriceUrl;
    }

    public String getCuserType() {
        return this.cuserType;
    }

    public String getDeliveryBegin() {
        return this.deliveryBegin;
    }

    public String getGoodsId() {
        return this.goodsId;
    }

    public String getGoodsName() {
        return this.goodsName;
    }

    public String getGoodsType() {
        return this.goodsType;
    }

    public String getHavgEvaluation() {
        return this.havgEvaluation;
    }

    public String getHdesCounty() {
        return this.hdesCounty;
    }

    public String getHdesProvince() {
        return this.hdesProvince;
    }

    public String getHdesRegion() {
        return this.hdesRegion;
    }

    public String getHlinkMan() {
        return this.hlinkMan;
    }

    public String getHmobilPhone() {
        return this.hmobilPhone;
    }

    public String getHsourceCounty() {
        return this.hsourceCounty;
    }

    public String getHsourceProvince() {
        return this.hsourceProvince;
    }

    public String getHsourceRegion() {
        return this.hsourceRegion;
    }

    public String getHuserPriceUrl() {
        return this.huserPriceUrl;
    }

    public String getHuserType() {
        return this.huserType;
    }

    public String getIsBidd() {
        return this.isBidd;
    }

    public String getSingleReturn() {
        return this.singleReturn;
    }

    public String getVehicleLength() {
        return this.vehicleLength;
    }

    public String getVehicleStatus() {
        return this.vehicleStatus;
    }

    public String getVehicleType() {
        return this.vehicleType;
    }

    public String getWeight() {
        return this.weight;
    }

    public String getcCommentNum() {
        return this.cCommentNum;
    }

    public String gethCommentNum() {
        return this.hCommentNum;
    }

    /**
     * Setters assign the argument as given, null included, and touch no other field.
     */
    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarSourceId(String carSourceId) {
        this.carSourceId = carSourceId;
    }

    public void setCarSourceType(String carSourceType) {
        this.carSourceType = carSourceType;
    }

    public void setCavgEvaluation(String cavgEvaluation) {
        this.cavgEvaluation = cavgEvaluation;
    }

    public void setCdesCounty(String cdesCounty) {
        this.cdesCounty = cdesCounty;
    }

    public void setCdesProvince(String cdesProvince) {
        this.cdesProvince = cdesProvince;
    }

    public void setCdesRegion(String cdesRegion) {
        this.cdesRegion = cdesRegion;
    }

    public void setClinkMan(String clinkMan) {
        this.clinkMan = clinkMan;
    }

    public void setCmobilePhone(String cmobilePhone) {
        this.cmobilePhone = cmobilePhone;
    }

    public void setCsourceCounty(String csourceCounty) {
        this.csourceCounty = csourceCounty;
    }

    public void setCsourceProvince(String csourceProvince) {
        this.csourceProvince = csourceProvince;
    }

    public void setCsourceRegion(String csourceRegion) {
        this.csourceRegion = csourceRegion;
    }

    public void setCuserPriceUrl(String cuserPriceUrl) {
        this.cuserPriceUrl = cuserPriceUrl;
    }

    public void setCuserType(String cuserType) {
        this.cuserType = cuserType;
    }

    public void setDeliveryBegin(String deliveryBegin) {
        this.deliveryBegin = deliveryBegin;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setHavgEvaluation(String havgEvaluation) {
        this.havgEvaluation = havgEvaluation;
    }

    public void setHdesCounty(String hdesCounty) {
        this.hdesCounty = hdesCounty;
    }

    public void setHdesProvince(String hdesProvince) {
        this.hdesProvince = hdesProvince;
    }

    public void setHdesRegion(String hdesRegion) {
        this.hdesRegion = hdesRegion;
    }

    public void setHlinkMan(String hlinkMan) {
        this.hlinkMan = hlinkMan;
    }

    public void setHmobilPhone(String hmobilPhone) {
        this.hmobilPhone = hmobilPhone;
    }

    public void setHsourceCounty(String hsourceCounty) {
        this.hsourceCounty = hsourceCounty;
    }

    public void setHsourceProvince(String hsourceProvince) {
        this.hsourceProvince = hsourceProvince;
    }

    public void setHsourceRegion(String hsourceRegion) {
        this.hsourceRegion = hsourceRegion;
    }

    public void setHuserPriceUrl(String huserPriceUrl) {
        this.huserPriceUrl = huserPriceUrl;
    }

    public void setHuserType(String huserType) {
        this.huserType = huserType;
    }

    public void setIsBidd(String isBidd) {
        this.isBidd = isBidd;
    }

    public void setSingleReturn(String singleReturn) {
        this.singleReturn = singleReturn;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setcCommentNum(String cCommentNum) {
        this.cCommentNum = cCommentNum;
    }

    public void sethCommentNum(String hCommentNum) {
        this.hCommentNum = hCommentNum;
    }
}
