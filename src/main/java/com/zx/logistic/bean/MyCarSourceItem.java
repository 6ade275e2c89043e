/*
 * Holds one car source entry as twenty String fields. Each has a getter and a setter that only
 * read or assign it, so every field is null until set and no value is parsed or checked.
 */
package com.zx.logistic.bean;

public class MyCarSourceItem {

    /**
     * carId and carSourceId are separate text identifiers, and nothing here links them.
     */
    private String carId;
    private String carSourceId;
    private String carSourceType;
    /**
     * The c-prefixed location fields split each place into province, region and county strings,
     * and each level can be set alone.
     */
    private String cdesCounty;
    private String cdesProvince;
    private String cdesRegion;
    /**
     * The contact number is plain text with no format check.
     */
    private String contactNumber;
    /**
     * The picture field keeps its lowercase one-letter prefix, and its accessors are getcPic and
     * setcPic. Under the JavaBeans naming rule these map back to a property named cPic, whereas
     * getCPic would map to CPic.
     */
    private String cPic;
    private String csourceCounty;
    private String csourceProvince;
    private String csourceRegion;
    /**
     * Kept as text, so the caller must parse any numeric value and also handle null.
     */
    private String lightGoodsSquare;
    private String plateNumber;
    /**
     * pubSts and pubTime are both Strings; no status values or time format are defined or enforced
     * here.
     */
    private String pubSts;
    private String pubTime;
    /**
     * singleReturn is text rather than a boolean, so checks on it compare strings.
     */
    private String singleReturn;
    /**
     * The vehicle fields carry length, status, trailer and type as free text, with no unit or list
     * of allowed values.
     */
    private String vehicleLength;
    private String vehicleStatus;
    private String vehicleTrailer;
    private String vehicleType;

    /**
     * Accessors come as a getter then a setter for each field, and each touches only its own
     * field.
     */
    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarSourceId() {
        return carSourceId;
    }

    public void setCarSourceId(String carSourceId) {
        this.carSourceId = carSourceId;
    }

    public String getCarSourceType() {
        return carSourceType;
    }

    public void setCarSourceType(String carSourceType) {
        this.carSourceType = carSourceType;
    }

    public String getCdesCounty() {
        return cdesCounty;
    }

    public void setCdesCounty(String cdesCounty) {
        this.cdesCounty = cdesCounty;
    }

    public String getCdesProvince() {
        return cdesProvince;
    }

    public void setCdesProvince(String cdesProvince) {
        this.cdesProvince = cdesProvince;
    }

    public String getCdesRegion() {
        return cdesRegion;
    }

    public void setCdesRegion(String cdesRegion) {
        this.cdesRegion = cdesRegion;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getcPic() {
        return cPic;
    }

    public void setcPic(String cPic) {
        this.cPic = cPic;
    }

    public String getCsourceCounty() {
        return csourceCounty;
    }

    public void setCsourceCounty(String csourceCounty) {
        this.csourceCounty = csourceCounty;
    }

    public String getCsourceProvince() {
        return csourceProvince;
    }

    public void setCsourceProvince(String csourceProvince) {
        this.csourceProvince = csourceProvince;
    }

    public String getCsourceRegion() {
        return csourceRegion;
    }

    public void setCsourceRegion(String csourceRegion) {
        this.csourceRegion = csourceRegion;
    }

    public String getLightGoodsSquare() {
        return lightGoodsSquare;
    }

    public void setLightGoodsSquare(String lightGoodsSquare) {
        this.lightGoodsSquare = lightGoodsSquare;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getPubSts() {
        return pubSts;
    }

    public void setPubSts(String pubSts) {
        this.pubSts = pubSts;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getSingleReturn() {
        return singleReturn;
    }

    public void setSingleReturn(String singleReturn) {
        this.singleReturn = singleReturn;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public String getVehicleTrailer() {
        return vehicleTrailer;
    }

    public void setVehicleTrailer(String vehicleTrailer) {
        this.vehicleTrailer = vehicleTrailer;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
