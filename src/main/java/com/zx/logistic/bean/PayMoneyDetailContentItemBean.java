/*
 * Holds one pay detail item as eight public text fields with matching accessors; ids, price and
 * time are all strings, so no numeric or date checks apply.
 */
package com.zx.logistic.bean;

public class PayMoneyDetailContentItemBean {

    /**
     * biddPrice is a string, so summing or comparing prices requires the caller to parse it, and
     * an unset price is null rather than zero.
     */
    public String biddTime;
    /**
     * The id fields are text, and unset ones are null; a caller matching biddCarId or biddGoodsId
     * against a long must convert and null-check first.
     */
    public String biddCarId;
    public String biddId;
    public String biddUserId;
    public String linkMan;
    public String biddGoodsId;
    public String userPic;
    public String biddPrice;

    public String getBiddCarId() {
        return biddCarId;
    }

    public String getBiddGoodsId() {
        return biddGoodsId;
    }

    public String getBiddId() {
        return biddId;
    }

    public String getBiddPrice() {
        return biddPrice;
    }

    public String getBiddTime() {
        return biddTime;
    }

    public String getBiddUserId() {
        return biddUserId;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setBiddCarId(String biddCarId) {
        this.biddCarId = biddCarId;
    }

    public void setBiddGoodsId(String biddGoodsId) {
        this.biddGoodsId = biddGoodsId;
    }

    public void setBiddId(String biddId) {
        this.biddId = biddId;
    }

    public void setBiddPrice(String biddPrice) {
        this.biddPrice = biddPrice;
    }

    public void setBiddTime(String biddTime) {
        this.biddTime = biddTime;
    }

    public void setBiddUserId(String biddUserId) {
        this.biddUserId = biddUserId;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }
}
