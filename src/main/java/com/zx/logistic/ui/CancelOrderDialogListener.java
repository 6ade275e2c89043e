/*
 * Runs the cancel request after the user confirms: it looks up the cancelled state's code, shows a
 * progress dialog, then asks the activity to change the order's state.
 */
package com.zx.logistic.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.zx.logistic.bean.OrderDetailContentItemBean;

class CancelOrderDialogListener implements DialogInterface.OnClickListener {

	private final OrderDetailContentItemBean bean;
	final CancelOrderClickListener2 cancelListener;

	CancelOrderDialogListener(CancelOrderClickListener2 cancelListener,
			OrderDetailContentItemBean bean) {
		this.cancelListener = cancelListener;
		this.bean = bean;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A missing "已取消" entry gives null, and parseInt then throws NumberFormatException before
		// any dialog appears.
		Integer cancel = Integer.parseInt(cancelListener.loader.activity.orderStateMap
				.get("已取消"));
		// The dialog is stored on the activity, where OrderDetailLoader.onPrepare dismisses it if
		// it is still showing.
		cancelListener.loader.activity.loadingDialog = ProgressDialog.show(
				cancelListener.loader.activity, null, "正在修改订单状态...");
		cancelListener.loader.activity.loadingDialog.setCancelable(true);
		cancelListener.loader.activity.requestOrderAction(bean, cancel);
	}
}
