/*
 * Opens a call dialog for one order row, choosing which stored phone number to dial by comparing
 * the logged-in user id with the order's car owner id.
 */
package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.bean.OrderItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.DialogUtil;

class CallPhoneClickListener implements View.OnClickListener{

	final OrderListAdapter owner;

	private final OrderItemBean orderItem;

	String phoneNumber;

	CallPhoneClickListener(OrderListAdapter owner, OrderItemBean orderItem) {
		this.owner = owner;
		this.orderItem = orderItem;
	}

	@Override
	public void onClick(View v) {
		// When the current user is the order's car owner, the goods-side phone is dialled;
		// otherwise the car-side phone is.
		if (AppConfig.userId == orderItem.getCarOwnerId()) {
			phoneNumber = orderItem.getGoodsPhone();
		} else {
			phoneNumber = orderItem.getCarsPhone();
		}
		DialogUtil.showCallDialog(owner.activity, phoneNumber);
	}
}
