/*
 * One rating record: a date as text, a long operator id, a float composite score, three integer
 * sub-scores and a comment. Fields have getters only, so unset ones stay 0 or null.
 */
package com.zx.logistic.bean;

public class AppraiseManagerContentItemBean {

	private String cmtDate;
	private long cmtOpId;
	private float compsEvaluation;
	private int serviceAttitude;
	private int qualityService;
	private int integrity;
	private String cmtDesc;

	public String getCmtDate() {
		return cmtDate;
	}

	public long getCmtOpId() {
		return cmtOpId;
	}

	public float getCompsEvaluation() {
		return compsEvaluation;
	}

	public int getServiceAttitude() {
		return serviceAttitude;
	}

	public int getQualityService() {
		return qualityService;
	}

	public int getIntegrity() {
		return integrity;
	}

	public String getCmtDesc() {
		return cmtDesc;
	}
}
