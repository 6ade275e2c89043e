/*
 * Loads one page of appraisals received by commentsUserId (inCode 50003) and merges it into
 * AppriseListActivity. onWork posts the user and pageNum and stores the parsed reply in
 * appriseListBean. onPrepare then updates hasMore and items and sets viewState to 3 for an error,
 * 4 for no rows or 5 for data. It calls refreshViewState to switch the visible view.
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

class AppriseListLoadTask extends NetworkTask {

	final AppriseListActivity activity;
	private final int loadMode;
	
	AppriseListLoadTask(AppriseListActivity activity, Context context, int loadMode) {
		super(context);
		this.activity = activity;
		this.loadMode = loadMode;
	}
	
	@Override
	public void onPrepare() {

		if(this.activity.appriseListBean!= null){
			if (this.activity.appriseListBean.getStatus() == 200) {
				this.activity.hasMore = this.activity.appriseListBean.getContent().isHasNext();
				if (this.activity.appriseListBean.getContent().getTotalNum() > 0 ) {
					List<AppriseListContentItemBean> newItems = this.activity.appriseListBean.getContent().getItems();
					// Mode 0 appends; other modes push each item to the front, so fetched [A, B]
					// onto [X] becomes [B, A, X].
					if (this.loadMode == 0) {
						this.activity.items.addAll(newItems);
					} else {
						for (AppriseListContentItemBean itemBean : newItems) {
							this.activity.items.addFirst(itemBean);
						}
					}
				}
				// The empty view depends on the whole list, so a page with no rows still shows
				// data if earlier pages loaded.
				if (this.activity.items.size() == 0) {
					this.activity.viewState = 4;//无数据视图
				} else {
					this.activity.viewState = 5;//数据视图
				}
				this.activity.refreshViewState();
				
				// Only the status 200 path stops the list's refresh and load-more indicators.
				this.activity.listView.stopRefresh();
				this.activity.listView.stopLoadMore();
				
				this.activity.adapter.notifyDataSetChanged();
			} else {
				// 如果内容加载不成功，则显示请求错误视图(使用请求失败视图)
				this.activity.viewState = 3;
				this.activity.refreshViewState();
				// The toast shows the server's message for a non-200 status.
				Toast.makeText(this.activity.getApplicationContext(),
						this.activity.appriseListBean.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			// 如果返回结果为null，则显示请求错误视图
			this.activity.viewState = 3;
			this.activity.refreshViewState();//显示错误视图
		}
	}

	@Override
	public void onWork() {
        Map<String ,Object> contentMap = new HashMap<String, Object>();
        contentMap.put("areCommentsUser", this.activity.commentsUserId);
        contentMap.put("page", this.activity.pageNum);
        contentMap.put("count","10");//count固定了每页的数量为10条
        Map<String, Object> wrapperMap=new HashMap<String, Object>();
        wrapperMap.put("inCode", "50003");
        wrapperMap.put("tokenId", AppConfig.apiKey);
        wrapperMap.put("content", contentMap);
        
        String josnBody;
		try {
			josnBody = HttpManager.postJson(activity, wrapperMap);
			Logger.verbose("AppriseListActivity", "josnBody:" + josnBody);
			this.activity.appriseListBean = HttpManager.parseJson(josnBody, AppriseListBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		

	}

}
