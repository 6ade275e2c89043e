/*
 * Reply wrapper: the fields of BaseResponseBean plus a public MyCarContentBean content field.
 */
package com.zx.logistic.bean;

public class MyCarBean extends BaseResponseBean{
    public MyCarContentBean content;

    public MyCarContentBean getContent() {
        return content;
    }

    public void setContent(MyCarContentBean content) {
        this.content = content;
    }
}
