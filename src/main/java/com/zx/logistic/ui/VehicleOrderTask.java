/*
 * Sends the chosen vehicle code for an order and refreshes the screen that started the task.
 * onWork stores the parsed reply in the private result field. onPrepare toasts the reply's content
 * text on status 200, or the server's message otherwise. The Context decides the refresh: a
 * MyOrderActivity reloads its list, and any other context is cast to OrderDetailActivity, so the
 * task must be started from one of those two.
 */
package com.zx.logistic.ui;

import android.content.Context;

import com.zx.logistic.bean.MaxOrderStateBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步任务：车辆运单
 * 
 */
class VehicleOrderTask extends NetworkTask {
	private final String vehicleCode;
	private final long orderId;
	private MaxOrderStateBean result;

	/**
	 * Links the vehicle chosen for an order and shows the server's reply. On success the screen
	 * that asked (the order list or the order detail) reloads, so it shows the new plate.
	 */
	VehicleOrderTask(final Context context, final String vehicleCode, final long orderId) {
		super(context);
		this.vehicleCode = vehicleCode;
		this.orderId = orderId;
	}

	@Override
	public void onPrepare() {
		// A null result, as left when posting or parsing throws, shows nothing and triggers no
		// reload.
		if (result != null) {
			if (result.getStatus() == 200) {
				AppUtil.showToast(result.getContent().getContent(), context);
				if (context instanceof MyOrderActivity) {
					((MyOrderActivity) context).reloadOrders();
				} else {
					((OrderDetailActivity) context).reloadOrder();
				}
			} else {
				AppUtil.showToast(result.getMessage(), context);
			}
		}
	}

	@Override
	public void onWork() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();

		// userId comes from AppConfig; the vehicle code and order id come from the constructor.
		paramsMap.put("userId", AppConfig.userId);
		paramsMap.put("vehicleCode", vehicleCode);
		paramsMap.put("orderId", orderId);
		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("inCode", "30007");
		requestMap.put("tokenId", AppConfig.apiKey);
		requestMap.put("content", paramsMap);

		try {
			// Posting and parsing share one try block, so a failure in either leaves result null.
			result = HttpManager.parseJson(HttpManager.postJson(context, requestMap),
					MaxOrderStateBean.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
