package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.bean.OrderDetailContentItemBean;

/**
 * Shows the order's location through showOrderLocation. A non-numeric order id throws here.
 */
class MonitorOrderClickListener implements View.OnClickListener {

	private final OrderDetailContentItemBean bean;
	final OrderDetailLoader loader;

	MonitorOrderClickListener(OrderDetailLoader loader,
			OrderDetailContentItemBean bean) {
		this.loader = loader;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		loader.activity.showOrderLocation(Long.parseLong(bean.getOrderId()));
	}

}
