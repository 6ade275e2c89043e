/*
 * One listed rating: a link-man name instead of an id, and the date twice, as cmtDate and as a
 * separate string cmtDateStr. It also holds a float composite score, three integer sub-scores, the
 * comment text and an integer agreeCount. Fields have getters only, so unset numbers stay 0.
 */
package com.zx.logistic.bean;

public class AppriseListContentItemBean {

	private String cmtOpLinkMan;
	private String cmtDate;
	private String cmtDateStr;
	private String cmtDesc;
	private float compsEvaluation;
	private int serviceAttitude;
	private int qualityService;
	private int integrity;
	private int agreeCount;

	public String getCmtOpLinkMan() {
		return cmtOpLinkMan;
	}

	public String getCmtDate() {
		return cmtDate;
	}

	public String getCmtDateStr() {
		return cmtDateStr;
	}

	public String getCmtDesc() {
		return cmtDesc;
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

	public int getAgreeCount() {
		return agreeCount;
	}
}
