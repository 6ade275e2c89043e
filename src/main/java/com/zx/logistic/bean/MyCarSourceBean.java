/*
 * Reply wrapper: the fields of BaseResponseBean plus a public MyCarSourceContentBean content
 * field.
 */
package com.zx.logistic.bean;

public class MyCarSourceBean extends BaseResponseBean{

    public MyCarSourceContentBean content;

    public MyCarSourceContentBean getContent() {
        return content;
    }

    public void setContent(MyCarSourceContentBean content) {
        this.content = content;
    }
}
