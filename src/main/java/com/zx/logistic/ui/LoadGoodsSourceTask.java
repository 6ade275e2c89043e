/*
 * Loads one page of the user's goods sources for SelectGoodsSourceActivity and sorts it into the
 * full and filtered lists. onWork posts inCode 50011 with the user id and page and stores the
 * reply in activity.goodsBean, which onPrepare then reads. Each item goes into allGoods and is
 * passed to addIfMatches with the current state and type filters. pageState then picks what
 * updatePageVisibility shows: 3 for a null or non-200 reply, 4 for an empty result and 5
 * otherwise.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.logistic.bean.MyGoodsBean;
import com.zx.logistic.bean.MyGoodsSourceItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LoadGoodsSourceTask extends NetworkTask {
	final SelectGoodsSourceActivity activity;
	private final int loadMode;

	LoadGoodsSourceTask(SelectGoodsSourceActivity activity, Context context, int loadMode) {
		super(context);
		this.activity = activity;
		this.loadMode = loadMode;
	}

	@Override
	public void onPrepare() {
		if (activity.goodsBean != null) {
			if (activity.goodsBean.getStatus() == 200) {
				activity.hasMore = activity.goodsBean.getContent().isHasNext();
				if (activity.goodsBean.getContent().getTotalNum() > 0) {
					List<MyGoodsSourceItemBean> items = activity.goodsBean.getContent()
							.getItems();
					// loadMode 0 appends the whole page. Other modes push each item to the front
					// of allGoods, which reverses the page order. Both paths pass loadMode on to
					// addIfMatches.
					if (loadMode == 0) {
						activity.allGoods.addAll(items);
						for (MyGoodsSourceItemBean bean : items) {
							activity.addIfMatches(bean, activity.selectedState, activity.selectedType,
									loadMode);
						}
					} else
						for (MyGoodsSourceItemBean bean : items) {
							activity.allGoods.addFirst(bean);
							activity.addIfMatches(bean, activity.selectedState, activity.selectedType,
									loadMode);
						}
				}

				// State 4 is used both when allGoods is empty and when goodsList is empty, so
				// those two cases look the same. State 5 needs at least one entry in goodsList.
				if (activity.allGoods.size() == 0) {
					activity.pageState = 4;
					activity.updatePageVisibility();
				} else {
					if (activity.goodsList.size() == 0) {
						activity.pageState = 4;
						activity.updatePageVisibility();
					} else {
						activity.pageState = 5;
						activity.updatePageVisibility();
					}
				}

				activity.listView.stopRefresh();
				activity.listView.stopLoadMore();
				activity.updateState();
			} else {
				activity.pageState = 3;
				activity.updatePageVisibility();
				Toast.makeText(activity.getApplicationContext(), activity.goodsBean.getMessage(),
						Toast.LENGTH_SHORT).show();

			}

		} else {
			activity.pageState = 3;
			activity.updatePageVisibility();
		}

	}

	@Override
	public void onWork() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("opId", AppConfig.userId);
		dataMap.put("page", activity.page);

		Map<String, Object> allDataMap = new HashMap<String, Object>();
		allDataMap.put("inCode", "50011");
		allDataMap.put("tokenId", AppConfig.apiKey);
		allDataMap.put("content", dataMap);

		// postJson and parseJson catch their own failures and return null, so a failed request
		// leaves goodsBean null and onPrepare shows the error page.
		try {
			String json = HttpManager.postJson(activity, allDataMap);
			Logger.verbose("SelectGoodsSourceActivity", "josnBody:" + json);
			activity.goodsBean = HttpManager.parseJson(json, MyGoodsBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
