package com.zx.logistic.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.logistic.bean.PayMoneyDetailBean;
import com.zx.logistic.bean.PayMoneyDetailContentItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests page activity.pageNum of the pay-money details for activity.goodsId (inCode 50012).
 * onWork stores the parsed reply in activity.detailBean, and onPrepare merges it into the
 * activity's list and state views.
 */
class PayMoneyDetailTask extends NetworkTask {
	final PayMoneyDetailActivity activity;
	private final int loadMode;

	PayMoneyDetailTask(PayMoneyDetailActivity activity, Context context, int loadMode) {
		super(context);
		this.activity = activity;
		this.loadMode = loadMode;
	}

	@Override
	public void onPrepare() {
		if (activity.detailBean != null) {
			if (activity.detailBean.status == 200) {
				activity.hasMore = activity.detailBean.getContent().isHasNext();
				if (activity.detailBean.getContent().getTotalNum() > 0) {
					List<PayMoneyDetailContentItemBean> items = activity.detailBean.getContent().getItems();
					// Mode 0 appends items in server order. Mode 1 pushes each item to the front,
					// so that page lands reversed ahead of older rows: [a,b] onto [x] gives
					// [b,a,x].
					if (loadMode == 0) {
						activity.items.addAll(items);
					} else {
						for (PayMoneyDetailContentItemBean item : items) {
							activity.items.addFirst(item);
						}
					}
				}
				// The state is taken from the merged list, not this page: 4 when the list is still
				// empty, 5 otherwise.
				if (activity.items.size() == 0) {
					activity.pageState = 4;
				} else {
					activity.pageState = 5;
				}
				activity.updateStateViews();
				activity.listView.stopRefresh();
				activity.listView.stopLoadMore();
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.pageState = 3;
				activity.updateStateViews();
				activity.listView.stopRefresh();
				activity.listView.stopLoadMore();
				Toast.makeText(activity.getApplicationContext(), activity.detailBean.getMessage(), Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			// onWork leaves detailBean unchanged when the request or parsing throws.
			activity.pageState = 3;
			activity.updateStateViews();
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
		}

	}

	@Override
	public void onWork() {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("goodsId", activity.goodsId);
		content.put("page", String.valueOf(activity.pageNum));
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("inCode", "50012");
		body.put("tokenId", AppConfig.apiKey);
		body.put("content", content);

		try {
			String josnBody = HttpManager.postJson(activity, body);
			activity.detailBean = HttpManager.parseJson(josnBody, PayMoneyDetailBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
