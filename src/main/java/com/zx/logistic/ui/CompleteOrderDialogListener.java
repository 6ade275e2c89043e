/*
 * Carries out the completion after the user confirms, using the same steps as the cancel and
 * confirm dialog listeners with a different state label.
 */
package com.zx.logistic.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.zx.logistic.bean.OrderDetailContentItemBean;

/**
 * Sends the state code found under the completed label in orderStateMap and shows a cancelable
 * progress dialog.
 */
class CompleteOrderDialogListener implements DialogInterface.OnClickListener {

	private final OrderDetailContentItemBean bean;
	final CompleteOrderClickListener2 completeListener;

	CompleteOrderDialogListener(CompleteOrderClickListener2 completeListener,
			OrderDetailContentItemBean bean) {
		this.completeListener = completeListener;
		this.bean = bean;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With no "已完成" key the map returns null, and parseInt throws NumberFormatException before
		// the progress dialog opens.
		Integer complete = Integer
				.parseInt(completeListener.loader.activity.orderStateMap.get("已完成"));
		completeListener.loader.activity.loadingDialog = ProgressDialog.show(
				completeListener.loader.activity, null, "正在修改订单状态...");
		completeListener.loader.activity.loadingDialog.setCancelable(true);
		// The dialog is assigned before the request so that OrderDetailLoader.onPrepare can find
		// it on the activity and dismiss it.
		completeListener.loader.activity.requestOrderAction(bean, complete);
	}
}
