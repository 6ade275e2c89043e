/*
 * Loads one page of reviews for the current user and merges it into MyAppriseActivity's list.
 * onWork posts the request with AppConfig.userId and activity.page and stores the parsed reply in
 * activity.apprise. onPrepare reads that field, adds the items, sets activity.state to 3, 4 or 5
 * and refreshes the views.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.logistic.bean.AppriseListBean;
import com.zx.logistic.bean.AppriseListContentItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AppriseListTask extends NetworkTask {
	final MyAppriseActivity activity;
	/**
	 * 0 appends the page at the tail; any other value puts its items at the head.
	 */
	private final int loadMode;

	AppriseListTask(MyAppriseActivity activity, Context context,
			int loadMode) {
		super(context);
		this.activity = activity;
		this.loadMode = loadMode;
	}

	@Override
	public void onPrepare() {
		if (activity.apprise != null) {
			if (activity.apprise.getStatus() == 200) {
				// The server's hasNext decides whether the next load-more raises page.
				activity.hasMore = activity.apprise.getContent()
						.isHasNext();
				if (activity.apprise.getContent().getTotalNum() > 0) {
					List<AppriseListContentItemBean> list = activity.apprise
							.getContent().getItems();

					if (loadMode == 0) {
						activity.appriseList.addAll(list);
					} else {
						// Adding each item at the head reverses the page: items A, B, C end up as
						// C, B, A in front of the old entries.
						for (AppriseListContentItemBean bean : list) {
							activity.appriseList.addFirst(bean);
						}
					}
				}
				// The state follows the whole list, so an empty page after earlier pages still
				// gives 5.
				if (activity.appriseList.size() == 0) {
					activity.state = 4;
				} else {
					activity.state = 5;
				}
				activity.updateVisibility();
				activity.listView.stopRefresh();
				activity.listView.stopLoadMore();
				activity.apprised.notifyDataSetChanged();
			} else {
				activity.state = 3;
				activity.updateVisibility();
				Toast.makeText(activity.getApplicationContext(),
						activity.apprise.getMessage(), Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			activity.state = 3;
			activity.updateVisibility();
		}
	}

	@Override
	public void onWork() {
		// http发送请求
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("areCommentsUser", AppConfig.userId);
		content.put("page", activity.page);
		
		Map<String, Object> paramters = new HashMap<String, Object>();
		paramters.put("inCode", "50003");
		paramters.put("tokenId", AppConfig.apiKey);
		paramters.put("content", content);
		try {

			String josnBody = HttpManager.postJson(activity, paramters);
			Logger.verbose("AppriseListActivity", "josnBody:" + josnBody);
			activity.apprise = HttpManager.parseJson(josnBody,
					AppriseListBean.class);
		} catch (Exception e) {
			// A failed post or parse is only printed, and activity.apprise keeps whatever it held
			// before.
			e.printStackTrace();
		}
	}
}
