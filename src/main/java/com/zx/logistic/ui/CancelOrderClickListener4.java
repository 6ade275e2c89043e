package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.bean.OrderDetailContentItemBean;
import com.zx.logistic.util.DialogUtil;

/**
 * The cancel request is sent only through CancelOrderDialogListener3, after the confirmation
 * dialog calls it.
 */
class CancelOrderClickListener4 implements View.OnClickListener {

	private final OrderDetailContentItemBean orderDetail;
	final OrderDetailLoader adapter;
	CancelOrderClickListener4(final OrderDetailLoader adapter,
			final OrderDetailContentItemBean orderDetail) {
		super();
		this.adapter = adapter;
		this.orderDetail = orderDetail;
	}

	@Override
	public void onClick(View v) {
		DialogUtil.showAlertDialog(adapter.activity, "温馨提示", "确定取消订单吗？",
				new CancelOrderDialogListener3(this, orderDetail));
	}

}
