package com.zx.logistic.ui;

import android.content.Context;

import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步任务：车辆运单
 * 
 */
class VehicleOrderTask extends NetworkTask {
	final MyOrderActivity activity;

	/**
	 * Links the vehicle chosen for an order. onPrepare is empty and the response is never read.
	 */
	VehicleOrderTask(final MyOrderActivity activity, final Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onPrepare() {

	}

	@Override
	public void onWork() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();

		paramsMap.put("userId", AppConfig.userId);
		paramsMap.put("vehicleCode", activity.vehicleCode);
		// requestCode holds the order id that SelectCarClickListener2 stored before opening the
		// car picker.
		paramsMap.put("orderId", activity.requestCode);
		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("inCode", "30007");
		requestMap.put("tokenId", AppConfig.apiKey);
		requestMap.put("content", paramsMap);

		try {
			HttpManager.postJson(activity, requestMap);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
