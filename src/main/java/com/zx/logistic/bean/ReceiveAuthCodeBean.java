/*
 * content is an untyped String-to-Object map, so readers must cast each value themselves.
 */
package com.zx.logistic.bean;

import java.util.Map;

public class ReceiveAuthCodeBean extends BaseResponseBean {

	private Map<String, Object> content;

	public Map<String, Object> getContent() {
		return content;
	}
}
