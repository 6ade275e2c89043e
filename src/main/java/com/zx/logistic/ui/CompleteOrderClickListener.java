/*
 * Handles the complete control on an order row by showing a confirmation alert. The state change
 * runs only when CompleteOrderConfirmListener, which holds the same order item, receives the
 * dialog's click.
 */
package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.bean.OrderItemBean;
import com.zx.logistic.util.DialogUtil;

class CompleteOrderClickListener implements View.OnClickListener{

	final OrderListAdapter owner;

	private final OrderItemBean orderItem;

	CompleteOrderClickListener(OrderListAdapter owner, OrderItemBean orderItem) {
		this.owner = owner;
		this.orderItem = orderItem;
	}

	@Override
	public void onClick(View v) {
		DialogUtil.showAlertDialog(owner.activity, "温馨提示", "确认订单已完成？", 
				new CompleteOrderConfirmListener(this, orderItem));
	}
}
