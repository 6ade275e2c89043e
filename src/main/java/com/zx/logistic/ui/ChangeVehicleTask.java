package com.zx.logistic.ui;

import android.content.Context;

import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步任务：订单详情页更换车辆（与 VehicleOrderTask 相同，回复不读）
 */
class ChangeVehicleTask extends NetworkTask {
	final OrderDetailActivity activity;

	ChangeVehicleTask(final OrderDetailActivity activity, final Context context) {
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
		// orderId was set by ChangeCarClickListener before the car picker opened.
		paramsMap.put("orderId", activity.orderId);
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
