/*
 * Registers an account. doInBackground posts phone, password and user type under inCode 40012 and
 * stores the reply in activity.registBean. onFinished reads that reply: on status 200 it saves the
 * phone and type in AppConfig and moves to the next registration step, passing the credentials and
 * the server's operator data along. getMessage supplies the loading text shown by the progress
 * task.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zx.logistic.R;
import com.zx.logistic.bean.RegistBean;
import com.zx.logistic.bean.RegistOperatorBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.ProgressTask;

import java.util.HashMap;
import java.util.Map;

class RegistSubmitTask extends ProgressTask {
	final RegistActivity activity;
	private final String phoneNumber;
	private final String userType;
	private final String password;
	private final String userTypeStr;

	RegistSubmitTask(RegistActivity activity, Context context, String phoneNumber, String userType, String password, String userTypeStr) {
		super(context);
		this.activity = activity;
		this.phoneNumber = phoneNumber;
		this.userType = userType;
		this.password = password;
		this.userTypeStr = userTypeStr;
	}

	@Override
	public void onFinished() {
		// A null reply, or a status other than 200 or 500, gives the user no feedback.
		if (activity.registBean != null) {
			if (activity.registBean.getStatus() == 200) {
				Intent intent;
				RegistOperatorBean registOperator = activity.registBean.getContent().getSysOperator();
				AppUtil.showToast("注册成功", activity.getApplicationContext());
				// userPhone is set to the phone number and userType to the user type code passed in.
				AppConfig.userPhone = phoneNumber;
				AppConfig.userType = userType;
				// User types "3" and "9" continue to RegistStep2Activity, and every other type,
				// for example "1", goes to RegistStep3Activity.
				if (userType.equals("3") || userType.equals("9")) {
					intent = new Intent(activity, RegistStep2Activity.class);
				} else {
					intent = new Intent(activity, RegistStep3Activity.class);
				}
				intent.putExtra("phoneNumber", phoneNumber);
				intent.putExtra("password", password);
				// userType and userId here come from the server's operator record, not from the
				// userType code this task was built with.
				intent.putExtra("userType", registOperator.getUserType());
				intent.putExtra("userTypeStr", userTypeStr);
				intent.putExtra("userId", registOperator.getUserId());
				activity.startActivity(intent);
				activity.finish();
			} else if (activity.registBean.getStatus() == 500) {
				Toast.makeText(activity.getApplicationContext(), activity.registBean.getMessage(), Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

	@Override
	public void doInBackground() {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("billId", phoneNumber);
		content.put("password", password);
		content.put("userType", userType);
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("inCode", "40012");
		body.put("tokenId", AppConfig.apiKey);
		body.put("content", content);

		try {
			String josnBody = HttpManager.postJson(activity, body);
			activity.registBean = HttpManager.parseJson(josnBody, RegistBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public String getMessage() {
		// This is the text shown while the request runs.
		return activity.getString(R.string.loading);
	}

}
