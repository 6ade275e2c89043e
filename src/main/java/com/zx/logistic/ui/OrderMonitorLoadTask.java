/*
 * Network task that asks for an order's current position with request code 40002. onWork parses
 * the reply into activity.monitorBean. On status 200, onPrepare opens MyLocationActivity with the
 * coordinates; otherwise it toasts the server message.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.content.Intent;

import com.zx.logistic.bean.OrderMonitorBean;
import com.zx.logistic.ui.map.MyLocationActivity;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.NetworkTask;
import com.zx.logistic.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

class OrderMonitorLoadTask extends NetworkTask {

	private final long orderId;
	final OrderDetailActivity activity;
	OrderMonitorLoadTask(final OrderDetailActivity activity,
			final Context context, final long orderId) {
		super(context);
		this.activity = activity;
		this.orderId = orderId;
	}

	@Override
	public void onPrepare() {
		if (activity.monitorBean != null) {
			if (activity.monitorBean.getStatus() == 200) {
				// Eandw is passed as the longitude and Nands as the latitude, both as strings.
				String longitude = activity.monitorBean.getContent().getEandw();
				String latitude = activity.monitorBean.getContent().getNands();
				Intent intent = new Intent(activity,
						MyLocationActivity.class);
				// The extra keys isfromOrder, latitude and longitude are the ones
				// MyLocationActivity has to read.
				intent.putExtra("isfromOrder", true);

				intent.putExtra("latitude", latitude);
				intent.putExtra("longitude", longitude);

				activity.startActivity(intent);
			} else {
				AppUtil.showToast(activity.monitorBean.getMessage(), activity);
			}

		}
	}

	@Override
	public void onWork() {
		final Map<String, Object> content = new HashMap<String, Object>();
		content.put("orderId", orderId);

		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("inCode", "40002");
		params.put("tokenId", AppConfig.apiKey);
		params.put("content", content);
		// If the request throws, monitorBean keeps its earlier value, and onPrepare acts on that
		// value.
		try {
			String josnBody = HttpManager.postJson(activity, params);
			activity.monitorBean = HttpManager.parseJson(josnBody,
					OrderMonitorBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
