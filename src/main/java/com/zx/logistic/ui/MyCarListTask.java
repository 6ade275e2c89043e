/*
 * Loads one page of the user's vehicles into MyCarActivity. onWork sends the user id, the
 * activity's current page and a page size of 10, and stores the parsed MyCarBean in
 * activity.carBean. onPrepare reads carBean, merges the page into carList, sets the activity's
 * state code and refreshes the list view and adapter. Both methods work through the activity's
 * shared page, carBean, carList, hasMore and state fields.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.logistic.bean.CarItemBean;
import com.zx.logistic.bean.MyCarBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MyCarListTask extends NetworkTask {
	
	/**
	 * Nonzero puts the page's items at the head of carList; zero appends them at the tail.
	 */
	private final int isRefresh;
	
	final MyCarActivity activity;
	
	MyCarListTask(MyCarActivity activity, Context context, int isRefresh) {
		super(context);
		this.activity = activity;
		this.isRefresh = isRefresh;
		
	}
	@Override
	public void onPrepare() {
		
		// With no parsed response, state becomes 3 and the list view's refresh and load-more
		// indicators are not stopped.
		if (activity.carBean == null) {
		    activity.state = 3;
		    activity.updateVisibility();
		} else if (activity.carBean.getStatus() == 200) {
		    activity.hasMore=activity.carBean.getContent().isHasNext();
		    // The first page replaces the list, so a reload shows no row twice.
		    if (activity.page == 1) {
		    	activity.carList.clear();
		    }
		    // Items are merged only when totalNum is positive; an empty first page still leaves
		    // the list cleared.
		    if (activity.carBean.getContent().getTotalNum() > 0) {
		    List<CarItemBean> list = activity.carBean.getContent().getList();
		    //头部添加刷新，尾部添加刷新
		      if(isRefresh!=0){
				  // Calling addFirst once per item reverses the page: [a, b, c] lands at the head
				  // as c, b, a.
				  for (CarItemBean item : list) {
					activity.carList.addFirst(item);
				  }								
			  }else{
				activity.carList.addAll(list);	
			  }
		    }
		    
		    // State 4 when the merged list is empty, 5 when it holds at least one vehicle.
		    if (activity.carList.size() == 0) {
		     activity.state = 4;
		    } else {
		     activity.state = 5;
		    }
		    activity.updateVisibility();
		    activity.listView.stopRefresh();
		    activity.listView.stopLoadMore();
		    activity.carAdapter.notifyDataSetChanged();
		   } else {
		    // A non-200 status sets state 3 and shows the server's message as a toast, leaving
		    // carList as it was.
		    activity.state = 3;
		    activity.updateVisibility();
		    Toast.makeText(activity.getApplicationContext(),activity.carBean.getMessage(),
		    	     Toast.LENGTH_SHORT).show();
		   }
		
	}
	@Override
	public void onWork() {
		Map<String,Object> innerMap = new HashMap<String, Object>();
		innerMap.put("opId", AppConfig.userId);
		// The page number is sent as a string, and count is fixed at "10".
		innerMap.put("page", String.valueOf(activity.page));
		innerMap.put("count", "10");
		
		Map<String,Object> reqMap = new HashMap<String, Object>();
		reqMap.put("inCode", "40055");
		reqMap.put("tokenId", AppConfig.apiKey);
		reqMap.put("content", innerMap);
		try {
			String josnBody = HttpManager.postJson(activity, reqMap);
			Logger.verbose("MyCarActivity", "josnBody:" + josnBody);
			activity.carBean = HttpManager.parseJson(josnBody, MyCarBean.class);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
	}
	}
