/*
 * Opens the comment screen from an in-transit order and sends the same extras as the
 * completed-order comment listener.
 */
package com.zx.logistic.ui;

import android.content.Intent;
import android.view.View;

import com.zx.logistic.bean.OrderDetailContentItemBean;
import com.zx.logistic.config.AppConfig;

class TransitOrderCommentListener implements View.OnClickListener {

	private final OrderDetailContentItemBean bean;
	final OrderDetailLoader loader;

	TransitOrderCommentListener(OrderDetailLoader loader,
			OrderDetailContentItemBean bean) {
		this.loader = loader;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(loader.activity, OrderCommentActivity.class);
		// Car owners comment on the goods owner and other users on the car owner; both parseLong
		// calls throw NumberFormatException on a non-numeric id.
		if (AppConfig.userId == Long.parseLong(bean.getCarsOwerId())) {
			intent.putExtra("areCommentsUser", bean.getGoodsOwnerId() + "");
		} else {
			intent.putExtra("areCommentsUser", bean.getCarsOwerId() + "");
		}
		intent.putExtra("cmtOrderId", Long.parseLong(bean.getOrderId()));
		loader.activity.startActivity(intent);
	}

}
