/*
 * Wraps a PostPhotoBean as public content in a response subtype, null until assigned.
 */
package com.zx.logistic.bean;

public class PhotoBean extends BaseResponseBean {
    public PostPhotoBean content;

    public PostPhotoBean getContent() {
        return content;
    }

    public void setContent(PostPhotoBean content) {
        this.content = content;
    }
}
