/*
 * Holds one page of pay detail items with paging counters; all fields are public and stored as
 * given.
 */
package com.zx.logistic.bean;

import java.util.List;

public class PayMoneyDetailContentBean {

    /**
     * totalNum, page, count, numRows and hasNext are independent values; nothing here derives
     * hasNext from page and totalNum or checks that items matches count or numRows.
     */
    public int totalNum;
    public int page;
    public int count;
    public int numRows;
    /**
     * The boolean hasNext is read through isHasNext rather than a get-prefixed name.
     */
    public boolean hasNext;
    public List<PayMoneyDetailContentItemBean> items;

    public int getCount() {
        return count;
    }

    public List<PayMoneyDetailContentItemBean> getItems() {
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

    public void setItems(List<PayMoneyDetailContentItemBean> items) {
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
