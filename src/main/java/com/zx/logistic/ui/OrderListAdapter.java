/*
 * Backs the order list view with activity.orderItems, the list that LoadOrdersTask fills and
 * OrderStateTask removes from. getView builds each row from scratch and adds a bottom action bar
 * chosen by the order's state string. Each button gets a listener holding this adapter and the
 * row's order. Those listeners reach the activity through the activity field, and network actions
 * go through showLocation and updateOrderState.
 */
package com.zx.logistic.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.bean.MaxOrderStateBean;
import com.zx.logistic.bean.OrderItemBean;
import com.zx.logistic.config.AppConfig;

/**
 * 订单信息列表
 * 
 */
class OrderListAdapter extends BaseAdapter {
	/**
	 * Written by OrderStateTask.onWork and read by its onPrepare. Every state change from this
	 * adapter shares it, so it holds the last reply stored.
	 */
	protected MaxOrderStateBean orderStateResult;
	final MyOrderActivity activity;

	OrderListAdapter(final MyOrderActivity activity) {
		this.activity = activity;
	}

	/**
	 * 查看定位信息
	 * 
	 * @param orderId
	 *            订单号
	 */
	final void showLocation(final long orderId) {
		// The task keeps its reply in activity.orderMonitor and opens the map screen from
		// onPrepare.
		new OrderLocationTask(this, activity, orderId).execute();
	}

	/**
	 * 修改订单状态
	 * 
	 * @param orderItem
	 * @param stateType
	 */
	public void updateOrderState(final OrderItemBean orderItem,
			final int stateType) {
		// activity.progressDialog must already be set, because OrderStateTask calls isShowing on
		// it. Both dialog listeners set it before calling this.
		new OrderStateTask(this, activity, orderItem, stateType).execute();
	}

