/*
 * Pairs a CityInfo list with numRows, which is set separately and is not derived from the list's
 * size.
 */
package com.zx.logistic.bean;

import java.util.List;

public class CityPickerContentBean {

	private List<CityInfo> items;
	private int numRows;
	public List<CityInfo> getItems() {
		return items;
	}
	public int getNumRows() {
		return numRows;
	}
	public void setItems(List<CityInfo> items) {
		this.items = items;
	}
	public void setNumRows(int numRows) {
		this.numRows = numRows;
	}
}
