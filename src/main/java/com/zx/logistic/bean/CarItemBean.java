/*
 * Holds one car listing as mutable state, mixing String fields with five int fields: counts,
 * vehicleLoad, vehicleStatus, vehicleTrailer and vehicleType. Several int codes sit beside a
 * String field with the same stem plus Name, so a numeric value and its display text are stored
 * separately, and nothing here keeps them consistent. Accessors copy values in and out with no
 * checks.
 */
package com.zx.logistic.bean;

public class CarItemBean{

	private String compsEvaluation;
	private String contactNumber;
	/**
	 * Being a primitive int, this starts at 0 and cannot be null, so an unset count reads the same
	 * as a real count of zero.
	 */
	private int counts;
	private String lightGoodsSquare;
	private String linkMan;
	private String personUrl;
	private String plateNumber;
	private String returnType;
	private String returnTypeName;
	private String vehicleCode;
	/**
	 * Length is text while load is an int, so a caller that sorts or compares lengths must parse
	 * them first. Compared as strings, "10" sorts before "9.6".
	 */
	private String vehicleLength;
	private String vehicleLengthName;
	private int vehicleLoad;
	/**
	 * Setting this code does not update vehicleStatusName, so a caller that changes one must
	 * change the other or the two will describe different states. Like the other ints it reads 0
	 * when never set.
	 */
	private int vehicleStatus;
	private String vehicleStatusName;
	/**
	 * Same pairing rule as vehicleStatus: this int and vehicleTrailerName are independent, and 0
	 * is both the default and a possible value.
	 */
	private int vehicleTrailer;
	private String vehicleTrailerName;
	private int vehicleType;
	private String vehicleTypeName;
	private String vehicleloadName;
	private String vehiclepicture;
	/**
	 * The two picture fields are kept side by side with no link between them, and each is set and
	 * read on its own.
	 */
	private String vehiclepictureUrl;
	public String getCompsEvaluation() {
		return compsEvaluation;
	}
	public String getContactNumber() {
		return contactNumber;
	}
	public int getCounts() {
		return counts;
	}
	public String getLightGoodsSquare() {
		return lightGoodsSquare;
	}
	public String getLinkMan() {
		return linkMan;
	}
	public String getPersonUrl() {
		return personUrl;
	}
	public String getPlateNumber() {
		return plateNumber;
	}
	public String getReturnType() {
		return returnType;
	}
	public String getReturnTypeName() {
		return returnTypeName;
	}
	public String getVehicleCode() {
		return vehicleCode;
	}
	public String getVehicleLength() {
		return vehicleLength;
	}
	public String getVehicleLengthName() {
		return vehicleLengthName;
	}
	public int getVehicleLoad() {
		return vehicleLoad;
	}
	public int getVehicleStatus() {
		return vehicleStatus;
	}
	public String getVehicleStatusName() {
		return vehicleStatusName;
	}
	public int getVehicleTrailer() {
		return vehicleTrailer;
	}
	public String getVehicleTrailerName() {
		return vehicleTrailerName;
	}
	public int getVehicleType() {
		return vehicleType;
	}
	public String getVehicleTypeName() {
		return vehicleTypeName;
	}
	public String getVehicleloadName() {
		return vehicleloadName;
	}
	public String getVehiclepicture() {
		return vehiclepicture;
	}
	public String getVehiclepictureUrl() {
		return vehiclepictureUrl;
	}
	public void setCompsEvaluation(String compsEvaluation) {
		this.compsEvaluation = compsEvaluation;
	}
	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}
	public void setCounts(int counts) {
		this.counts = counts;
	}
	public void setLightGoodsSquare(String lightGoodsSquare) {
		this.lightGoodsSquare = lightGoodsSquare;
	}
	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}
	public void setPersonUrl(String personUrl) {
		this.personUrl = personUrl;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}
	public void setReturnTypeName(String returnTypeName) {
		this.returnTypeName = returnTypeName;
	}
	public void setVehicleCode(String vehicleCode) {
		this.vehicleCode = vehicleCode;
	}
	public void setVehicleLength(String vehicleLength) {
		this.vehicleLength = vehicleLength;
	}
	public void setVehicleLengthName(String vehicleLengthName) {
		this.vehicleLengthName = vehicleLengthName;
	}
	public void setVehicleLoad(int vehicleLoad) {
		this.vehicleLoad = vehicleLoad;
	}
	public void setVehicleStatus(int vehicleStatus) {
		this.vehicleStatus = vehicleStatus;
	}
	public void setVehicleStatusName(String vehicleStatusName) {
		this.vehicleStatusName = vehicleStatusName;
	}
	public void setVehicleTrailer(int vehicleTrailer) {
		this.vehicleTrailer = vehicleTrailer;
	}
	public void setVehicleTrailerName(String vehicleTrailerName) {
		this.vehicleTrailerName = vehicleTrailerName;
	}
	public void setVehicleType(int vehicleType) {
		this.vehicleType = vehicleType;
	}
	public void setVehicleTypeName(String vehicleTypeName) {
		this.vehicleTypeName = vehicleTypeName;
	}
	public void setVehicleloadName(String vehicleloadName) {
		this.vehicleloadName = vehicleloadName;
	}
	public void setVehiclepicture(String vehiclepicture) {
		this.vehiclepicture = vehiclepicture;
	}
	public void setVehiclepictureUrl(String vehiclepictureUrl) {
		this.vehiclepictureUrl = vehiclepictureUrl;
	}

}
