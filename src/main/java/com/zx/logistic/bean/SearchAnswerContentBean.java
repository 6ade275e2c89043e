/*
 * Holds one page of search answer items with paging counters, all private and reached through
 * plain accessors.
 */
package com.zx.logistic.bean;

import java.util.List;

public class SearchAnswerContentBean {

    /**
     * The counters and hasNext are stored independently; nothing here computes hasNext or checks
     * that items, count and numRows agree.
     */
    private int totalNum;
    private int page;
    private int count;
    private int numRows;
    private boolean hasNext;
    /**
     * setItems keeps the caller's list reference, so later changes to that list show through
     * getItems; items stays null until set.
     */
    private List<SearchAnswerContentItemBean> items;

    public int getCount() {
        return count;
    }

    public List<SearchAnswerContentItemBean> getItems() {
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

    public void setItems(List<SearchAnswerContentItemBean> items) {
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
