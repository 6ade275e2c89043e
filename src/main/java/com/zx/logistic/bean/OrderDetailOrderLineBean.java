/*
 * Wraps order-line content in a response subtype; content is public, so it can be reached directly
 * as well as through its accessors.
 */
package com.zx.logistic.bean;

public class OrderDetailOrderLineBean extends BaseResponseBean {

    public OrderDetailOrderLineContentBean content;

    public OrderDetailOrderLineContentBean getContent() {
        return content;
    }

    public void setContent(OrderDetailOrderLineContentBean content) {
        this.content = content;
    }
}
