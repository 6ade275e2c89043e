/*
 * Reply wrapper: the fields of BaseResponseBean plus a public content field holding a
 * MapAroundInfoBean.
 */
package com.zx.logistic.bean;

public class MapAroundDataBean extends BaseResponseBean{

    public MapAroundInfoBean content;

    public MapAroundInfoBean getContent() {
        return content;
    }

    public void setContent(MapAroundInfoBean content) {
        this.content = content;
    }
}
