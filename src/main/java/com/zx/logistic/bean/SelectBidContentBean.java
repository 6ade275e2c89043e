/*
 * One page of bid results with paging counters; the fields are independent, so hasNext, page and
 * totalNum are not derived from one another here.
 */
package com.zx.logistic.bean;

import java.util.List;

public class SelectBidContentBean {

	private int count; // 总个数
	private boolean hasNext; // 是否有下一页，true为有，false为没有
	/**
	 * Null until setItems runs; the caller's list is kept by reference, not copied.
	 */
	private List<SelectBidContentItemBean> items;
	private int numRows; // 每页显示行数
	/**
	 * Page number stored as given; this class does not fix whether numbering starts at 0 or 1.
	 */
	private int page; // 当前页
	private int totalNum; // 总条数

	public int getCount() {
		return count;
	}

	public List<SelectBidContentItemBean> getItems() {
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

	public void setItems(List<SelectBidContentItemBean> items) {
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
