/*
 * Reacts to a pick in one of the order filter popups. It reads the chosen label, closes whichever
 * popup is showing and sets selectedState from it, then clears the list and loads page 1 again.
 * The popup decides selectedState: "" for allOrdersPopup, "1" for goodsOrderPopup and "2" for
 * transOrderPopup.
 */
package com.zx.logistic.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.util.Logger;

/**
 * 订单类别选择事件处理
 * 
 */
class OrderTypeSelectListener implements AdapterView.OnItemClickListener {
	final MyOrderActivity activity;

	OrderTypeSelectListener(final MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final TextView tv = (TextView) view.findViewById(R.id.tv_spinner_item);

		// The label text is also the key used for stateMap below.
		activity.selectedStateKey = tv.getText().toString();
		if (activity.allOrdersPopup != null
				&& activity.allOrdersPopup.isShowing()) {
			activity.allOrdersPopup.dismiss();
			activity.selectedState = "";
		}
		if (activity.goodsOrderPopup != null
				&& activity.goodsOrderPopup.isShowing()) {
			activity.goodsOrderPopup.dismiss();
			activity.selectedState = "1";
		}
		if (activity.transOrderPopup != null
				&& activity.transOrderPopup.isShowing()) {
			activity.transOrderPopup.dismiss();
			activity.selectedState = "2";
		}
		// Clearing the list and resetting page and pageState before loadOrders makes the new
		// results replace the old ones instead of joining them.
		activity.orderItems.clear();
		activity.page = 1;
		activity.pageState = 1;
		activity.refreshPageState();
		// "全部" sends an empty state filter. Any other label is mapped through stateMap, so picking
		// "已完成" sends stateMap.get("已完成").
		if ("全部".equals(activity.selectedStateKey)) {
			activity.loadOrders(0,
					activity.selectedState, "");
		} else {
			final String orderState = activity.stateMap
					.get(activity.selectedStateKey);
			activity.loadOrders(0,
					activity.selectedState, orderState);
		}
		Logger.verbose("MyOrderActivity", "orderType" + "orderState");
	}
}
