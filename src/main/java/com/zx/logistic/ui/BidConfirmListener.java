/*
 * Handles the OK button of the bid confirmation dialog. It shows a cancelable progress dialog on
 * the activity, stores it in processDialog, then submits the bid with the price the user entered.
 */
package com.zx.logistic.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class BidConfirmListener implements DialogInterface.OnClickListener {
	final GoodsDetailActivity activity;
	private final String price;

	BidConfirmListener(GoodsDetailActivity activity, String price) {
		this.activity = activity;
		this.price = price;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.processDialog = ProgressDialog.show(activity, null, "正在处理...");
		activity.processDialog.setCancelable(true);
		activity.submitBid(price);
	}
}
