/*
 * Exercises HttpManager against the test server inherited from AppTest through its server field.
 * The three cases are a JSON post parsed into its bean, a multipart upload whose stored bytes are
 * fetched back by the returned flow id, and the null results for bad input or a missing endpoint.
 * Every request is built by request(), so all calls share one envelope.
 */
package com.zx.logistic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zx.logistic.AppTest;
import com.zx.logistic.bean.CarTypePickerBean;
import com.zx.logistic.bean.PhotoBean;
import com.zx.logistic.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HttpManagerTest extends AppTest {

	/**
	 * Wraps the operation's own fields in the envelope that HttpManager posts: the given inCode,
	 * the configured AppConfig.apiKey as tokenId, and the map itself under content.
	 */
	private static Map<String, Object> request(String inCode, Map<String, Object> content) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("inCode", inCode);
		map.put("tokenId", AppConfig.apiKey);
		map.put("content", content);
		return map;
	}

	@Test
	public void jsonPostIsParsedIntoItsBean() {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("codeType", "ORDER_STATE");
		CarTypePickerBean bean = HttpManager.parseJson(
				HttpManager.postJson(RuntimeEnvironment.getApplication(), request("10003", content)),
				CarTypePickerBean.class);
		assertEquals(200, bean.getStatus());
		assertEquals("SUCESS", bean.getMessage());
		// The test server is expected to answer the ORDER_STATE code type with six static entries.
		assertEquals(6, bean.getContent().getSysStaticDatas().size());
	}

	@Test
	public void multipartUploadWithGbkJsonPartStoresThePicture() throws Exception {
		File file = File.createTempFile("photo", ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { 1, 2, 3, 4 });
		out.close();
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("photoName", "车辆照片");
		// The content map travels as its own part beside the file, and the Chinese photoName makes
		// the test cover non-ASCII text in that part.
		PhotoBean bean = HttpManager.parseJson(HttpManager.postMultipartWithFile(
				RuntimeEnvironment.getApplication(), request("60008", content), file), PhotoBean.class);
		String flowId = bean.getContent().getFlowId();
		assertNotNull(flowId);
		// The flow id from the upload is the key under which the server's store serves the file,
		// so reading four bytes back shows that the whole picture arrived.
		InputStream in = new URL(server.store.url(flowId)).openStream();
		assertEquals(4, in.readAllBytes().length);
		in.close();
	}

	@Test
	public void failuresParseToNull() {
		// Text that is not JSON and a null body both give null rather than an exception.
		assertNull(HttpManager.parseJson("<html>busy</html>", CarTypePickerBean.class));
		assertNull(HttpManager.parseJson(null, CarTypePickerBean.class));
		// This changes the shared AppConfig.serverUrl, so it comes after the calls that need the
		// working address.
		AppConfig.serverUrl = server.baseUrl() + "/missing";
		assertNull(HttpManager.postJson(RuntimeEnvironment.getApplication(), request("10003", new HashMap<String, Object>())));
	}
}
