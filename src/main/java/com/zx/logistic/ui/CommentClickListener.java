/*
 * Opens the comment screen for a finished ("已完成") order, passing the order id and the id of the
 * other party. That party is the goods owner when the signed-in user is the car owner, and the car
 * owner otherwise.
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
class CommentClickListener implements android.view.View.OnClickListener {
	private final OrderItemBean order;
    final OrderListAdapter adapter;

	CommentClickListener(final OrderListAdapter adapter,final OrderItemBean orderItem) {
		this.adapter = adapter;
		this.order = orderItem;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(adapter.activity,
				OrderCommentActivity.class);
		// Example: a signed-in user equal to carOwnerId, with goodOwnerId 12, sends the string
		// "12". Any other user sends the car owner's id.
		if (AppConfig.userId == order.getCarOwnerId()) {
			// Concatenating with "" makes the extra a String, not a number.
			intent.putExtra("areCommentsUser",""+order.getGoodOwnerId());
		} else {
			intent.putExtra("areCommentsUser",""+order.getCarOwnerId());
		}
		intent.putExtra("cmtOrderId", order.getOrderId());
		adapter.activity.startActivity(intent);
	}
}
