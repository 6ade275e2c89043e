/*
 * Runs when the completion alert is confirmed. It reads the state id stored under "已完成" in the
 * activity's stateMap, shows a progress dialog on the activity, then has the owning adapter update
 * the order to that state.
 */
package com.zx.logistic.ui;

import android.content.DialogInterface;

import com.zx.logistic.bean.OrderItemBean;

class CompleteOrderConfirmListener implements DialogInterface.OnClickListener{

	final CompleteOrderClickListener parent;

	CompleteOrderConfirmListener(CompleteOrderClickListener parent, OrderItemBean orderItem) {
		this.parent = parent;
		this.orderItem = orderItem;
	}

	private final OrderItemBean orderItem;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// parseInt throws when the key is missing or its value is not a number, and then neither
		// the dialog nor the update happens.
		Integer stateId = Integer.parseInt(parent.owner.activity.stateMap.get("已完成"));
		parent.owner.activity.progressDialog = android.app.ProgressDialog.show(parent.owner.activity, null, "正在修改订单状态...");
		parent.owner.updateOrderState(orderItem, stateId);
	}}
