/*
 * Holds one picker entry as four String code fields plus an int sortId.
 */
package com.zx.logistic.bean;

public class CarTypePickerItemBean {

	private String codeDesc;
	private String codeName;
	private String codeTypeAlias;
	private String codeValue;
	/**
	 * Primitive, so an entry whose sortId was never set reads 0 and sorts together with any real
	 * 0.
	 */
	private int sortId;
	public String getCodeDesc() {
		return codeDesc;
	}
	public String getCodeName() {
		return codeName;
	}
	public String getCodeTypeAlias() {
		return codeTypeAlias;
	}
	public String getCodeValue() {
		return codeValue;
	}
	public int getSortId() {
		return sortId;
	}
	public void setCodeDesc(String codeDesc) {
		this.codeDesc = codeDesc;
	}
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}
	public void setCodeTypeAlias(String codeTypeAlias) {
		this.codeTypeAlias = codeTypeAlias;
	}
	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}
	public void setSortId(int sortId) {
		this.sortId = sortId;
	}
}
