/*
 * Loads one page of addresses for the address picker and merges it into
 * AddDetailAddressActivity.itemList. onWork posts a request with inCode 40062 and the current
 * pageIndex, then stores the parsed reply in selectCarBean. onPrepare reads that field, updates
 * hasMore and the list, and stops the list's refresh and load-more indicators.
 */
package com.zx.logistic.ui;

import android.content.Context;

import com.zx.logistic.bean.SelectCarBean;
import com.zx.logistic.bean.SelectCarContentItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AddressListLoadTask extends NetworkTask {

	final AddDetailAddressActivity activity;
	private final int loadMode;
	
	AddressListLoadTask(AddDetailAddressActivity activity, Context context, int loadMode) {
		super(context);
		this.activity = activity;
		this.loadMode = loadMode;
	}
	
	@Override
	public void onPrepare() {
		if (this.activity.selectCarBean!=null&&this.activity.selectCarBean.status==200){
			this.activity.hasMore=this.activity.selectCarBean.getContent().isHasNext();
			// loadMode 0 appends the page; any other mode replaces the list, which then stays
			// empty if totalNum is 0.
			if (this.loadMode != 0) {
				this.activity.itemList.clear();
			}
			if (this.activity.selectCarBean.getContent().getTotalNum() > 0) {
				List<SelectCarContentItemBean> newItems = this.activity.selectCarBean.getContent().getItems();
				this.activity.itemList.addAll(newItems);
			}
			this.activity.addressAdapter.notifyDataSetChanged();
		}
		// Runs even when the reply is null or not status 200, so the indicators are always
		// stopped.
		this.activity.addressListView.stopRefresh();
		this.activity.addressListView.stopLoadMore();

	}

	@Override
	public void onWork() {
		Map<String, Object> contentMap = new HashMap<String, Object>();
		contentMap.put("userId",AppConfig.userId); 
		contentMap.put("page", this.activity.pageIndex);
		contentMap.put("count", "5");
		contentMap.put("roadType","2");
		//包裹jsonBody
		Map<String, Object> wrapperMap = new HashMap<String, Object>();
		wrapperMap.put("inCode", "40062");
		wrapperMap.put("tokenId", AppConfig.apiKey);
		wrapperMap.put("content", contentMap);
		
		String josnBody;
		try {
			josnBody = HttpManager.postJson(this.activity, wrapperMap);
			this.activity.selectCarBean = HttpManager.parseJson(josnBody, SelectCarBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
