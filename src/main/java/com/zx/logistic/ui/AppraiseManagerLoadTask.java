/*
 * Loads one page of the current user's appraisals (inCode 50014) and merges it into
 * AppraiseManagerActivity. onWork posts userId and pageNum and stores the parsed reply in
 * appraiseManagerBean. onPrepare reads that field, updates hasMore and items, and picks viewState
 * 3, 4 or 5. It then calls refreshViewState so the activity shows the error, empty or data view.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.logistic.bean.AppraiseManagerBean;
import com.zx.logistic.bean.AppraiseManagerContentItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AppraiseManagerLoadTask extends NetworkTask {
	final AppraiseManagerActivity activity;
	private final int loadMode;
	

	
	AppraiseManagerLoadTask(AppraiseManagerActivity activity, Context context, int loadMode) {
		super(context);
		this.activity = activity;
		this.loadMode = loadMode;
	}
	
	@Override
	public void onPrepare() {
		if(this.activity.appraiseManagerBean!= null){
			if(this.activity.appraiseManagerBean.getStatus()==200){
				this.activity.hasMore=this.activity.appraiseManagerBean.getContent().isHasNext();
				if (this.activity.appraiseManagerBean.getContent().getTotalNum() > 0 ) {
					List<AppraiseManagerContentItemBean> newItems = this.activity.appraiseManagerBean.getContent().getItems();
					// Mode 0 appends the page at the end; otherwise each item is pushed to the
					// front, which reverses the page: fetched [A, B] onto [X] gives [B, A, X].
					if (this.loadMode == 0) {
						this.activity.items.addAll(newItems);
					} else {
						for (AppraiseManagerContentItemBean itemBean : newItems) {
							this.activity.items.addFirst(itemBean);
						}
					}
				}
				if (this.activity.items.size() == 0) {
					this.activity.viewState = 4;//无数据视图
				} else {
					this.activity.viewState = 5;//数据视图
				}
				this.activity.refreshViewState();
				
				// The refresh and load-more indicators are stopped only on a status 200 reply.
				this.activity.listView.stopRefresh();
				this.activity.listView.stopLoadMore();
				
				this.activity.adapter.notifyDataSetChanged();
				
			}else{
				// 如果内容加载不成功，则显示请求错误视图(使用请求失败视图)
				this.activity.viewState = 3;
				// A status other than 200 shows the error view and the server's message in a
				// toast, and items is left as it was.
				this.activity.refreshViewState();
				Toast.makeText(this.activity.getApplicationContext(),
						this.activity.appraiseManagerBean.getMessage(), Toast.LENGTH_SHORT).show();

			}
		}else{
			// 如果返回结果为null，则显示请求错误视图
			this.activity.viewState = 3;
			this.activity.refreshViewState();
		}
		
	}

	@Override
	public void onWork() {
		Map<String,Object> contentMap = new HashMap<String, Object>();
		contentMap.put("userId",AppConfig.userId);
		contentMap.put("page", this.activity.pageNum);
		Map<String ,Object> wrapperMap = new HashMap<String, Object>();
		wrapperMap.put("inCode", "50014");
		wrapperMap.put("tokenId", AppConfig.apiKey);
		wrapperMap.put("content", contentMap);
		
		
		String jsonBody = null;
		try {
			jsonBody = HttpManager.postJson(activity, wrapperMap);
			Logger.verbose("AppriseListActivity", "josnBody:" + jsonBody);
			this.activity.appraiseManagerBean = HttpManager.parseJson(jsonBody, AppraiseManagerBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
		
	}