	@Override
	public int getCount() {
		// The row count reads the shared list directly, so any change to orderItems must be
		// followed by notifyDataSetChanged, as the tasks do.
		return activity.orderItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.orderItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when LoadOrdersTask adds items at the head.
		return position;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup viewGroup) {
		final OrderItemBean orderItem = activity.orderItems.get(position);

		// convertView is never reused; a fresh row is inflated on every call. Because of this, the
		// action bars added below never pile up on a recycled row.
		final View contentView = LayoutInflater.from(activity).inflate(
				R.layout.activity_myorder_item, null);
		final TextView orderNameTV = (TextView) contentView
				.findViewById(R.id.tv_orderName);
		final TextView orderNumTV = (TextView) contentView
				.findViewById(R.id.orderNumTV);// 订单号
		final TextView orderStateTV = (TextView) contentView
				.findViewById(R.id.orderStateTV);// 订单状态
		final TextView startPlaceTV = (TextView) contentView
				.findViewById(R.id.sourceAddressTV);
		final TextView endPlaceTV = (TextView) contentView
				.findViewById(R.id.destinationAddressTV);
		final TextView carNoTV = (TextView) contentView
				.findViewById(R.id.carNumTV);
		final TextView goodsNameTV = (TextView) contentView
				.findViewById(R.id.goodsNameTV);
		final TextView orderTimeTV = (TextView) contentView
				.findViewById(R.id.timeTV);
		final TextView line = (TextView) contentView
				.findViewById(R.id.addressLineTV);
		// 动态添加一组的底部View
		final LinearLayout bottomContainer = (LinearLayout) contentView
				.findViewById(R.id.ll_myorder_item);

		// 设置运单货单标题
		if (AppConfig.userId == orderItem.getCarOwnerId()) {
			// The car owner sees the title "运单"; every other user, including the goods owner, sees
			// "货单".
			orderNameTV.setText("运单");
		} else {
			orderNameTV.setText("货单");
		}
		// 设置底部操作
		if ("已完成".equals(orderItem.getOrderState())) {
			// The four state checks are separate exact-string matches. A state other than "已完成",
			// "待确认", "运输中" or "洽谈中" gets no action bar, and a finished order gets only a comment
			// button.
			final LinearLayout itemBottomOneLl = (LinearLayout) LayoutInflater
					.from(activity).inflate(
							R.layout.myorder_item_one_bottom, null);
			// 设置评论点击事件
			final LinearLayout orderComment = (LinearLayout) itemBottomOneLl
					.findViewById(R.id.orderCommentLL);
			bottomContainer.addView(itemBottomOneLl);
			orderComment
					.setOnClickListener((new CommentClickListener(this,orderItem)));
		}

		// 动态添加二组的底部View
		if ("待确认".equals(orderItem.getOrderState())) {
			final LinearLayout itemBottomTwoLl = (LinearLayout) LayoutInflater
					.from(activity).inflate(
							R.layout.myorder_item_two_bottom, null);
			bottomContainer.addView(itemBottomTwoLl);// 添加到Child，表示这些动作都要点击子的Item才有
			final LinearLayout selectCarLL = (LinearLayout) itemBottomTwoLl
					.findViewById(R.id.changecar_ll);
			final LinearLayout confirmOderLL = (LinearLayout) itemBottomTwoLl
					.findViewById(R.id.confrim_ll);
			final LinearLayout cancleOderLL = (LinearLayout) itemBottomTwoLl
					.findViewById(R.id.cancle_ll);

			// 这是创建点击监听器-设置事件
			selectCarLL.setOnClickListener(new SelectCarClickListener2(this,orderItem));
			// Confirm and cancel first show a confirmation dialog and then go through
			// updateOrderState. Select car opens the vehicle picker instead.
			confirmOderLL.setOnClickListener(new ConfirmOrderClickListener2(this,orderItem));
			cancleOderLL.setOnClickListener(new CancelOrderClickListener3(this,orderItem));
		}
		// 动态添加三组的底部View
		if ("运输中".equals(orderItem.getOrderState())) {
			final LinearLayout itemBottomThreeLl = (LinearLayout) LayoutInflater
					.from(activity).inflate(
							R.layout.myorder_item_three_bottom, null);
			bottomContainer.addView(itemBottomThreeLl);// 添加到Child，表示这些动作都要点击子的Item才有

			final LinearLayout orderComment = (LinearLayout) itemBottomThreeLl
					.findViewById(R.id.orderCommentLL);
			final LinearLayout orderMonitor = (LinearLayout) itemBottomThreeLl
					.findViewById(R.id.orderMonitor_ll);
			final LinearLayout orderComplete = (LinearLayout) itemBottomThreeLl
					.findViewById(R.id.orderComplete_ll);

			// In-transit rows use CommentClickListener2, a separate class from the one on finished
			// rows.
			orderComment
					.setOnClickListener(new CommentClickListener2(this,orderItem));
			orderMonitor.setOnClickListener(new OrderDetailClickListener(this,orderItem));
			orderComplete
					.setOnClickListener(new CompleteOrderClickListener(this,orderItem));
		}

		// 动态添加四组的底部View
		if ("洽谈中".equals(orderItem.getOrderState())) {
			final LinearLayout itemBottomFourLl = (LinearLayout) LayoutInflater
					.from(activity).inflate(R.layout.myorder_cancel_bottom,
							null);
			bottomContainer.addView(itemBottomFourLl);// 添加到Child，表示这些动作都要点击子的Item才有
			final LinearLayout cancelOderTimeLL = (LinearLayout) itemBottomFourLl
					.findViewById(R.id.ll_cancel_bottom);
			final LinearLayout callOrderLL = (LinearLayout) itemBottomFourLl
					.findViewById(R.id.ll_callOrder_bottom);
			callOrderLL.setOnClickListener(new CallPhoneClickListener(this,orderItem));
			// This bar uses CancelOrderClickListener, a different class from
			// CancelOrderClickListener3 on pending rows.
			cancelOderTimeLL.setOnClickListener(new CancelOrderClickListener(this,orderItem));
		}
		final String descOri = orderItem.getSource();
		final String descDes = orderItem.getDes();
		// 内容为空时隐藏line控件
		if ("".equals(descOri) || "".equals(descDes)) {
			// Only an empty string hides the line. A null source or destination does not equal "",
			// so the line stays.
			line.setVisibility(View.GONE);
		}
		orderNumTV.setText(String.valueOf(orderItem.getOrderId()));
		orderStateTV.setText(orderItem.getOrderState());
		orderTimeTV.setText(orderItem.getOrderTime());
		goodsNameTV.setText(orderItem.getGoodsName());
		carNoTV.setText(orderItem.getPlateNumber());
		startPlaceTV.setText(descOri);
		endPlaceTV.setText(descDes);

		return contentView;
	}

}
