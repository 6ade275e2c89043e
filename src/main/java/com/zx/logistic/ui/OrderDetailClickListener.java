/*
 * When clicked, passes the bound order's id to the owning adapter's showLocation.
 */
package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.bean.OrderItemBean;

class OrderDetailClickListener implements View.OnClickListener{
	final OrderListAdapter owner;

	private final OrderItemBean orderItem;

	OrderDetailClickListener(OrderListAdapter owner, OrderItemBean orderItem) {
		this.owner = owner;
		this.orderItem = orderItem;
	}

	@Override
	public void onClick(View v) {
		long orderId = orderItem.getOrderId();
		owner.showLocation(orderId);
	}
}
