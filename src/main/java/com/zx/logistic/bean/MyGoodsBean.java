/*
 * Reply wrapper: the fields of BaseResponseBean plus a public MyGoodsSourceContentBean content
 * field.
 */
package com.zx.logistic.bean;

public class MyGoodsBean extends BaseResponseBean {

    public MyGoodsSourceContentBean content;

    public MyGoodsSourceContentBean getContent() {
        return content;
    }

    public void setContent(MyGoodsSourceContentBean content) {
        this.content = content;
    }
}
