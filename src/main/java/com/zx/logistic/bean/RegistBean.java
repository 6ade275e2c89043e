/*
 * Wraps a RegistContentBean as public content in a response subtype, null until set.
 */
package com.zx.logistic.bean;

public class RegistBean extends BaseResponseBean {

    public RegistContentBean content;

    public RegistContentBean getContent() {
        return content;
    }

    public void setContent(RegistContentBean content) {
        this.content = content;
    }
}
