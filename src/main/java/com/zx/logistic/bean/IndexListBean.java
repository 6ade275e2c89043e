/*
 * Extends BaseResponseBean with a content field of the nested MyListdata type.
 */
package com.zx.logistic.bean;

import java.util.List;

public class IndexListBean extends BaseResponseBean {
	public MyListdata content;

	public MyListdata getContent() {
		return content;
	}

	public void setContent(MyListdata content) {
		this.content = content;
	}

	/**
	 * Static, so it can be created without an enclosing IndexListBean; items and numRows are
	 * public and set independently.
	 */
	public static class MyListdata {



		public List<ItemsBean> items;

		public int numRows;

		public List<ItemsBean> getItems() {
			return items;
		}

		public int getNumRows() {
			return numRows;
		}

		public void setItems(List<ItemsBean> items) {
			this.items = items;
		}

		public void setNumRows(int numRows) {
			this.numRows = numRows;
		}

	}
}
