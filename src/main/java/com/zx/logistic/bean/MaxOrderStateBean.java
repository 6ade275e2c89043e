/*
 * Reply wrapper whose content is a MyresponseBean, which in turn holds a single String also named
 * content.
 */
package com.zx.logistic.bean;

public class MaxOrderStateBean extends BaseResponseBean{

    public MyresponseBean content;

    public MyresponseBean getContent() {
        return content;
    }

    public void setContent(MyresponseBean content) {
        this.content = content;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing MaxOrderStateBean instance.
     */
    public class MyresponseBean{
        public String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
