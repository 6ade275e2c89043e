/*
 * Submits a rating for an order from OrderCommentActivity. onWork sends the order id, the user
 * being rated, the description, four scores, the current user id and the current time formatted as
 * yyyy-MM-dd HH:mm:ss, then stores the parsed CommentBean on the activity. onPrepare dismisses the
 * activity's progress dialog and, when commentBean is set, finishes the activity on status 200 or
 * otherwise shows the server's message.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.logistic.bean.CommentBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.DateUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.NetworkTask;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class SubmitCommentTask extends NetworkTask {

	final OrderCommentActivity activity;

	private final String description;
	/**
	 * The four scores are passed as given, with no range check here.
	 */
	private final int compsEvaluation;
	private final int serviceAttitude;
	private final int qualityService;
	private final int integrity;

	SubmitCommentTask(OrderCommentActivity activity, Context context, String description, int compsEvaluation,
			int serviceAttitude, int qualityService, int integrity) {
		super(context);
		this.activity = activity;
		this.description = description;
		this.compsEvaluation = compsEvaluation;
		this.serviceAttitude = serviceAttitude;
		this.qualityService = qualityService;
		this.integrity = integrity;
	}

	@Override
	public void onPrepare() {
		if ((activity.progressDialog.isShowing()) || (activity.progressDialog != null)) {
			activity.progressDialog.dismiss();
		}

		// A null commentBean dismisses the dialog but shows nothing and leaves the activity open.
		if (activity.commentBean != null) {

			if (activity.commentBean.getStatus() == 200) {
				Toast.makeText(activity, "评价成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				Toast.makeText(activity, activity.commentBean.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onWork() {
		// Prints the current time to standard output; the value is not used further.
		System.out.println(DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
		Map<String, Object> innerMap = new HashMap<String, Object>();
		innerMap.put("cmtOrderId", activity.orderId);
		innerMap.put("areCommentsUser", activity.commentedUser);
		innerMap.put("cmtDesc", description);
		innerMap.put("compsEvaluation", compsEvaluation);
		innerMap.put("serviceAttitude", serviceAttitude);
		innerMap.put("qualityService", qualityService);
		innerMap.put("integrity", integrity);
		innerMap.put("cmtOpId", AppConfig.userId);
		// cmtDate is formatted again from the device clock at send time, so it can differ from the
		// printed value by a second.
		innerMap.put("cmtDate", DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
		Map<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("inCode", "50004");
		reqMap.put("tokenId", AppConfig.apiKey);
		reqMap.put("content", innerMap);
		try {
			String josnBody = HttpManager.postJson(activity, reqMap);
			activity.commentBean = HttpManager.parseJson(josnBody, CommentBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
