/*
 * Same paging shape as MyCarSourceContentBean: a page of MyGoodsSourceItemBean entries with count,
 * page, totalNum, numRows and hasNext.
 */
package com.zx.logistic.bean;

import java.util.List;

public class MyGoodsSourceContentBean {

    private int count;
    /**
     * All paging values are stored as received and never recomputed, so hasNext can disagree with
     * page and totalNum if the source sends inconsistent numbers.
     */
    private boolean hasNext;
    private int page;
    private int totalNum;
    /**
     * The list is handed out and stored by reference, not copied.
     */
    private List<MyGoodsSourceItemBean> items;
    private int numRows;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<MyGoodsSourceItemBean> getItems() {
        return items;
    }

    public void setItems(List<MyGoodsSourceItemBean> items) {
        this.items = items;
    }

    public int getNumRows() {
        return numRows;
    }

    public void setNumRows(int numRows) {
        this.numRows = numRows;
    }
}
