/*
 * Response content with two strings, info and content, a RegistOperatorBean, and roadCode as a
 * long. The fields have getters only, so roadCode stays 0 when nothing sets it.
 */
package com.zx.logistic.bean;

public class RegistContentBean {

	private String info;
	private String content;
	private RegistOperatorBean sysOperator;
	// 40061 新增常用地址时服务器给出的编号
	private long roadCode;

	public String getInfo() {
		return info;
	}

	public String getContent() {
		return content;
	}

	public RegistOperatorBean getSysOperator() {
		return sysOperator;
	}

	public long getRoadCode() {
		return roadCode;
	}
}
