/*
 * Sends a new state for one order and, on success, removes that order from the shown list. The
 * caller must have set activity.progressDialog, which onPrepare dismisses first. onPrepare then
 * reads the reply that onWork left in adapter.orderStateResult and toasts either the reply's
 * content text or the server's message.
 */
package com.zx.logistic.ui;

import android.content.Context;

import com.zx.logistic.bean.MaxOrderStateBean;
import com.zx.logistic.bean.OrderItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步任务：修改订单
 * 
 */
class OrderStateTask extends NetworkTask {
    final OrderListAdapter adapter;
	private final OrderItemBean orderItem;
	private final int stateType;

	OrderStateTask(final OrderListAdapter adapter, final Context context,
			           final OrderItemBean orderItem, final int stateType) {
		super(context);
        this.adapter = adapter;
		this.orderItem = orderItem;
		this.stateType = stateType;
	}

	@Override
	public void onPrepare() {
		// Dismissed before the reply is checked, so the dialog closes on success and on failure
		// alike.
		if (adapter.activity.progressDialog.isShowing()
				&& adapter.activity.progressDialog != null) {
			adapter.activity.progressDialog.dismiss();
		}
		if (adapter.orderStateResult != null) {
			if (adapter.orderStateResult.getStatus() == 200) {
				AppUtil.showToast(adapter.orderStateResult.getContent()
						.getContent(), adapter.activity);
				// The row leaves this list whatever state was sent, so confirming and cancelling
				// both drop it. remove matches the stored item with equals.
				adapter.activity.orderItems.remove(orderItem);
				adapter.notifyDataSetChanged();
			} else {
				AppUtil.showToast(adapter.orderStateResult.getMessage(),
						adapter.activity);
			}
		}
	}

	@Override
	public void onWork() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("userId", AppConfig.userId);
		paramsMap.put("orderId", orderItem.getOrderId());
		// type carries the numeric code that the dialog listener parsed from stateMap.
		paramsMap.put("type", stateType);
		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("inCode", "30002");
		requestMap.put("tokenId", AppConfig.apiKey);
		requestMap.put("content", paramsMap);

		try {
			final String jsonString = HttpManager.postJson(adapter.activity,
					requestMap);
			adapter.orderStateResult = HttpManager.parseJson(jsonString,
					MaxOrderStateBean.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
