/*
 * Fetches one page of bids for the activity's goodsId and merges it into bidItems. onWork posts
 * inCode 50012 with goodsId and pageIndex and stores the reply in activity.bidBean. onPrepare then
 * reads that field, updates hasMore, adds the items, stops the list's refresh and load-more
 * indicators and calls refreshBidList. A null reply, or a reply whose status isn't 200, sets
 * viewState 3 and calls updateVisibility; only the non-200 case also toasts the server message.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.logistic.bean.SelectBidBean;
import com.zx.logistic.bean.SelectBidContentItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LoadBidListTask extends NetworkTask{
	final SelectBidActivity activity;
	private final int loadMode;

	LoadBidListTask(SelectBidActivity activity, Context context, int loadMode) {
		super(context);
		this.activity=activity;
		this.loadMode=loadMode;
	}

	@Override
	public void onPrepare() {
		if (activity.bidBean != null) {
			if (activity.bidBean.getStatus() == 200) {
				activity.hasMore = activity.bidBean.getContent().isHasNext();
				if (activity.bidBean.getContent().getTotalNum() > 0) {
					List<SelectBidContentItemBean> items = activity.bidBean.getContent()
							.getItems();
					// loadMode 0 appends the page in order. Any other mode pushes each item to the
					// front one at a time, so a page of A, B, C ends up as C, B, A ahead of the
					// older items.
					if (loadMode == 0)
						activity.bidItems.addAll(activity.bidBean.getContent().getItems());
					else
						for (SelectBidContentItemBean bean : items) {
							activity.bidItems.addFirst(bean);
						}
				}
				activity.listView.stopRefresh();
				activity.listView.stopLoadMore();
				activity.refreshBidList();
			} else {
				activity.viewState = 3;
				activity.updateVisibility();
				Toast.makeText(activity.getApplicationContext(), activity.bidBean.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

		} else {
			activity.viewState = 3;
			activity.updateVisibility();
		}
		
	}

	@Override
	public void onWork() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("goodsId", activity.goodsId);
		dataMap.put("page", String.valueOf(activity.pageIndex));
		
		Map<String, Object> allDataMap = new HashMap<String, Object>();
		allDataMap.put("inCode", "50012");
		allDataMap.put("tokenId", AppConfig.apiKey);
		allDataMap.put("content", dataMap);
		
		// postJson and parseJson catch their own failures and return null, so a failed request
		// leaves bidBean null and onPrepare shows the error page.
		try{
			String json = HttpManager.postJson(activity, allDataMap);
			Logger.verbose("SelectBidActivity","josnBody:"+json);
			activity.bidBean = HttpManager.parseJson(json, SelectBidBean.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

}
