/*
 * Gives callers the status code and a body stream that is opened lazily on the first getContent
 * call and then kept in a field. release aborts the request, closes that stored stream and closes
 * expired connections in the client's connection manager. Callers should finish reading the body
 * before calling release.
 */
package com.zx.logistic.http;

import com.zx.logistic.util.IoUtil;
import com.zx.logistic.util.Logger;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * Hold the result of a <code>HttpHelper</code> request.
 * <p>
 * <tt>HttpResult</tt> wraps a {@link HttpResponse} together with its client and request, so that the
 * network resources can be released with {@link #release()}.
 * </p>
 * @see HttpHelper#get(String)
 */
public class HttpResult {

    private HttpResponse response;
    private HttpClient client;
    private HttpRequestBase request;
    private InputStream content;

    public HttpResult(HttpResponse response, HttpClient client, HttpRequestBase request) {
        this.response = response;
        this.client = client;
        this.request = request;
    }

    public int getStatusCode() {
        return response.getStatusLine().getStatusCode();
    }

    public InputStream getContent() {
        // The body is opened only for status codes below 300, so a 404 or a 500 returns null, as
        // does a failed open. Later calls return the stored stream without asking the entity
        // again.
        if (content == null && getStatusCode() < 300) {
            HttpEntity entity = response.getEntity();
            try {
                content = entity.getContent();
            } catch (Exception e) {
                Logger.error("HttpHelper", e);
            }
        }
        return content;
    }

    public void release() {
        if (request != null) {
            // Aborting ends the request's connection, so any unread part of the body is dropped
            // rather than read.
            request.abort();
        }

        IoUtil.closeQuietly(content);

        if (client != null) {
            client.getConnectionManager().closeExpiredConnections();
        }
    }

}
