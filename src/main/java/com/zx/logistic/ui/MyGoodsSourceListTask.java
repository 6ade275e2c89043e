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

/**
 * Loads one page of the user's goods sources into allItems. Each item is also run through the
 * current state and type filters to build displayedItems.
 */
class MyGoodsSourceListTask extends NetworkTask{

	final Mygoods_source_Activity activity;

	private final int isRefresh;

	MyGoodsSourceListTask(Mygoods_source_Activity activity, Context context, int isRefresh) {
		super(context);
		this.activity = activity;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onPrepare() {
		if (activity.goodsBean == null) {
			activity.viewState = 3;
			activity.updateViewState();
		} else if (activity.goodsBean.getStatus() ==200) {
			activity.hasMore=activity.goodsBean.getContent().isHasNext();
			if (activity.goodsBean.getContent().getTotalNum() > 0) {
				List<MyGoodsSourceItemBean> items = activity.goodsBean
						.getContent().getItems();
				// In mode 1, items are prepended one by one, so a page [a, b, c] lands as c, b,
				// a. filterItem receives isRefresh so it can place the item to match.
				if(isRefresh!=0){
					for (MyGoodsSourceItemBean item : items) {
						activity.allItems.addFirst(item);
						activity.filterItem(item, activity.stateFilter, activity.typeFilter, isRefresh);
					}
				}else{
					activity.allItems.addAll(items);
					for (MyGoodsSourceItemBean item : items) {
						activity.filterItem(item, activity.stateFilter, activity.typeFilter, isRefresh);
					}
				}
			}
			// This checks the filtered list. State 4 can show while allItems still holds entries
			// hidden by the filters.
			if(((activity.displayedItems.size()) == 0)){
				activity.viewState = 4;
			}else{
				activity.viewState = 5;
			}
			activity.updateViewState();
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			activity.refreshList();
		} else {
			activity.viewState = 3;
			activity.updateViewState();
			Toast.makeText(activity.getApplicationContext(), activity.goodsBean.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onWork() {
		Map<String, Object> innerMap = new HashMap<String, Object>();
		innerMap.put("opId", AppConfig.userId);
		// pageIndex is sent as-is, not converted to a string.
		innerMap.put("page", activity.pageIndex);

		Map<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("inCode", "50011");
		reqMap.put("tokenId", AppConfig.apiKey);
		reqMap.put("content", innerMap);
		try {
			String josnBody = HttpManager.postJson(activity, reqMap);
			Logger.verbose("Mygoods_source_Activity", "josnBody:" + josnBody);
			// postJson and parseJson catch their own failures and return null, so a failed
			// request leaves goodsBean null and onPrepare shows the error page.
			activity.goodsBean = HttpManager.parseJson(josnBody, MyGoodsBean.class);
		} catch (Exception e1) {
		}
	}
}
