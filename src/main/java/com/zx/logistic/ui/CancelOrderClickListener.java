/*
 * Handles the cancel control on an order row by showing a confirmation alert. The order state
 * changes only when CancelOrderConfirmListener, which carries the same order item, receives the
 * dialog's click.
 */
package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.bean.OrderItemBean;
import com.zx.logistic.util.DialogUtil;

class CancelOrderClickListener implements View.OnClickListener{

	final OrderListAdapter owner;

	private final OrderItemBean orderItem;

	CancelOrderClickListener(OrderListAdapter owner, OrderItemBean orderItem) {
		this.owner = owner;
		this.orderItem = orderItem;
	}

	@Override
	public void onClick(View v) {
		DialogUtil.showAlertDialog(owner.activity, "温馨提示", "确定取消订单吗？", 
				new CancelOrderConfirmListener(this, orderItem));
	}
}
