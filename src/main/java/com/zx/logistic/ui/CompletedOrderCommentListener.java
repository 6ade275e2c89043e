/*
 * Opens the comment screen for a completed order and passes it the order id and the id of the
 * party being commented on.
 */
package com.zx.logistic.ui;

import android.content.Intent;
import android.view.View;

import com.zx.logistic.bean.OrderDetailContentItemBean;
import com.zx.logistic.config.AppConfig;

class CompletedOrderCommentListener implements View.OnClickListener {

	private final OrderDetailContentItemBean bean;
	final OrderDetailLoader loader;

	CompletedOrderCommentListener(OrderDetailLoader loader,
			OrderDetailContentItemBean bean) {
		this.loader = loader;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(loader.activity, OrderCommentActivity.class);
		// The car owner comments on the goods owner and everyone else on the car owner; that id is
		// sent as a string, while cmtOrderId is sent as a long.
		if (AppConfig.userId == Long.parseLong(bean.getCarsOwerId())) {
			intent.putExtra("areCommentsUser", bean.getGoodsOwnerId() + "");
		} else {
			intent.putExtra("areCommentsUser", bean.getCarsOwerId() + "");
		}
		intent.putExtra("cmtOrderId", Long.parseLong(bean.getOrderId()));
		loader.activity.startActivity(intent);
	}

}
