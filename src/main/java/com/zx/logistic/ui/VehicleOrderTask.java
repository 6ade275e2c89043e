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
	private final String vehicleCode;
	private final long orderId;

	/**
	 * Links the vehicle chosen for an order. onPrepare is empty and the response is never read.
	 */
	VehicleOrderTask(final Context context, final String vehicleCode, final long orderId) {
		super(context);
		this.vehicleCode = vehicleCode;
		this.orderId = orderId;
	}

	@Override
	public void onPrepare() {

	}

	@Override
	public void onWork() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();

		paramsMap.put("userId", AppConfig.userId);
		paramsMap.put("vehicleCode", vehicleCode);
		paramsMap.put("orderId", orderId);
		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("inCode", "30007");
		requestMap.put("tokenId", AppConfig.apiKey);
		requestMap.put("content", paramsMap);

		try {
			HttpManager.postJson(context, requestMap);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
