/*
 * Sends an HTTP GET for a URI and returns an HttpResult that holds the response, the client and
 * the request. execute gets a client from HttpClientFactory with a flag set from the URI scheme,
 * then repeats the request in a loop. Each exception is logged and passed, with a running attempt
 * count, to the client's own retry handler. The loop ends on the first non-null response or when
 * the handler declines.
 */
package com.zx.logistic.http;

import com.zx.logistic.util.Logger;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

public class HttpHelper {

    public static HttpResult get(String uri) {
        return execute(uri, new HttpGet(uri));
    }

    private static HttpResult execute(String uri, HttpRequestBase request) {
        boolean https = uri.startsWith("https://");

        DefaultHttpClient client = HttpClientFactory.create(https);
        // Every attempt uses this one context, and the retry handler is given the same context.
        HttpContext httpContext = new SyncBasicHttpContext(new BasicHttpContext());
        HttpRequestRetryHandler retryHandler = client.getHttpRequestRetryHandler();

        int retries = 0;
        boolean retry = true;
        while (retry) {
            try {
                HttpResponse response = client.execute(request, httpContext);
                if (response != null) {
                    return new HttpResult(response, client, request);
                }
            } catch (Exception e) {
                // Wrap as IOException so the retry handler can decide whether to retry.
                IOException ex = new IOException(e.getMessage());

                // The count is pre-incremented, so the first failure reaches the handler as
                // execution count 1.
                retry = retryHandler.retryRequest(ex, ++retries, httpContext);
                Logger.error("HttpHelper", e);
            }
        }
        // This line runs only after the retry handler returns false, so callers must handle a null
        // result.
        return null;
    }
}
