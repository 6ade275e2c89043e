/*
 * Wraps pay detail content in a response subtype; content is public and null until set.
 */
package com.zx.logistic.bean;

public class PayMoneyDetailBean extends BaseResponseBean {
    public PayMoneyDetailContentBean content;

    public PayMoneyDetailContentBean getContent() {
        return content;
    }

    public void setContent(PayMoneyDetailContentBean content) {
        this.content = content;
    }

}
