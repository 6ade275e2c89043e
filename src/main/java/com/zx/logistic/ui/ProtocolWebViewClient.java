/*
 * Shows the activity's loading view when a page starts loading and hides it when loading finishes,
 * so the indicator follows each navigation.
 */
package com.zx.logistic.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProtocolWebViewClient extends WebViewClient {
	final ProtocolActivity activity;

	ProtocolWebViewClient(ProtocolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.loadingPage.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.loadingPage.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}
}
