/*
 * Sends the confirmed state for an order after the user agrees, first showing a cancelable
 * progress dialog on the activity.
 */
package com.zx.logistic.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.zx.logistic.bean.OrderDetailContentItemBean;

class ConfirmOrderDialogListener implements DialogInterface.OnClickListener {

	private final OrderDetailContentItemBean bean;
	final ConfirmOrderClickListener confirmListener;

	ConfirmOrderDialogListener(ConfirmOrderClickListener confirmListener,
			OrderDetailContentItemBean bean) {
		this.confirmListener = confirmListener;
		this.bean = bean;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The code comes from the "已确认" entry of orderStateMap; a missing entry makes parseInt
		// throw before any dialog opens.
		Integer confirm = Integer.parseInt(confirmListener.loader.activity.orderStateMap.get("已确认"));
		confirmListener.loader.activity.loadingDialog = ProgressDialog.show(
				confirmListener.loader.activity, null, "正在修改订单状态...");
		confirmListener.loader.activity.loadingDialog.setCancelable(true);
		confirmListener.loader.activity.requestOrderAction(bean, confirm);
	}
}
