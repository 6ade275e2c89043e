/*
 * Holds both the lowest bid price and the count as Strings, not as numbers.
 */
package com.zx.logistic.bean;

public class GoodsBiddContentItemBean {

	private String biddLowestPrice;
	private String count;

	public String getBiddLowestPrice() {
		return biddLowestPrice;
	}

	public String getCount() {
		return count;
	}
}
