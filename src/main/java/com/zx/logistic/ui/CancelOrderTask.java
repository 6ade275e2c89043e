/*
 * Network task that sends an order-state change and then reports the result. It uses request code
 * 30002 with the user id, order id and change type. onWork stores the parsed reply in
 * activity.maxOrderState. onPrepare reads that field, dismisses the loading dialog, and toasts
 * either the reply content or its error message.
 */
package com.zx.logistic.ui;

import android.content.Context;

import com.zx.logistic.bean.MaxOrderStateBean;
import com.zx.logistic.bean.OrderDetailContentItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

class CancelOrderTask extends NetworkTask {

	private final OrderDetailContentItemBean orderDetail;
	private final int changeType;
	final OrderDetailActivity activity;
	CancelOrderTask(final OrderDetailActivity activity, final Context context,
			final OrderDetailContentItemBean orderDetail, final int changeType) {
		super(context);
		this.activity = activity;
		this.orderDetail = orderDetail;
		this.changeType = changeType;
	}

	@Override
	public void onPrepare() {
		// The loading dialog is closed before the result is shown, whether or not a reply was
		// parsed.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (activity.maxOrderState != null) {
			// Status 200 shows the nested content text; any other status shows the reply's
			// message.
			if (activity.maxOrderState.getStatus() == 200) {
				AppUtil.showToast(activity.maxOrderState.getContent().getContent(), activity);

			} else {
				AppUtil.showToast(activity.maxOrderState.getMessage(), activity);
			}
		}
	}

	@Override
	public void onWork() {
		final Map<String, Object> content = new HashMap<String, Object>();
		content.put("userId", AppConfig.userId);
		content.put("orderId", orderDetail.getOrderId());
		content.put("type", changeType);

		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("inCode", "30002");
		params.put("tokenId", AppConfig.apiKey);
		params.put("content", content);
		// If posting or parsing throws, maxOrderState keeps whatever it held before, and onPrepare
		// reports that value.
		try {
			String josnBody = HttpManager.postJson(activity, params);
			activity.maxOrderState = HttpManager.parseJson(josnBody,
					MaxOrderStateBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
