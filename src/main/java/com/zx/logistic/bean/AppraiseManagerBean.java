/*
 * Response wrapper: status and message come from BaseResponseBean, and content holds the rating
 * data, which stays null if unset.
 */
package com.zx.logistic.bean;

public class AppraiseManagerBean extends BaseResponseBean {

	private AppraiseManagerContentBean content;

	public AppraiseManagerContentBean getContent() {
		return content;
	}
}
