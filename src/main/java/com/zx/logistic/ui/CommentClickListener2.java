/*
 * Opens the comment screen for an in-transit ("运输中") order in the same way as
 * CommentClickListener. It passes the order id and the other party's id: the goods owner for the
 * car owner, and the car owner for everyone else.
 */
package com.zx.logistic.ui;

import android.content.Intent;
import android.view.View;

import com.zx.logistic.bean.OrderItemBean;
import com.zx.logistic.config.AppConfig;

/**
 * 评论点击事件处理
 * 
 */
class CommentClickListener2 implements android.view.View.OnClickListener {
	private final OrderItemBean order;
    final OrderListAdapter adapter;

	CommentClickListener2(final OrderListAdapter adapter, final OrderItemBean orderItem) {
		this.adapter = adapter;
		this.order = orderItem;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(adapter.activity, OrderCommentActivity.class);
		// Example: if AppConfig.userId equals getCarOwnerId(), the goods owner's id goes out as
		// text. A goods owner viewing the order sends the car owner's id instead.
		if (AppConfig.userId == order.getCarOwnerId()) {
			intent.putExtra("areCommentsUser",
					"" + order.getGoodOwnerId());
		} else {
			intent.putExtra("areCommentsUser",
					"" + order.getCarOwnerId());
		}
		// The comment screen receives both the order id and the person being commented on.
		intent.putExtra("cmtOrderId", order.getOrderId());
		adapter.activity.startActivity(intent);
	}
}
