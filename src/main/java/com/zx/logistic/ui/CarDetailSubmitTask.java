/*
 * Submits a request that links activity.goodsId to the car source for the current user, then
 * reports the outcome. onWork stores the parsed RegistBean on the activity. onPrepare closes the
 * progress dialog and either toasts the server's text, sets result 222 and finishes, or toasts the
 * error message.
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

class CarDetailSubmitTask extends NetworkTask {
	
	final CarDetailActivity activity;

	CarDetailSubmitTask(CarDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onPrepare() {
		if (activity.dealProgress.isShowing() || activity.dealProgress != null) {
			activity.dealProgress.dismiss();
		}
		if (activity.registBean != null) {
			// Success needs status 200 and a message exactly equal to "SUCESS", spelled as here;
			// anything else goes to the error toast.
			if (activity.registBean.getStatus() == 200
					&& "SUCESS".equals(activity.registBean.getMessage())) {

				String toastContent = activity.registBean.getContent().getContent();
				AppUtil.showToast(toastContent, activity);
				// Result code 222 reaches the screen that started this activity for a result.
				activity.setResult(222);
				activity.finish();

			} else {
				AppUtil.showToast(activity.registBean.getMessage(), activity);
			}
		}
	}

	@Override
	public void onWork() {
		// 第一步：准备参数
		 Map<String, Object> params = new HashMap<String, Object>();
		 params.put("userId", AppConfig.userId);
		 params.put("goodsId", activity.goodsId);
		 params.put("carSourceId", activity.carSourceId);
		 

		// 第二步：合并参数
		Map<String, Object> jsonBody = new HashMap<String, Object>();
		jsonBody.put("inCode", "30005");
		jsonBody.put("tokenId", AppConfig.apiKey);
		jsonBody.put("content", params);

		try {
			// 第三步：json序列化
			String josnBody = HttpManager.postJson(activity, jsonBody);
			Logger.verbose("CarDetailActivity", "josnBody:" + josnBody);
			// 第四部：json反序列化成对象
			activity.registBean = HttpManager.parseJson(josnBody, RegistBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
