/*
 * Submits the chosen goods source against the activity's car source and reports the result. onWork
 * sends inCode 30005 with the user id, the first selected goods id and carSourceId, and stores the
 * parsed reply in activity.registBean. onPrepare then reads that field, dismisses the progress
 * dialog and shows a toast.
 */
package com.zx.logistic.ui;

import android.content.Context;

import com.zx.logistic.bean.RegistBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

class GrabGoodsSourceTask extends NetworkTask {
	final SelectGoodsSourceActivity activity;

	GrabGoodsSourceTask(SelectGoodsSourceActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onPrepare() {
		if (activity.progressDialog.isShowing() || activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		if (activity.registBean != null) {
			if (activity.registBean.getStatus() == 200) {
				String message = activity.registBean.getMessage();

				// Only status 200 with a message of exactly "SUCESS" counts as success: the toast
				// shows the content's text and the screen finishes. Any other reply toasts its
				// message and the screen stays open.
				if ("SUCESS".equals(message)) {
					AppUtil.showToast(activity.registBean.getContent().getContent(), activity);
					activity.finish();
				} else {
					AppUtil.showToast(activity.registBean.getMessage(),
							activity);
				}
			} else {
				AppUtil.showToast(activity.registBean.getMessage(),
						activity);
			}
		}
		
	}

	@Override
	public void onWork() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("userId", AppConfig.userId);
		// get(0) needs the one id that GoodsSourceRowClickListener keeps. An empty list throws
		// IndexOutOfBoundsException and a non-numeric id throws NumberFormatException, both
		// outside the try.
		dataMap.put("goodsId", Long.parseLong(activity.selectedGoodsIds.get(0)));
		dataMap.put("carSourceId", activity.carSourceId);

		Map<String, Object> allDataMap = new HashMap<String, Object>();
		allDataMap.put("inCode", "30005");
		allDataMap.put("tokenId", AppConfig.apiKey);
		allDataMap.put("content", dataMap);

		try {
			String json = HttpManager.postJson(activity, allDataMap);
			Logger.verbose("SelectGoodsSourceActivity", "josnBody:" + json);
			activity.registBean = HttpManager.parseJson(json, RegistBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
