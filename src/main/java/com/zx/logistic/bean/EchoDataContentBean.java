/*
 * Pairs a list of EchoDataItemBean with an int numRows that defaults to 0 and is never computed
 * from the list.
 */
package com.zx.logistic.bean;

import java.util.List;

public class EchoDataContentBean {

	private List<EchoDataItemBean> items;
	private int numRows;
	public List<EchoDataItemBean> getItems() {
		return items;
	}
	public int getNumRows() {
		return numRows;
	}
	public void setItems(List<EchoDataItemBean> items) {
		this.items = items;
	}
	public void setNumRows(int numRows) {
		this.numRows = numRows;
	}
}
