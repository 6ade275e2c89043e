/*
 * Reply wrapper: the fields of BaseResponseBean plus a public MyOrderCountContentBean content
 * field, also reachable through its getter and setter.
 */
package com.zx.logistic.bean;

public class MyOrderCountBean extends BaseResponseBean {

        public MyOrderCountContentBean content;

        public MyOrderCountContentBean getContent() {
            return content;
        }

        public void setContent(MyOrderCountContentBean content) {
            this.content = content;
        }

}
