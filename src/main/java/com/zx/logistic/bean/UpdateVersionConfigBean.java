/*
 * One configuration entry: name, value, remark, a system code and an id, with getters, setters and
 * a debug string.
 */
package com.zx.logistic.bean;

public class UpdateVersionConfigBean {

	/**
	 * The value stays text whatever it holds; readers parse it as needed.
	 */
	private String cfgValue;
	private String cfgName;
	private String cfgRemark;
	private int cfgSystem;
	private long cfgId;

	public long getCfgId() {
		return cfgId;
	}

	public String getCfgName() {
		return cfgName;
	}

	public String getCfgRemark() {
		return cfgRemark;
	}

	public int getCfgSystem() {
		return cfgSystem;
	}

	public String getCfgValue() {
		return cfgValue;
	}

	public void setCfgId(long cfgId) {
		this.cfgId = cfgId;
	}

	public void setCfgName(String cfgName) {
		this.cfgName = cfgName;
	}

	public void setCfgRemark(String cfgRemark) {
		this.cfgRemark = cfgRemark;
	}

	public void setCfgSystem(int cfgSystem) {
		this.cfgSystem = cfgSystem;
	}

	public void setCfgValue(String cfgValue) {
		this.cfgValue = cfgValue;
	}

	@Override
	public String toString() {
		// String concatenation prints null fields as the text null and lists the five fields in
		// declaration order.
		return "UpdateVersionContentBean [cfgValue=" + cfgValue + ", cfgName="
				+ cfgName + ", cfgRemark=" + cfgRemark + ", cfgSystem="
				+ cfgSystem + ", cfgId=" + cfgId + "]";
	}

}
