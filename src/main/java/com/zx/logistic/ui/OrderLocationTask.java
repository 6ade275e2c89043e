/*
 * Fetches the vehicle position for one order and opens MyLocationActivity at it. onWork posts the
 * order id and stores the parsed reply on activity.orderMonitor. onPrepare reads it back and
 * passes the east/west value as longitude and the north/south value as latitude. A status other
 * than 200 shows the server's message as a toast instead.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.content.Intent;

import com.zx.logistic.bean.OrderMonitorBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.ui.map.MyLocationActivity;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步任务：订单定位
 * 
 */
class OrderLocationTask extends NetworkTask {
    final OrderListAdapter adapter;
	private final long orderId;

	OrderLocationTask(final OrderListAdapter adapter,final Context context, final long orderId) {
		super(context);
        this.adapter = adapter;
		this.orderId = orderId;
	}

	@Override
	public void onPrepare() {
		// With no stored reply, nothing is opened and no message is shown.
		if (adapter.activity.orderMonitor != null) {
			if (adapter.activity.orderMonitor.getStatus() == 200) {
				final String eAndw = adapter.activity.orderMonitor.getContent()
						.getEandw(); // 车辆的经度
				final String nAndS = adapter.activity.orderMonitor.getContent()
						.getNands(); // 车辆的纬度
				final Intent intent = new Intent(adapter.activity,
						MyLocationActivity.class);
				// The coordinates go on as the raw strings from the reply, not as parsed numbers,
				// together with isfromOrder set to true.
				intent.putExtra("isfromOrder", true);
				intent.putExtra("latitude", nAndS);
				intent.putExtra("longitude", eAndw);
				adapter.activity.startActivity(intent);
			} else {
				AppUtil.showToast(adapter.activity.orderMonitor.getMessage(),
						adapter.activity);
			}
		}
	}

	@Override
	public void onWork() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("orderId", orderId);

		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("inCode", "40002");
		requestMap.put("tokenId", AppConfig.apiKey);
		requestMap.put("content", paramsMap);

		try {
			String jsonString = HttpManager.postJson(adapter.activity,
					requestMap);
			// Kept on the activity, where onPrepare reads it.
			adapter.activity.orderMonitor = HttpManager.parseJson(jsonString,
					OrderMonitorBean.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
