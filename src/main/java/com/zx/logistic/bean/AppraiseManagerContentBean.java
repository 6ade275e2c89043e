/*
 * Getter-only holder of a hasNext flag, an int totalNum and a list of rating items. Unset values
 * stay false, 0 and null.
 */
package com.zx.logistic.bean;

import java.util.List;

public class AppraiseManagerContentBean {

	private boolean hasNext;
	private int totalNum;
	private List<AppraiseManagerContentItemBean> items;

	public boolean isHasNext() {
		return hasNext;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public List<AppraiseManagerContentItemBean> getItems() {
		return items;
	}
}
