/*
 * Opens a call dialog to the other party of an order, choosing the phone number by whether the
 * current user owns the car.
 */
package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.bean.OrderDetailContentItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.DialogUtil;

class CallOrderClickListener implements View.OnClickListener {

	private final OrderDetailContentItemBean bean;
	String phoneNumber;
	final OrderDetailLoader loader;

	CallOrderClickListener(OrderDetailLoader loader,
			OrderDetailContentItemBean bean) {
		this.loader = loader;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// The car owner gets the goods phone and anyone else gets the car phone; a null or
		// non-numeric owner id throws NumberFormatException before any dialog shows.
		if (AppConfig.userId == Long.parseLong(bean.getCarsOwerId())) {
			phoneNumber = bean.getGoodsPhone();
		} else {
			phoneNumber = bean.getCarsPhone();
		}
		DialogUtil.showCallDialog(loader.activity, phoneNumber);
	}

}
