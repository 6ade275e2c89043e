/*
 * Loads one page of the user's car sources and merges it into MyCarSourceActivity. onWork posts a
 * request with the user id and activity.page and stores the parsed response in
 * activity.carSourceBean. onPrepare reads that field, adds the items to allItems, passes each
 * through filterItem, then sets pageState and stops the list's refresh and load-more indicators.
 * loadMode 0 appends at the end, and any other value inserts at the front.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.logistic.bean.MyCarSourceBean;
import com.zx.logistic.bean.MyCarSourceItem;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CarSourceLoadCallback extends NetworkTask{
	final MyCarSourceActivity activity;
	private final int loadMode;
	
	CarSourceLoadCallback(MyCarSourceActivity activity, Context context, int loadMode){
		super(context);
		this.activity = activity;
		this.loadMode = loadMode;
	}
	

	@Override
	public void onPrepare() {
		if (activity.carSourceBean != null) {
			if (activity.carSourceBean.getStatus() == 200) {
				// hasMore is taken from the server's hasNext flag before the item count is
				// checked, so it is updated even for an empty page.
				activity.hasMore = activity.carSourceBean.getContent().isHasNext();
				if (activity.carSourceBean.getContent().getTotalNum() > 0) {
					List<MyCarSourceItem> items = activity.carSourceBean.getContent().getItems();
					// Mode 0 appends in server order. Mode 1 pushes items to the front one at a
					// time, so items A, B, C end up as C, B, A ahead of the older items.
					if (loadMode == 0) {
						activity.allItems.addAll(items);
						for (MyCarSourceItem item : items) {
							activity.filterItem(item, activity.pubSts, activity.statusDate, loadMode);
						}
					} else {
						for (MyCarSourceItem item : items) {
							activity.allItems.addFirst(item);
							activity.filterItem(item, activity.pubSts, activity.statusDate, loadMode);
						}
					}
				}
				// The state is chosen from filteredItems, so a page whose items are all filtered
				// out still gives 4; 5 needs at least one visible item.
				if (activity.filteredItems.size() == 0) {
					activity.pageState = 4;
				} else {
					activity.pageState = 5;
				}
				activity.refreshPageState();
				activity.listView.stopRefresh();
				activity.listView.stopLoadMore();
				activity.updateListState();
			} else {
				// A non-200 status gives state 3 and shows the server's message; a null bean also
				// gives state 3, but with no message.
				activity.pageState = 3;
				activity.refreshPageState();
				activity.listView.stopRefresh();
				activity.listView.stopLoadMore();
				Toast.makeText(activity.getApplicationContext(),
						activity.carSourceBean.getMessage(), Toast.LENGTH_SHORT).show();
				
			}
		} else {
			activity.pageState = 3;
			activity.refreshPageState();
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
		}
	}




	@Override
	public void onWork() {
		Map<String,Object> bodyContentMap = new HashMap<String,Object>();
		bodyContentMap.put("opId", AppConfig.userId);
		bodyContentMap.put("page", activity.page);
		Map<String,Object> parentMap = new HashMap<String,Object>();
		parentMap.put("inCode", "50010");
		parentMap.put("tokenId", AppConfig.apiKey);
		parentMap.put("content", bodyContentMap);
		try {
			String josnBody = HttpManager.postJson(activity, parentMap);
			Logger.verbose("MyCarSourceActivity", "josnBody:" + josnBody);
			// If posting or parsing throws, the exception is only printed and carSourceBean is not
			// reassigned.
			activity.carSourceBean = HttpManager.parseJson(josnBody,
					MyCarSourceBean.class);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
	}
}
