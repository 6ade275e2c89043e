/*
 * Asks the user whether to confirm an order; ConfirmOrderDialogListener, built with this listener
 * and the bean, makes the state change after the user agrees.
 */
package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.bean.OrderDetailContentItemBean;
import com.zx.logistic.util.DialogUtil;

class ConfirmOrderClickListener implements View.OnClickListener {

	private final OrderDetailContentItemBean bean;
	final OrderDetailLoader loader;

	ConfirmOrderClickListener(OrderDetailLoader loader,
			OrderDetailContentItemBean bean) {
		this.loader = loader;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		DialogUtil
				.showAlertDialog(loader.activity, "温馨提示", "确认订单？",
						new ConfirmOrderDialogListener(this, bean));
	}

}
