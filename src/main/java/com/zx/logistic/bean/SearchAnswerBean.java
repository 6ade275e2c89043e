/*
 * Wraps search answer content in a response subtype; the public content field is null until
 * assigned.
 */
package com.zx.logistic.bean;

public class SearchAnswerBean extends BaseResponseBean{
    public SearchAnswerContentBean content;

    public SearchAnswerContentBean getContent() {
        return content;
    }

    public void setContent(SearchAnswerContentBean content) {
        this.content = content;
    }
}
