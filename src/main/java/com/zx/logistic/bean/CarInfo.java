/*
 * Getter-only car-source summary. Every field is a String, including latitude and longitude, so
 * any numeric use of a position needs parsing first. Fields nothing has set stay null.
 */
package com.zx.logistic.bean;

public class CarInfo {

	private String carSourceId;
	private String url;
	private String userName;
	private String vehicleLengthName;
	private String vehicleStatusName;
	private String vehicleTypeName;
	private String latitude;
	private String longitude;

	public String getCarSourceId() {
		return carSourceId;
	}

	public String getUrl() {
		return url;
	}

	public String getUserName() {
		return userName;
	}

	public String getVehicleLengthName() {
		return vehicleLengthName;
	}

	public String getVehicleStatusName() {
		return vehicleStatusName;
	}

	public String getVehicleTypeName() {
		return vehicleTypeName;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
