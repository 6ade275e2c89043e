/*
 * Plain data holder for one search result row about a vehicle and its driver: twenty-four String
 * fields, each with one getter and one setter and nothing else. Setters store the given reference
 * as is, with no checks, trimming or conversion, so null, empty or malformed values pass straight
 * through. Numeric-looking fields such as the rating, length and load must be parsed by whoever
 * reads them. The object is mutable and does not override equals, so two instances with the same
 * field values still compare unequal.
 */
package com.zx.logistic.bean;

public class SearchAnswerContentItemBean {

	private String carId; // 车辆编号
	private String carSourceId; // 车源编号
	/**
	 * Rating kept as text; a reader must parse it and handle null or non-numeric content itself.
	 */
	private String cavgEvaluation; // 平均评分
	/**
	 * The three destination fields and the three origin fields below are separate strings with no
	 * link enforced between them, so a county id can be set without its province or region.
	 */
	private String cdesCountry; // 目的地县id
	private String cdesProvince; // 目的地省id
	private String cdesRegion; // 目的地市id
	private String clinkMan; // 司机姓名
	private String csourceCounty; // 始发地县id
	private String csourceProvince; // 始发地省id
	private String csourceRegion; // 始发地市id
	private String cuserPriceUrl; // 头像url
	/**
	 * Held as a String, not a boolean; this class gives no meaning to its value.
	 */
	private String cuserType; // 是否VIP用户
	/**
	 * One combined string rather than two numbers; nothing here splits it or checks its format.
	 */
	private String eandw; // 长*宽
	private String mobilePhone; // 电话
	private String nands; // 始发地到目的
	private String plateNumber; // 车牌
	private String pubPersonId; // 货源编号
	/**
	 * No interpretation is attached to this value here; it is stored and returned unchanged like
	 * every other field.
	 */
	private String singleReturn;
	private String vehicleLength; // 车辆长度
	private String vehicleLoad; // 车辆载重
	private String vehicleStatus;
	private String vehicleType;
	/**
	 * Count kept as text; if the setter is never called it stays null rather than defaulting to
	 * zero.
	 */
	private String cCommentNum; // 用户评论数
	private String cPic;

	public String getCarId() {
		return carId;
	}

	public String getCarSourceId() {
		return carSourceId;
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

	public String getSingleReturn() {
		return singleReturn;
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
	 * These accessor names keep the lowercase c from the field name, giving getcCommentNum rather
	 * than getCCommentNum; renaming them can change which property a reflection-based mapper
	 * binds.
	 */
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

	public void setSingleReturn(String singleReturn) {
		this.singleReturn = singleReturn;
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

}
