/*
 * Holds a list of order detail items with a separately stored row count; nothing ties the count to
 * the list size, and setItems keeps the list reference it is given.
 */
package com.zx.logistic.bean;

import java.util.List;

public class OrderDetailContentBean {

    private List<OrderDetailContentItemBean> items;
    private int numRows;

    public List<OrderDetailContentItemBean> getItems() {
        return items;
    }

    public int getNumRows() {
        return numRows;
    }

    public void setItems(List<OrderDetailContentItemBean> items) {
        this.items = items;
    }

    public void setNumRows(int numRows) {
        this.numRows = numRows;
    }
}
