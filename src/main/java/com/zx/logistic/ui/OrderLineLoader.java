/*
 * Loads an order's progress entries onto OrderDetailActivity: onWork posts userId and orderId and
 * stores the parsed reply in orderLineBean. onPrepare reverses the entries, appends them to
 * orderLines, shows the first one in the summary fields and refreshes the list adapter.
 */
package com.zx.logistic.ui;

import android.content.Context;

import com.zx.logistic.bean.OrderDetailOrderLineBean;
import com.zx.logistic.bean.OrderDetailOrderLineContentItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OrderLineLoader extends NetworkTask {

	final OrderDetailActivity activity;

	OrderLineLoader(OrderDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onPrepare() {
		if (activity.orderLineBean != null
				&& activity.orderLineBean.getContent().getNumRows() > 0) {
			List<OrderDetailOrderLineContentItemBean> itemList = activity.orderLineBean
					.getContent().getItems();
			// The bean's own list is reversed in place, so server order [a, b, c] becomes [c, b,
			// a] and c fills firstTimeText and firstInfoText.
			Collections.reverse(itemList);
			activity.orderLines.addAll(itemList);
			activity.firstTimeText.setText(activity.orderLines.get(0)
					.getOperDate());
			activity.firstInfoText.setText(activity.orderLines.get(0)
					.getOperName());
			activity.orderLineAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onWork() {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("userId", AppConfig.userId);
		content.put("orderId", activity.orderId);
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("inCode", "30010");
		reqParams.put("tokenId", AppConfig.apiKey);
		reqParams.put("content", content);
		try {
			String responseBody = HttpManager.postJson(activity, reqParams);
			Logger.verbose("OrderDetailActivity", "josnBody:" + responseBody);
			activity.orderLineBean = HttpManager.parseJson(responseBody,
					OrderDetailOrderLineBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
