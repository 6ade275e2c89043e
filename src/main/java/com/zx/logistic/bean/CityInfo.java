/*
 * Keeps one city-table row as four mutable String fields with plain getters and setters. Nothing
 * is validated, so any value, including null, is stored exactly as given.
 */
package com.zx.logistic.bean;

/**
 * 城市表的一行
 */
public class CityInfo {

	private String id;
	private String name;
	private String type;
	private String pId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}
}
