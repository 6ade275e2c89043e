/*
 * One page of CarItemBean results. The count, page, totalNum and hasNext values are stored as
 * given, and none is derived from the list.
 */
package com.zx.logistic.bean;

import java.util.List;

public class MyCarContentBean {
    private int count;
    private boolean hasNext;
    private List<CarItemBean> items;
    private int page;
    private int totalNum;

    public int getCount() {
        return count;
    }

    /**
     * The list is stored in items but exposed as getList and setList. Accessor-based mapping
     * therefore sees a property named list, while field-based mapping sees items.
     */
    public List<CarItemBean> getList() {
        return items;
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

    public void setList(List<CarItemBean> list) {
        this.items = list;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
