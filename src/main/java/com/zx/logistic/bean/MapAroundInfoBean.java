/*
 * Pairs a list of CarInfo with a list of GoodsInfo; both fields are declared after their
 * accessors.
 */
package com.zx.logistic.bean;

import java.util.List;

public class MapAroundInfoBean {
    /**
     * Getters return the stored list itself, not a copy, so a caller's changes show up in this
     * bean. Either list is null until set.
     */
    public List<CarInfo> getCarInfo() {
        return carInfo;
    }

    public List<GoodsInfo> getGoodsInfo() {
        return goodsInfo;
    }

    public void setCarInfo(List<CarInfo> carInfo) {
        this.carInfo = carInfo;
    }

    public void setGoodsInfo(List<GoodsInfo> goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    private List<CarInfo> carInfo;
    private List<GoodsInfo> goodsInfo;
}
