/*
 * Submits a bid for the goods shown in GoodsDetailActivity and reports the result back on that
 * activity. onWork posts the bid and stores the parsed reply in activity.responseBean. onPrepare
 * reads that shared field, closes the progress dialog, and on status 200 shows a success toast and
 * closes the bid dialog.
 */
package com.zx.logistic.ui;

import android.content.Context;

import com.zx.logistic.bean.BaseResponseBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

class BidTask extends NetworkTask {
	final GoodsDetailActivity activity;

	private final String price;
	BidTask(GoodsDetailActivity activity, Context context, String price) {
		super(context);
		this.activity = activity;
		this.price = price;
	}

	@Override
	public void onPrepare() {
		if (activity.processDialog != null && activity.processDialog.isShowing()) {
			activity.processDialog.dismiss();
		}
		if (null != activity.responseBean
				&& activity.responseBean.getStatus() == 200) {
			AppUtil.showToast("竞价成功", activity);
			activity.biddDialog.dismiss();
		}

	}

	@Override
	public void onWork() {
		// The inner content carries the bid: goods id and vehicle code come from the activity, the
		// price from the constructor, the user id from AppConfig.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("biddGoodsId", activity.goodsId);
		params.put("price", price);
		params.put("vehicleCode", activity.vehicleCode);
		params.put("userId", AppConfig.userId);
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("inCode", "50009");
		map.put("tokenId", AppConfig.apiKey);
		map.put("content", params);
		try {
			String josnBody = HttpManager.postJson(activity, map);
			Logger.verbose("GoodsDetailActivity", "josnBody:"+josnBody);
			activity.responseBean = HttpManager.parseJson(josnBody,
					BaseResponseBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

}
