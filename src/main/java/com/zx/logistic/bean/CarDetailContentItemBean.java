/*
 * Holds one car-detail record as plain mutable state. Every field is a String, including ones
 * whose names suggest numbers or times, so any parsing happens in callers. Each field is read and
 * written only through its matching getter and setter, with no validation or conversion, and every
 * field stays null until set. Four fields are declared after the accessors at the end of the
 * class; Java resolves field references regardless of declaration order, so they behave like the
 * others.
 */
package com.zx.logistic.bean;

public class CarDetailContentItemBean {

	/**
	 * Identifiers are kept as text, so records must be compared with equals rather than ==, and a
	 * null id is accepted without complaint.
	 */
	private String carId;
	private String carSourceId;
	private String carSourceType;

	/**
	 * The accessors for this field and for cCommentNum are spelled getcPic and setcPic, keeping
	 * the lowercase letter after get or set. Renaming either the field or the accessor changes the
	 * name that any reflection-based mapper binds to.
	 */
	private String cPic;
	/**
	 * Stored as received; an empty or non-numeric value is not rejected here, so code that does
	 * arithmetic on it must handle a failed parse.
	 */
	private String cavgEvaluation;

	private String cdesCountry;
	private String cdesProvince;
	private String cdesRegion;
	private String clinkMan;
	private String cuserType;

	private String csourceCounty;
	
	private String eandw;
	/**
	 * Kept as a raw string with no format enforced, so its layout is whatever the producer and the
	 * consumers agree on.
	 */
	private String goTime;

	private String idleLoad;
	private String idleSquare;
	private String mobilePhone;
	private String nands;
	
	private String pubSts;
	private String singleReturn;
	private String tradeNum;
	/**
	 * Vehicle measurements are Strings here, while CarItemBean stores load as an int, so copying
	 * between the two needs an explicit conversion and a rule for null or unparseable text.
	 */
	private String vehicleLength;
	private String vehicleLoad;
	private String vehicleStatus;
	private String vehicleType;



	private String cCommentNum;
	
	private String pubPersonId;

	public String getCarId() {
		return carId;
	}

	public String getCarSourceId() {
		return carSourceId;
	}

	public String getCarSourceType() {
		return carSourceType;
	}

	public String getCavgEvaluation() {
		return cavgEvaluation;
	}

	public String getCdesCountry() {
		return cdesCountry;
	}

	public String getCdesProvince() {
		return cdesProvince;
	}

	public String getCdesRegion() {
		return cdesRegion;
	}

	public String getClinkMan() {
		return clinkMan;
	}

	public String getCsourceCounty() {
		return csourceCounty;
	}

	/**
	 * Refers to a field declared at the bottom of the class; moving or deleting those declarations
	 * breaks these accessors at compile time.
	 */
	public String getCsourceProvince() {
		return csourceProvince;
	}

	public String getCsourceRegion() {
		return csourceRegion;
	}

	public String getCuserPriceUrl() {
		return cuserPriceUrl;
	}

	public String getCuserType() {
		return cuserType;
	}

	public String getEandw() {
		return eandw;
	}

	public String getGoTime() {
		return goTime;
	}

	public String getIdleLoad() {
		return idleLoad;
	}

	public String getIdleSquare() {
		return idleSquare;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getNands() {
		return nands;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	
	public String getPubPersonId() {
		return pubPersonId;
	}

	public String getPubSts() {
		return pubSts;
	}

	public String getSingleReturn() {
		return singleReturn;
	}

	public String getTradeNum() {
		return tradeNum;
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

	public String getcCommentNum() {
		return cCommentNum;
	}

	public String getcPic() {
		return cPic;
	}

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

	public void setCdesCountry(String cdesCountry) {
		this.cdesCountry = cdesCountry;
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

	public void setEandw(String eandw) {
		this.eandw = eandw;
	}

	public void setGoTime(String goTime) {
		this.goTime = goTime;
	}

	public void setIdleLoad(String idleLoad) {
		this.idleLoad = idleLoad;
	}

	public void setIdleSquare(String idleSquare) {
		this.idleSquare = idleSquare;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setNands(String nands) {
		this.nands = nands;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public void setPubPersonId(String pubPersonId) {
		this.pubPersonId = pubPersonId;
	}

	public void setPubSts(String pubSts) {
		this.pubSts = pubSts;
	}

	public void setSingleReturn(String singleReturn) {
		this.singleReturn = singleReturn;
	}

	public void setTradeNum(String tradeNum) {
		this.tradeNum = tradeNum;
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

	public void setcCommentNum(String cCommentNum) {
		this.cCommentNum = cCommentNum;
	}

	public void setcPic(String cPic) {
		this.cPic = cPic;
	}

	private String csourceProvince;
	private String csourceRegion;
	private String cuserPriceUrl;

	private String plateNumber;
}
