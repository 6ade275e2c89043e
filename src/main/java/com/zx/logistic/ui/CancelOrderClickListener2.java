/*
 * Asks the user to confirm cancelling an order, and passes this listener and the bean to
 * CancelOrderDialogListener so that it can reach the activity through loader and change the state.
 */
package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.bean.OrderDetailContentItemBean;
import com.zx.logistic.util.DialogUtil;

class CancelOrderClickListener2 implements View.OnClickListener {

	private final OrderDetailContentItemBean bean;
	final OrderDetailLoader loader;

	CancelOrderClickListener2(OrderDetailLoader loader,
			OrderDetailContentItemBean bean) {
		this.loader = loader;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		DialogUtil
				.showAlertDialog(loader.activity, "温馨提示", "确定取消订单吗？",
						new CancelOrderDialogListener(this, bean));
	}

}
