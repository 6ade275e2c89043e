/*
 * Builds the request (code 50008) from the activity's origin and destination codes, the filters
 * given here, the owner id and the current page index. On a 200 reply the items are merged into
 * activity.items, viewState is set and the adapter is notified. refreshMode 0 appends the page,
 * and any other mode puts it in front. Each outcome stops both the refresh and the load-more
 * indicators, and failure outcomes leave activity.items unchanged.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.logistic.bean.SearchAnswerGoodsBean;
import com.zx.logistic.bean.SearchAnswerGoodsContentItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads one page of goods for the search-result list. onWork stores the parsed reply in
 * activity.res, and onPrepare reads it from there.
 */
class SearchGoodsAnswerTask extends NetworkTask {

	private final int refreshMode;
	private final String goodsType;
	private final String pubStatus;
	private final int isBidd;
	final SearchGoodsAnswerActivity activity;

	SearchGoodsAnswerTask(final SearchGoodsAnswerActivity activity,
			Context context,final int refreshMode,
			final String goodsType, final String pubStatus,
			final int isBidd) {
		super(context);
		this.activity = activity;
		this.refreshMode = refreshMode;
		this.goodsType = goodsType;
		this.pubStatus = pubStatus;
		this.isBidd = isBidd;
	}

	@Override
	public void onPrepare() {
		if (activity.res != null) {
			// A null bean or a status other than 200 sets viewState 3. A status of 200 with
			// totalNum 0 leaves the list unchanged.
			if (activity.res.status == 200) {
				// hasMore is updated from the reply even when the reply holds no items.
				activity.hasMore = activity.res.getContent()
						.isHasNext();
				if (activity.res.getContent().getTotalNum() > 0) {
					List<SearchAnswerGoodsContentItemBean> itemList = activity.res
							.getContent().getItems();
					if (refreshMode == 0)
						activity.items.addAll(itemList);
					else {

						// Calling addFirst for each item reverses the page: items a, b, c end up
						// ahead of the old rows as c, b, a.
						for (SearchAnswerGoodsContentItemBean item : itemList) {
							activity.items.addFirst(item);
						}
					}
				}
				// viewState 4 means the list is still empty after the merge and 5 means it has
				// rows; updateVisibility runs next.
				if (activity.items.size() == 0) {
					activity.viewState = 4;
				} else {
					activity.viewState = 5;
				}
				activity.updateVisibility();
				activity.listView.stopRefresh();
				activity.listView.stopLoadMore();
				// Only this branch notifies the adapter; the failure branches leave the shown rows
				// as they were.
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.viewState = 3;
				activity.updateVisibility();
				activity.listView.stopRefresh();
				activity.listView.stopLoadMore();
				// A non-200 reply also toasts the server's message, while a null reply shows no
				// toast.
				Toast.makeText(activity.getApplicationContext(),activity.res.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			activity.viewState = 3;
			activity.updateVisibility();
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
		}
	}

	@Override
	public void onWork() {
		final Map<String, Object> content = new HashMap<String, Object>();
		content.put("sourceProvince", activity.sourceProvinceCode);
		content.put("sourceRegion", activity.sourceCityCode);
		content.put("sourceCounty", activity.sourceCountryCode);
		content.put("desProvince", activity.destProvinceCode);
		content.put("desRegion", activity.destCityCode);
		content.put("desCounty", activity.destCountryCode);
		content.put("goodsType", goodsType);
		content.put("pubSts", pubStatus);
		content.put("isBidd", isBidd);
		content.put("ownId", activity.ownId);
		// page is sent as a string while isBidd goes as an int, and pageIndex must be set on the
		// activity before the task starts.
		content.put("page", String.valueOf(activity.pageIndex));

		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("inCode", "50008");
		params.put("tokenId", AppConfig.apiKey);
		params.put("content", content);
		// If the request or parsing throws, activity.res keeps whatever it held before.
		try {
			String josnBody = HttpManager.postJson(activity, params);
			Logger.verbose("SearchAnswerActivity", "josnBody:" + josnBody);
			activity.res = HttpManager.parseJson(josnBody,
					SearchAnswerGoodsBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
