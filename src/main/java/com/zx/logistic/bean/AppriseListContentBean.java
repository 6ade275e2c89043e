/*
 * Getter-only holder of a hasNext flag, an int totalNum and a list of list-style rating items.
 * Unset values stay false, 0 and null.
 */
package com.zx.logistic.bean;

import java.util.List;

public class AppriseListContentBean {

	private boolean hasNext;
	private int totalNum;
	private List<AppriseListContentItemBean> items;

	public boolean isHasNext() {
		return hasNext;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public List<AppriseListContentItemBean> getItems() {
		return items;
	}
}
