/*
 * Response wrapper: status and message come from BaseResponseBean, and content holds the rating
 * list, which stays null if unset.
 */
package com.zx.logistic.bean;

public class AppriseListBean extends BaseResponseBean {

	private AppriseListContentBean content;

	public AppriseListContentBean getContent() {
		return content;
	}
}
