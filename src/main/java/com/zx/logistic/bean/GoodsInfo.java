/*
 * Getter-only goods-source summary, parallel to CarInfo. It keeps both unit and unitName, and
 * holds latitude and longitude as Strings that need parsing before numeric use.
 */
package com.zx.logistic.bean;

public class GoodsInfo {

	private String goodsId;
	private String url;
	private String userName;
	private String goodsTypeName;
	private String unit;
	private String unitName;
	private String latitude;
	private String longitude;

	public String getGoodsId() {
		return goodsId;
	}

	public String getUrl() {
		return url;
	}

	public String getUserName() {
		return userName;
	}

	public String getGoodsTypeName() {
		return goodsTypeName;
	}

	public String getUnit() {
		return unit;
	}

	public String getUnitName() {
		return unitName;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
