/*
 * Pairs a list of GoodsBiddContentItemBean records with numRows. Both are set independently, so
 * numRows need not equal the list size.
 */
package com.zx.logistic.bean;

import java.util.List;

public class GoodsBiddContentBean {

	private List<GoodsBiddContentItemBean> items;
	private int numRows;
	public List<GoodsBiddContentItemBean> getItems() {
		return items;
	}
	public int getNumRows() {
		return numRows;
	}
	public void setItems(List<GoodsBiddContentItemBean> items) {
		this.items = items;
	}
	public void setNumRows(int numRows) {
		this.numRows = numRows;
	}
}
