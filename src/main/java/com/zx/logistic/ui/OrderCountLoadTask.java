/*
 * Network task that fetches the user's order count with request code 30009. onWork parses the
 * reply into activity.orderCountBean. When the status is 200, onPrepare writes the count into both
 * myOrderCountTV and upMyOrderCountTV.
 */
package com.zx.logistic.ui;

import android.content.Context;

import com.zx.logistic.bean.MyOrderCountBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

class OrderCountLoadTask extends NetworkTask {

	final SearchMode_IndexActivity activity;
	OrderCountLoadTask(final SearchMode_IndexActivity activity,
			final Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onPrepare() {
		// A null bean or a non-200 status leaves both counters showing their previous text.
		if (activity.orderCountBean != null) {
			if (activity.orderCountBean.getStatus() == 200) {

				activity.myOrderCountTV.setText(activity.orderCountBean.getContent()
						.getCount());
				activity.upMyOrderCountTV.setText(activity.orderCountBean.getContent()
						.getCount());

			}
		}
	}

	@Override
	public void onWork() {
		final Map<String, Object> content = new HashMap<String, Object>();
		content.put("userId", AppConfig.userId);

		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("inCode", "30009");
		params.put("tokenId", AppConfig.apiKey);
		params.put("content", content);
		// If posting or parsing throws, orderCountBean keeps its earlier value, and onPrepare
		// shows that value.
		try {
			String josnBody = HttpManager.postJson(activity, params);
			Logger.verbose(SearchMode_IndexActivity.logTag, "josnBody:" + josnBody);
			activity.orderCountBean = HttpManager.parseJson(josnBody,
					MyOrderCountBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	

}
