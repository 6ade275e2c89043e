package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.util.DialogUtil;

class CallPhoneClickListener2 implements View.OnClickListener {

	final SearchGoodsAnswerAdapter adapter;
	private final String phone;
	CallPhoneClickListener2(final SearchGoodsAnswerAdapter adapter) {
		super();
		this.adapter = adapter;
		// Keep the number of the row this listener was created for
		this.phone = adapter.phone;
	}

	/**
	 * Uses the number captured at construction, not adapter.phone as it is at click time.
	 */
	@Override
	public void onClick(View v) {
		DialogUtil.showCallDialog(adapter.activity, phone);
	}
}
