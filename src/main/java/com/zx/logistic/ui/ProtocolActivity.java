/*
 * Shows the service terms page in a WebView below a titled header, and either back button closes
 * the screen.
 */
package com.zx.logistic.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zx.logistic.R;

public class ProtocolActivity extends BaseTitleActivity {

	private WebView webView;

	/**
	 * Package-private rather than private, so it is reachable from ProtocolWebViewClient, which is
	 * given this activity.
	 */
	FrameLayout loadingPage;
	
	private void initViews() {
		webView = (WebView) findViewById(R.id.protocolWV);
		loadingPage = (FrameLayout) findViewById(R.id.loadingPage);
		webView.loadUrl("http://www.freight.example/fw.html");
		// The client is installed right after loadUrl within the same call, before the page
		// finishes loading.
		webView.setWebViewClient(new ProtocolWebViewClient(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left_ll:
		case R.id.btn_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.protocol);
		setHeader(0, this, "服务条款", 0, null);
		initViews();
	}

}
