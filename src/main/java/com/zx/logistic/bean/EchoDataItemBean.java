/*
 * Holds one record of fourteen String fields covering user, login and company details. Each field
 * is read and written only through its own getter and setter with no checks, and each stays null
 * until set.
 */
package com.zx.logistic.bean;

public class EchoDataItemBean {
	private String adriverLicense;
	private String busiLiceNumber;
	private String companyAddress;
	private String companyName;
	private String companyPicture;
	private String companyProduce;
	/**
	 * The accessors repeat this field's spelling exactly. Renaming the field without renaming
	 * getDrivingLicensse and setDrivingLicensse, or the reverse, changes the name a
	 * reflection-based mapper binds to.
	 */
	private String drivingLicensse;
	private String idenPicture;
	private String legalPerson;
	private String linkMan;
	private String loginName;
	private String logo;
	/**
	 * userId and loginName are separate fields and nothing here ties one to the other, so a caller
	 * that updates one must set the other itself.
	 */
	private String userId;
	/**
	 * Kept as text rather than a numeric type, so a caller doing arithmetic must parse it and
	 * decide how to handle null, empty or malformed values.
	 */
	private String userPrice;
	public String getAdriverLicense() {
		return adriverLicense;
	}
	public String getBusiLiceNumber() {
		return busiLiceNumber;
	}
	public String getCompanyAddress() {
		return companyAddress;
	}
	public String getCompanyName() {
		return companyName;
	}
	public String getCompanyPicture() {
		return companyPicture;
	}
	public String getCompanyProduce() {
		return companyProduce;
	}
	public String getDrivingLicensse() {
		return drivingLicensse;
	}
	public String getIdenPicture() {
		return idenPicture;
	}
	public String getLegalPerson() {
		return legalPerson;
	}
	public String getLinkMan() {
		return linkMan;
	}
	public String getLoginName() {
		return loginName;
	}
	public String getLogo() {
		return logo;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserPrice() {
		return userPrice;
	}
	public void setAdriverLicense(String adriverLicense) {
		this.adriverLicense = adriverLicense;
	}
	public void setBusiLiceNumber(String busiLiceNumber) {
		this.busiLiceNumber = busiLiceNumber;
	}
	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setCompanyPicture(String companyPicture) {
		this.companyPicture = companyPicture;
	}
	public void setCompanyProduce(String companyProduce) {
		this.companyProduce = companyProduce;
	}
	public void setDrivingLicensse(String drivingLicensse) {
		this.drivingLicensse = drivingLicensse;
	}
	public void setIdenPicture(String idenPicture) {
		this.idenPicture = idenPicture;
	}
	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
	}
	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserPrice(String userPrice) {
		this.userPrice = userPrice;
	}
	
	
}
