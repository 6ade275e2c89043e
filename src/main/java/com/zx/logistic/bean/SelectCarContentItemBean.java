/*
 * One car source route record in a SelectCarContentBean page. Unlike the search beans, region and
 * record ids are held as int or long, with String name fields beside them, so each place appears
 * twice: once as a numeric code and once as a display name, and this class never checks the two
 * against each other. Unset numeric fields read as 0 and unset strings as null, so an id of 0
 * cannot be told apart from a missing one.
 */
package com.zx.logistic.bean;

public class SelectCarContentItemBean {

	/**
	 * Free text; no separator format for listing several places is defined here.
	 */
	private String betweenPlace; // 途径地
	private int carSourceId; // 车源id
	/**
	 * Publish time kept as text, not as a date type.
	 */
	private String createDate; // 发布时间
	/**
	 * Code and name come in pairs: desCounty with desCountyName, and likewise for province and
	 * region; calling one setter leaves its partner unchanged.
	 */
	private int desCounty; // 目的地地区
	private String desCountyName; // 目的地地区
	private int desProvince; // 目的地省
	private String desProvinceName; // 目的地省
	private int desRegion; // 目的地市
	private String desRegionName; // 目的地市
	private String detPlace; // 目的地途径
	private int opId;
	private String remark; // 备注
	/**
	 * Held as a long, wider than the int ids, so values beyond 2147483647 fit here; narrowing it
	 * to int would overflow.
	 */
	private long roadCode;
	private String roadDel;
	/**
	 * Stored as a plain int code with no range check; any int is accepted.
	 */
	private int roadType;
	private int sourceCounty; // 始发地地区
	private String sourceCountyName; // 始发地地区
	private int sourceProvince; // 始发地省
	private String sourceProvinceName; // 始发地省
	private int sourceRegion; // 始发地市
	private String sourceRegionName; // 始发地市
	/**
	 * userId is a long while opId is an int, so the two cannot be treated as interchangeable
	 * without a range check.
	 */
	private long userId;
	/**
	 * vehicleCode is an int, while the search beans keep car identifiers as Strings, so moving a
	 * value between them needs parsing.
	 */
	private int vehicleCode; // 车辆编号

	public String getBetweenPlace() {
		return betweenPlace;
	}

	public int getCarSourceId() {
		return carSourceId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public int getDesCounty() {
		return desCounty;
	}

	public String getDesCountyName() {
		return desCountyName;
	}

	public int getDesProvince() {
		return desProvince;
	}

	public String getDesProvinceName() {
		return desProvinceName;
	}

	public int getDesRegion() {
		return desRegion;
	}

	public String getDesRegionName() {
		return desRegionName;
	}

	public String getDetPlace() {
		return detPlace;
	}

	public int getOpId() {
		return opId;
	}

	public String getRemark() {
		return remark;
	}

	public long getRoadCode() {
		return roadCode;
	}

	public String getRoadDel() {
		return roadDel;
	}

	public int getRoadType() {
		return roadType;
	}

	public int getSourceCounty() {
		return sourceCounty;
	}

	public String getSourceCountyName() {
		return sourceCountyName;
	}

	public int getSourceProvince() {
		return sourceProvince;
	}

	public String getSourceProvinceName() {
		return sourceProvinceName;
	}

	public int getSourceRegion() {
		return sourceRegion;
	}

	public String getSourceRegionName() {
		return sourceRegionName;
	}

	public long getUserId() {
		return userId;
	}

	public int getVehicleCode() {
		return vehicleCode;
	}

	public void setBetweenPlace(String betweenPlace) {
		this.betweenPlace = betweenPlace;
	}

	public void setCarSourceId(int carSourceId) {
		this.carSourceId = carSourceId;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setDesCounty(int desCounty) {
		this.desCounty = desCounty;
	}

	public void setDesCountyName(String desCountyName) {
		this.desCountyName = desCountyName;
	}

	public void setDesProvince(int desProvince) {
		this.desProvince = desProvince;
	}

	public void setDesProvinceName(String desProvinceName) {
		this.desProvinceName = desProvinceName;
	}

	public void setDesRegion(int desRegion) {
		this.desRegion = desRegion;
	}

	public void setDesRegionName(String desRegionName) {
		this.desRegionName = desRegionName;
	}

	public void setDetPlace(String detPlace) {
		this.detPlace = detPlace;
	}

	public void setOpId(int opId) {
		this.opId = opId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRoadCode(long roadCode) {
		this.roadCode = roadCode;
	}

	public void setRoadDel(String roadDel) {
		this.roadDel = roadDel;
	}

	public void setRoadType(int roadType) {
		this.roadType = roadType;
	}

	public void setSourceCounty(int sourceCounty) {
		this.sourceCounty = sourceCounty;
	}

	public void setSourceCountyName(String sourceCountyName) {
		this.sourceCountyName = sourceCountyName;
	}

	public void setSourceProvince(int sourceProvince) {
		this.sourceProvince = sourceProvince;
	}

	public void setSourceProvinceName(String sourceProvinceName) {
		this.sourceProvinceName = sourceProvinceName;
	}

	public void setSourceRegion(int sourceRegion) {
		this.sourceRegion = sourceRegion;
	}

	public void setSourceRegionName(String sourceRegionName) {
		this.sourceRegionName = sourceRegionName;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setVehicleCode(int vehicleCode) {
		this.vehicleCode = vehicleCode;
	}

}
