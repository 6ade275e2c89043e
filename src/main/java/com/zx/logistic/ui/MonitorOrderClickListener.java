package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.bean.OrderDetailContentItemBean;

/**
 * Reloads the order through loadOrderById. A non-numeric order id throws here.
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
		loader.activity.loadOrderById(Long.parseLong(bean.getOrderId()));
	}

}
