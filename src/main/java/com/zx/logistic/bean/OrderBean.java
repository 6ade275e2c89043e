/*
 * Reply wrapper: the fields of BaseResponseBean plus a public OrderContentBean content field.
 */
package com.zx.logistic.bean;

public class OrderBean extends BaseResponseBean{
    public OrderContentBean content;

    public OrderContentBean getContent() {
        return content;
    }

    public void setContent(OrderContentBean content) {
        this.content = content;
    }
}
