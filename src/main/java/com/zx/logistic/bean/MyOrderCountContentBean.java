/*
 * Holds the order count as a String, so arithmetic needs parsing first.
 */
package com.zx.logistic.bean;

public class MyOrderCountContentBean {

	private String count;

	public String getCount() {
		return count;
	}
}
