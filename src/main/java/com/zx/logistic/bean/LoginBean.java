/*
 * Login reply: the fields of BaseResponseBean plus a public content payload that is also exposed
 * through accessors.
 */
package com.zx.logistic.bean;

public class LoginBean extends BaseResponseBean{
    public LoginContentBean content;

    public LoginContentBean getContent() {
        return content;
    }

    public void setContent(LoginContentBean content) {
        this.content = content;
    }
}
