/*
 * Pairs a list of order-line items with a row count that is stored on its own; the list stays null
 * until setItems is called.
 */
package com.zx.logistic.bean;

import java.util.List;

public class OrderDetailOrderLineContentBean {

    private int numRows;
    private List<OrderDetailOrderLineContentItemBean> items;

    public int getNumRows() {
        return numRows;
    }

    public void setNumRows(int numRows) {
        this.numRows = numRows;
    }

    public List<OrderDetailOrderLineContentItemBean> getItems() {
        return items;
    }

    public void setItems(List<OrderDetailOrderLineContentItemBean> items) {
        this.items = items;
    }
}
