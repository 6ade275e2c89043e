/*
 * One page of goods search results: the item list plus paging counters. Nothing ties the counters
 * to each other or to the list size, and an int field that is never set reads as 0.
 */
package com.zx.logistic.bean;

import java.util.List;

public class SearchAnswerGoodsContentBean {

	private int count; // 个数
	private boolean hasNext; // 是否有下一页，true为有，false为没有
	/**
	 * Null until setItems is called; the list reference is stored directly, so later changes the
	 * caller makes to that list show through getItems.
	 */
	private List<SearchAnswerGoodsContentItemBean> items;
	private int numRows; // 每页显示行数
	private int page; // 当前页
	private int totalNum; // 总条数

	public int getCount() {
		return count;
	}

	public List<SearchAnswerGoodsContentItemBean> getItems() {
		return items;
	}

	public int getNumRows() {
		return numRows;
	}

	public int getPage() {
		return page;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public boolean isHasNext() {
		return hasNext;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public void setItems(List<SearchAnswerGoodsContentItemBean> items) {
		this.items = items;
	}

	public void setNumRows(int numRows) {
		this.numRows = numRows;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

}
