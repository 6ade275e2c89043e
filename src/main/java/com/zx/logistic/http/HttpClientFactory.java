/*
 * Each call builds a new DefaultHttpClient with fixed timeouts and a bounded retry policy.
 */
package com.zx.logistic.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 创建图片下载用的 HttpClient
 */
public class HttpClientFactory {

	public static DefaultHttpClient create(boolean https) {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		// Allows 10000 ms to connect and 10000 ms of socket inactivity before a read fails.
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 10000);
		// Retries a failed request up to two times, but never one whose request was already fully
		// sent.
		client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(2, false));
		return client;
	}
}
