/*
 * Asks the user to confirm that an order is finished, and hands this listener and the bean to
 * CompleteOrderDialogListener so that it can reach the activity.
 */
package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.bean.OrderDetailContentItemBean;
import com.zx.logistic.util.DialogUtil;

class CompleteOrderClickListener2 implements View.OnClickListener {

	private final OrderDetailContentItemBean bean;
	final OrderDetailLoader loader;

	CompleteOrderClickListener2(OrderDetailLoader loader,
			OrderDetailContentItemBean bean) {
		this.loader = loader;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		DialogUtil
				.showAlertDialog(loader.activity, "温馨提示", "确认订单已完成？",
						new CompleteOrderDialogListener(this, bean));
	}

}
