/*
 * Fetches one page of the user's orders and merges it into the activity's shared orderItems list.
 * onWork builds the request from the user id, the state and type filters and activity.page, asking
 * for 5 items, and stores the parsed reply in activity.orderBean. onPrepare reads that field back,
 * adds the items, sets pageState, stops the list's refresh indicators and redraws the adapter. If
 * posting or parsing throws, the exception is printed and orderBean is not reassigned.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.logistic.bean.OrderBean;
import com.zx.logistic.bean.OrderItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 异步任务：加载订单信息
 * 
 */
class LoadOrdersTask extends NetworkTask {
	final MyOrderActivity activity;
	private final int loadMode;
	private final String orderState, orderType;

	LoadOrdersTask(final MyOrderActivity activity, final Context context,
			final int loadMode, final String orderState, final String orderType) {
		super(context);
		this.activity = activity;
		this.loadMode = loadMode;
		this.orderState = orderState;
		this.orderType = orderType;
	}

	@Override
	public void onPrepare() {
		// A null reply sets pageState 3 with no toast.
		if (activity.orderBean != null) {
			if (activity.orderBean.status == 200) {
				// Records whether the server reports another page after this one.
				activity.hasMore = activity.orderBean.getContent().isHasNext();
				if (activity.orderBean.getContent().getTotalNum() > 0) {
					final List<OrderItemBean> items = activity.orderBean
							.getContent().getItems();
					// 0：追加到列表末尾，否则插入到列表头部
					if (loadMode == 0) {
						activity.orderItems.addAll(items);
					} else {
						// Each item is pushed to the front in turn, so a page of A, B, C ends up
						// as C, B, A ahead of the older entries.
						for (OrderItemBean bean : items) {
							activity.orderItems.addFirst(bean);
						}
					}
				}
				// Decided from the whole list, not this page, so an empty page after earlier pages
				// still gives pageState 5. An empty list gives 4.
				if (activity.orderItems.size() > 0) {
					activity.pageState = 5;
				} else {
					activity.pageState = 4;
				}
				activity.refreshPageState();
				// Both indicators are stopped, whichever one started this load.
				activity.listView.stopRefresh();
				activity.listView.stopLoadMore();
				activity.adapter.notifyDataSetChanged();
			} else {
				// A reply with a non-200 status sets pageState 3 and shows the server's message as
				// a toast.
				activity.pageState = 3;
				activity.refreshPageState();
				Toast.makeText(activity.getApplicationContext(),
						activity.orderBean.getMessage(), Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			activity.pageState = 3;
			activity.refreshPageState();
		}
	}

	@Override
	public void onWork() {
		Logger.verbose("MyOrderActivity", orderState);

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("userId", AppConfig.userId);
		paramsMap.put("orderState", orderState);
		paramsMap.put("orderType", orderType);
		// The page number comes from the activity; OrderTypeSelectListener resets it to 1 before a
		// fresh load.
		paramsMap.put("page", activity.page);
		paramsMap.put("count", 5);
		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("inCode", "30001");
		requestMap.put("tokenId", AppConfig.apiKey);
		requestMap.put("content", paramsMap);

		try {
			String jsonString = HttpManager.postJson(activity, requestMap);
			activity.orderBean = HttpManager.parseJson(jsonString,
					OrderBean.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
