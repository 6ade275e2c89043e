/*
 * Sends POST requests to the single AppConfig.serverUrl endpoint and returns the response body as
 * text. Each post method turns the request map into JSON with Gson. It sends that JSON either as a
 * GBK multipart part named "json", optionally with a "file" part, or as a UTF-8 string body. The
 * request runs on a new DefaultHttpClient with a fixed User-Agent, and the body is returned only
 * for status 200. Every failure path returns null, except the empty-file case in
 * postMultipartWithFile. parseJson turns a returned string into a BaseResponseBean subtype.
 */
package com.zx.logistic.util;

import android.content.Context;

import com.google.gson.Gson;
import com.zx.logistic.bean.BaseResponseBean;
import com.zx.logistic.config.AppConfig;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 访问网络处理
 * 
 */
public class HttpManager {
	private static final String TAG = "HttpManager";
	/**
	 * shutdown closes this client's connection manager and then sets the field back to null.
	 */
	public static HttpClient client;

	/**
	 * 以multipart方式提交json请求
	 * 
	 * @param context
	 * @param requestMap
	 *            请求参数
	 * @return 响应字符串, 失败时为null
	 */
	public static String postMultipart(Context context,
			Map<String, Object> requestMap) {
		String resultStr = null;
		Gson gson = new Gson();
		String requestBodyStr = null;
		MultipartEntityBuilder entityBuilder = null;
		// 请求参数封装
		try {
			// GBK is used for the multipart headers and for the json part, so non-ASCII text in
			// the JSON is sent as GBK bytes.
			Charset charset = Charset.forName("GBK");
			for (Object key : requestMap.keySet()) {
				// Each parameter is logged before sending, but Logger.verbose writes only while
				// Logger.enabled is true.
				Logger.verbose(TAG, key + "=" + requestMap.get(key));
			}
			requestBodyStr = gson.toJson(requestMap);
			entityBuilder = MultipartEntityBuilder.create();
			entityBuilder.setCharset(charset);
			// Browser-compatible mode leaves the Content-Type and Content-Transfer-Encoding
			// headers out of each part.
			entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			StringBody jsonBody = new StringBody(requestBodyStr, charset);
			entityBuilder.addPart("json", jsonBody);
			Logger.verbose(TAG, "requestBody:" + requestBodyStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 根据参数, 访问网络, 解析返回
		try {
			HttpClient client = new DefaultHttpClient();
			// 模拟请求接口提交
			HttpPost httppost = new HttpPost(AppConfig.serverUrl);
			// 设置客户端标识，模拟安卓
			httppost.setHeader("User-Agent", "App(" + "Linux; U; Android" + ")");
			// If the block above threw, entityBuilder is still null, so this call throws and the
			// catch makes the method return null.
			HttpEntity reqEntity = entityBuilder.build();
			httppost.setEntity(reqEntity);
			// 发送请求到,获取服务器响应
			HttpResponse response = client.execute(httppost);

			int statusCode = response.getStatusLine().getStatusCode();
			// EntityUtils decodes the body with the charset named in its Content-Type, or
			// ISO-8859-1 when none is given. Any status other than 200, including 201, leaves
			// resultStr null.
			if (statusCode == 200) {
				// 解析返回字符串
				resultStr = EntityUtils.toString(response.getEntity());
				Logger.verbose(TAG, "请求成功，返回responseBody：" + resultStr);
			} else {
				Logger.verbose(TAG, "请求失败，错误码" + statusCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
			shutdown();
		}
		return resultStr;
	}

	/**
	 * 以json请求体访问网络接口, 返回响应字符串
	 * @param context
	 * @param requestMap
	 * @return
	 */
	public static String postJson(Context context,
			Map<String, Object> requestMap) {
		String resultStr = null;
		Gson gson = new Gson();
		try {
			for (Object key : requestMap.keySet()) {
				Logger.verbose(TAG, key + "=" + requestMap.get(key));
			}
			String requestBodyStr = gson.toJson(requestMap);
			// Unlike the multipart methods, this body is UTF-8, and StringEntity labels it
			// text/plain with that charset.
			StringEntity entity = new StringEntity(requestBodyStr, "UTF-8");
			Logger.verbose(TAG, "requestBody:" + requestBodyStr);
			// 根据参数, 访问网络, 解析返回
			HttpClient client = new DefaultHttpClient();
			HttpParams params = client.getParams();
			// 设置网络超时参数
			params.setParameter("http.connection.timeout", 10000);
			params.setParameter("http.socket.timeout", 10000);
			// 模拟请求接口提交
			HttpPost httppost = new HttpPost(AppConfig.serverUrl);
			// 设置客户端标识，模拟安卓
			httppost.setHeader("User-Agent", "App(" + "Linux; U; Android" + ")");
			if (null != entity) {
				httppost.setEntity(entity);
			}
			// 发送请求到,获取服务器响应
			HttpResponse response = client.execute(httppost);
			int statusCode = response.getStatusLine().getStatusCode();
			// As in postMultipart, only status 200 yields a body.
			if (statusCode == 200) {
				// 解析返回字符串
				resultStr = EntityUtils.toString(response.getEntity());
				Logger.verbose(TAG, "请求成功，返回responseBody：" + resultStr);
			} else {
				Logger.verbose(TAG, "请求失败，错误码" + statusCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
			shutdown();
		}
		return resultStr;
	}

	/**
	 * 关闭client
	 */
	public static void shutdown() {
		// Does nothing when the field is null or has no connection manager. Otherwise it shuts the
		// manager down and clears the field, so a second call does nothing.
		if (client == null || client.getConnectionManager() == null)
			return;
		client.getConnectionManager().shutdown();
		client = null;
	}

	/**
	 * 解析JSON
	 * 
	 * @param jsonStr
	 * @param clazz
	 */
	public static <T extends BaseResponseBean> T parseJson(String jsonStr,
			Class<T> clazz) {
		T t = null;
		// Returns null for a string that TextUtil.isEmpty rejects, and null when Gson cannot parse
		// the text into clazz.
		if (!TextUtil.isEmpty(jsonStr)) {
			Gson gson = new Gson();
			try {
				t = gson.fromJson(jsonStr, clazz);
			} catch (Exception e) {
				Logger.verbose(TAG, "json解析异常:\n" + jsonStr);
				e.printStackTrace();
				t = null;
			}
		}
		return t;
	}

	/**
	 * 提交文件
	 * @param context
	 * @param requestMap
	 * @param file
	 * @return
	 */
	public static String postMultipartWithFile(Context context,
			Map<String, Object> requestMap, File file) {
		String resultStr = null;
		// File.length() is 0 for an empty file and for a missing one, so both return this fixed
		// message without any network call.
		if (file.length() == 0) {
			resultStr = "没有文件";
			return resultStr;
		}
		Gson gson = new Gson();
		String requestBodyStr = null;
		MultipartEntityBuilder entityBuilder = null;
		// 请求参数封装
		try {
			Charset charset = Charset.forName("GBK");
			for (Object key : requestMap.keySet()) {
				Logger.verbose(TAG, key + "=" + requestMap.get(key));
			}
			requestBodyStr = gson.toJson(requestMap);
			entityBuilder = MultipartEntityBuilder.create();
			entityBuilder.setCharset(charset);
			entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			StringBody jsonBody = new StringBody(requestBodyStr, charset);
			entityBuilder.addPart("json", jsonBody);
			// FileBody sends the file under the part name "file", with the file's own name as the
			// filename.
			entityBuilder.addPart("file", new FileBody(file));
			Logger.verbose(TAG, "requestBody:" + requestBodyStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 根据参数, 访问网络, 解析返回
		try {
			HttpClient client = new DefaultHttpClient();
			HttpParams params = client.getParams();
			// 设置网络超时参数
			params.setParameter("http.connection.timeout", 10000);
			params.setParameter("http.socket.timeout", 10000);
			// 模拟请求接口提交
			HttpPost httppost = new HttpPost(AppConfig.serverUrl);
			// 设置客户端标识，模拟安卓
			httppost.setHeader("User-Agent", "App(" + "Linux; U; Android" + ")");
			HttpEntity reqEntity = entityBuilder.build();
			httppost.setEntity(reqEntity);
			// 发送请求到,获取服务器响应
			HttpResponse response = client.execute(httppost);

			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				// 解析返回字符串
				resultStr = EntityUtils.toString(response.getEntity());
				Logger.verbose(TAG, "请求成功，返回responseBody：" + resultStr);
			} else {
				Logger.verbose(TAG, "请求失败，错误码" + statusCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
			shutdown();
		}
		return resultStr;
	}
}
