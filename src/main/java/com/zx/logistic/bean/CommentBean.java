/*
 * Adds no fields, so this response carries only BaseResponseBean's status and message.
 */
package com.zx.logistic.bean;

public class CommentBean extends BaseResponseBean {

}
