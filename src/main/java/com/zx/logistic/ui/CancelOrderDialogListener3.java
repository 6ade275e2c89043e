/*
 * Dialog button handler that starts cancelling an order: it looks up the cancelled state id, shows
 * a loading dialog, then calls requestOrderAction with both.
 */
package com.zx.logistic.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.zx.logistic.bean.OrderDetailContentItemBean;

class CancelOrderDialogListener3 implements
		DialogInterface.OnClickListener {

	final CancelOrderClickListener4 parent;
	private final OrderDetailContentItemBean orderDetail;

	CancelOrderDialogListener3(final CancelOrderClickListener4 parent,
			final OrderDetailContentItemBean orderDetail) {
		super();
		this.parent = parent;
		this.orderDetail = orderDetail;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The id comes from orderStateMap under the label 已取消; a missing entry or a non-numeric
		// value throws before any dialog shows.
		Integer stateId = Integer.parseInt(parent.loader.activity.orderStateMap
				.get("已取消"));
		parent.loader.activity.loadingDialog = ProgressDialog
				.show(parent.loader.activity, null, "正在修改订单状态...");
		parent.loader.activity.loadingDialog.setCancelable(true);

		parent.loader.activity.requestOrderAction(orderDetail, stateId);
	}
}
