/*
 * status and message are public as well as exposed by getters, so any code can assign them
 * directly.
 */
package com.zx.logistic.bean;

/**
 * 接口返回的公共部分：状态码与提示信息
 */
public class BaseResponseBean {

	public int status;
	public String message;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
