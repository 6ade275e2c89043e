/*
 * Holds the item list plus numRows, an int stored separately from items.size(), so the two values
 * are independent.
 */
package com.zx.logistic.bean;

import java.util.List;

public class CarDetailContentBean {

	private List<CarDetailContentItemBean> items;
	private int numRows;

	public List<CarDetailContentItemBean> getItems() {
		return items;
	}

	public int getNumRows() {
		return numRows;
	}
}
