/*
 * Click handler for an order's cancel control. It shows a confirmation alert on the loader's
 * activity and passes the order to CancelOrderDialogListener3, whose handler starts the state
 * change.
 */
package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.bean.OrderDetailContentItemBean;
import com.zx.logistic.util.DialogUtil;

class CancelOrderClickListener4 implements View.OnClickListener {

	private final OrderDetailContentItemBean orderDetail;
	final OrderDetailLoader loader;
	CancelOrderClickListener4(final OrderDetailLoader loader,
			final OrderDetailContentItemBean orderDetail) {
		super();
		this.loader = loader;
		this.orderDetail = orderDetail;
	}

	@Override
	public void onClick(View v) {
		DialogUtil.showAlertDialog(loader.activity, "温馨提示", "确定取消订单吗？",
				new CancelOrderDialogListener3(this, orderDetail));
	}

}
