package com.zx.logistic.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.logistic.bean.RegistBean;
import com.zx.logistic.bean.SelectCarContentItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the stored road code under inCode 40063 and toasts the outcome. The road's row leaves
 * addressItems only once the server has deleted it.
 */
class RoadDeleteTask extends NetworkTask {
	
	final CommonUseAddressActivity activity;
	/** 要删除的线路编号 */
	private final long roadCode;

	/**
	 * The road code is fixed here, so later list changes do not alter which road is sent.
	 */
	RoadDeleteTask(CommonUseAddressActivity activity, Context context, long roadCode) {
		super(context);
		this.activity = activity;
		this.roadCode = roadCode;
	}

	@Override
	public void onPrepare() {
		// A null registBean shows nothing. Status 200 toasts the content info and removes the row
		// (if the screen is still open), and any other status toasts the message.
		if (activity.registBean != null) {
			if (activity.registBean.getStatus() == 200) {
				String info = activity.registBean.getContent().getInfo();
				Toast.makeText(activity.getApplicationContext(), info, Toast.LENGTH_SHORT)
				.show();
				if (activity.addressItems != null) {
					for (SelectCarContentItemBean item : activity.addressItems) {
						if (item.getRoadCode() == roadCode) {
							activity.addressItems.remove(item);
							break;
						}
					}
					// An emptied list switches the page to state 4. notifyDataSetChanged runs in
					// every case, so the row disappears.
					if (activity.addressItems.size() == 0) {
						activity.pageState = 4;
						activity.updatePageVisibility();
					}
					activity.adapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(activity.getApplicationContext(),
				activity.registBean.getMessage(), Toast.LENGTH_SHORT)
				.show();
			}
		}
	}

	@Override
	public void onWork() {
		// 第一步：准备参数
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("roadCode", roadCode);

		// 第二步：合并参数
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("inCode", "40063");
		body.put("tokenId", AppConfig.apiKey);
		body.put("content", params);

		try {
			// 第三步：json序列化
			String josnBody = HttpManager.postJson(activity, body);
			// 第四部：json反序列化成对象
			activity.registBean = HttpManager.parseJson(josnBody, RegistBean.class);
		} catch (Exception e) {
			// The exception is only printed, and registBean keeps its earlier value.
			e.printStackTrace();
		}

	}
}
