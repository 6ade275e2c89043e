/*
 * Fetches one page of the user's saved addresses into CommonUseAddressActivity. onWork stores the
 * parsed SelectCarBean on the activity. onPrepare merges the page into addressItems, sets hasMore
 * and pageState, stops the list's refresh and load-more indicators and refreshes the adapter.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.logistic.bean.SelectCarBean;
import com.zx.logistic.bean.SelectCarContentItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * loadMode 0 appends the page at the end. Any other value replaces the list with it (page one).
 */
class CommonUseAddressLoadTask extends NetworkTask {

	final CommonUseAddressActivity activity;

	private final int loadMode;

	CommonUseAddressLoadTask(CommonUseAddressActivity activity, Context context, int loadMode) {
		super(context);
		this.activity = activity;
		this.loadMode = loadMode;
	}

	@Override
	public void onPrepare() {
		// onDestroy has emptied the activity's lists; a screen that is gone needs no update.
		if (activity.addressItems == null) {
			return;
		}
		if (activity.selectCarBean != null) {
			if (activity.selectCarBean.status == 200) {
				// hasMore comes straight from the server's hasNext flag, whatever the page size.
				activity.hasMore = activity.selectCarBean.getContent().isHasNext();
				int totalNum = activity.selectCarBean.getContent().getTotalNum();
				// 0 追加到末尾，其他替换现有的行
				if (loadMode != 0) {
					activity.addressItems.clear();
				}
				// When totalNum is zero no items are added, so in replace mode the list stays
				// empty.
				if (totalNum > 0) {
					List<SelectCarContentItemBean> beans = activity.selectCarBean
							.getContent().getItems();
					activity.addressItems.addAll(beans);
				}
				// pageState becomes 4 for an empty list and 5 otherwise; a failed request sets 3
				// further down.
				if (activity.addressItems.size() == 0) {
					activity.pageState = 4;
				} else {
					activity.pageState = 5;
				}
				activity.updatePageVisibility();
				// 结束下拉刷新和加载更多
				activity.listView.stopRefresh();
				activity.listView.stopLoadMore();
				activity.adapter.notifyDataSetChanged();

			} else {
				activity.pageState = 3;
				activity.updatePageVisibility();
				Logger.debug("CommonUseAddressActivity", "error");
				Toast.makeText(
						activity.getApplicationContext(),
						activity.selectCarBean.getMessage(), Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			activity.pageState = 3;
			activity.updatePageVisibility();
		}
	}

	@Override
	public void onWork() {
		// 第一步：准备参数
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", AppConfig.userId);
		// The page comes from activity.pageNo, with ten items per page.
		params.put("page", activity.pageNo);
		params.put("count", "10");
		params.put("roadType", "2");

		// 第二步：合并参数
		Map<String, Object> jsonBody = new HashMap<String, Object>();
		jsonBody.put("inCode", "40062");
		jsonBody.put("tokenId", AppConfig.apiKey);
		jsonBody.put("content", params);

		try {
			// 第三步：json序列化
			String josnBody = HttpManager.postJson(activity, jsonBody);
			// 第四部：json反序列化成对象
			activity.selectCarBean = HttpManager.parseJson(josnBody, SelectCarBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
