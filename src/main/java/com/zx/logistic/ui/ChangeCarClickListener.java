/*
 * Lets the user swap the car on an order by starting the car list for a result and recording which
 * order the choice belongs to.
 */
package com.zx.logistic.ui;

import android.os.Bundle;
import android.view.View;

import com.zx.logistic.bean.OrderDetailContentItemBean;
import com.zx.logistic.util.IntentUtil;

/**
 * Opens MyCarActivity in car-selection mode, using activity.requestCodeVehicle as the request code.
 */
class ChangeCarClickListener implements View.OnClickListener {

	final OrderDetailLoader loader;
	private final OrderDetailContentItemBean bean;

	ChangeCarClickListener(OrderDetailLoader loader,
			OrderDetailContentItemBean bean) {
		this.loader = loader;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();
		b.putBoolean("selectCar", true);
		IntentUtil.startActivityForResult(loader.activity, MyCarActivity.class,
				loader.activity.requestCodeVehicle, b);
		// The id is kept on OrderDetailActivity, where OrderDetailLoader and OrderLineLoader send
		// it as orderId; a non-numeric id throws after the car list has already started.
		loader.activity.orderId = Long.parseLong(bean.getOrderId());
	}
}
