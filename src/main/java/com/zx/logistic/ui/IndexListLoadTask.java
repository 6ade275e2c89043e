/*
 * Network task that loads the index list with request code 50002 and an empty content map. onWork
 * parses the reply into activity.indexList. onPrepare then shows it by building a new
 * ItemsListAdapter over the items and resizing the list view, or toasts the server message on a
 * non-200 status.
 */
package com.zx.logistic.ui;

import android.content.Context;

import com.zx.logistic.adapter.ItemsListAdapter;
import com.zx.logistic.bean.IndexListBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

class IndexListLoadTask extends NetworkTask {

	final SearchMode_IndexActivity activity;
	IndexListLoadTask(final SearchMode_IndexActivity activity,
			final Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onPrepare() {
		// The dialog and the pull-refresh are stopped first, so they end even when no reply was
		// parsed.
		activity.loadingDialog.dismiss();
		activity.myScrollView.stopRefresh();
		if (activity.indexList != null) {
			if (activity.indexList.getStatus() == 200) {
				activity.itemList = activity.indexList.getContent().getItems();
				// An empty item list leaves the previous adapter and list in place.
				if (activity.itemList.size() > 0) {
					activity.itemsAdapter = new ItemsListAdapter(activity,
							activity.itemList);
					activity.listView.setAdapter(activity.itemsAdapter);
					activity.setListViewHeight(activity.listView);
				}
			} else {
				AppUtil.showToast(activity.indexList.getMessage(), activity);
			}
		}
	}

	@Override
	public void onWork() {
		final HashMap<String, Object> content = new HashMap<String, Object>();
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("inCode", "50002");
		params.put("tokenId", AppConfig.apiKey);
		params.put("content", content);
		try {
			String josnBody = HttpManager.postJson(activity, params);
			Logger.verbose(SearchMode_IndexActivity.logTag, "josnBody:" + josnBody);
			activity.indexList = HttpManager.parseJson(josnBody,
					IndexListBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
