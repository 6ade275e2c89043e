/*
 * Holds one goods source entry: eighteen String fields plus one int, each read and written by a
 * plain getter and setter with no parsing or cross-checks.
 */
package com.zx.logistic.bean;

public class MyGoodsSourceItemBean {

    /**
     * biddEndTime and deliveryBegin are unparsed text, so any time format passes through
     * unchanged.
     */
    private String biddEndTime;
    private String deliveryBegin;
    private String goodsId;
    private String goodsName;
    private String goodsType;
    /**
     * The h-prefixed location fields split each place into province, region and county, and each
     * can be set alone.
     */
    private String hdesCounty;
    private String hdesProvince;
    private String hdesRegion;
    /**
     * Spelled hmobilPhone, like the h-prefixed phone field in ItemsBean, and the accessors follow
     * the same spelling.
     */
    private String hmobilPhone;
    private String hsourceCounty;
    private String hsourceProvince;
    private String hsourceRegion;
    /**
     * hyPic is held as text and never checked.
     */
    private String hyPic;
    /**
     * isBidd is a String, so tests on it compare text and must treat null separately.
     */
    private String isBidd;
    private String pubDate;
    /**
     * pubSts and pubStsInt are two independent fields. Setting one never updates the other, so
     * code that reads both must not assume they agree.
     */
    private String pubSts;
    /**
     * As a primitive, pubStsInt reads 0 when never set, which cannot be told apart from an
     * explicit 0.
     */
    private int pubStsInt;
    private String remark;
    /**
     * Weight is text, and no unit is recorded here.
     */
    private String weight;

    public String getBiddEndTime() {
        return biddEndTime;
    }

    public void setBiddEndTime(String biddEndTime) {
        this.biddEndTime = biddEndTime;
    }

    public String getDeliveryBegin() {
        return deliveryBegin;
    }

    public void setDeliveryBegin(String deliveryBegin) {
        this.deliveryBegin = deliveryBegin;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getHdesCounty() {
        return hdesCounty;
    }

    public void setHdesCounty(String hdesCounty) {
        this.hdesCounty = hdesCounty;
    }

    public String getHdesProvince() {
        return hdesProvince;
    }

    public void setHdesProvince(String hdesProvince) {
        this.hdesProvince = hdesProvince;
    }

    public String getHdesRegion() {
        return hdesRegion;
    }

    public void setHdesRegion(String hdesRegion) {
        this.hdesRegion = hdesRegion;
    }

    public String getHmobilPhone() {
        return hmobilPhone;
    }

    public void setHmobilPhone(String hmobilPhone) {
        this.hmobilPhone = hmobilPhone;
    }

    public String getHsourceCounty() {
        return hsourceCounty;
    }

    public void setHsourceCounty(String hsourceCounty) {
        this.hsourceCounty = hsourceCounty;
    }

    public String getHsourceProvince() {
        return hsourceProvince;
    }

    public void setHsourceProvince(String hsourceProvince) {
        this.hsourceProvince = hsourceProvince;
    }

    public String getHsourceRegion() {
        return hsourceRegion;
    }

    public void setHsourceRegion(String hsourceRegion) {
        this.hsourceRegion = hsourceRegion;
    }

    public String getHyPic() {
        return hyPic;
    }

    public void setHyPic(String hyPic) {
        this.hyPic = hyPic;
    }

    public String getIsBidd() {
        return isBidd;
    }

    public void setIsBidd(String isBidd) {
        this.isBidd = isBidd;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getPubSts() {
        return pubSts;
    }

    public void setPubSts(String pubSts) {
        this.pubSts = pubSts;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * The int accessors come last and, like the rest, only read or assign the field.
     */
    public int getPubStsInt() {
        return pubStsInt;
    }

    public void setPubStsInt(int pubStsInt) {
        this.pubStsInt = pubStsInt;
    }
}
