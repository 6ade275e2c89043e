/*
 * Holds a single flowId String, which nothing in this type sets.
 */
package com.zx.logistic.bean;

public class PostPhotoBean {

	private String flowId;

	public String getFlowId() {
		return flowId;
	}
}
