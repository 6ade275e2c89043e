/*
 * Holds one order-line entry, an operation date and an operation name, as text; both fields are
 * public and null until assigned.
 */
package com.zx.logistic.bean;

public class OrderDetailOrderLineContentItemBean {

    public String operDate;
    public String operName;

    public String getOperDate() {
        return operDate;
    }

    public String getOperName() {
        return operName;
    }

    public void setOperDate(String operDate) {
        this.operDate = operDate;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }
}
