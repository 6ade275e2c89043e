/*
 * Reply wrapper: the fields of BaseResponseBean plus a public OrderDetailContentBean content
 * field, which getContent and setContent also read and write.
 */
package com.zx.logistic.bean;

public class OrderDetailBean extends BaseResponseBean{
            public OrderDetailContentBean content;
            public OrderDetailContentBean getContent(){
                return this.content;
            }
            public void setContent(OrderDetailContentBean content){
                this.content=content;
            }
        }
