/*
 * Sends the phone number with the old and new passwords to the server and acts on the reply.
 * doInBackground posts the request and stores the parsed RegistBean on the activity; onFinished
 * reads it and, on success, logs the user out and returns to the login screen.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.zx.logistic.R;
import com.zx.logistic.bean.RegistBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.ProgressTask;

import java.util.HashMap;
import java.util.Map;

class ResetPasswordTask extends ProgressTask {

	private final String billId;
	private final String oldPassword;
	private final String newPassword;
	final ForgetPasswordActivity activity;

	ResetPasswordTask(ForgetPasswordActivity activity, Context context,
			String billId, String oldPassword, String newPassword) {
		super(context);
		this.activity = activity;
		this.billId = billId;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	@Override
	public void onFinished() {
		// Status 200 clears the in-memory login state, turns off auto_login in the activity's
		// preferences, shows the server's info text and opens LoginActivity; status 500 shows the
		// server message. A null result or any other status shows nothing.
		if (activity.registResult != null) {
			if (activity.registResult.getStatus() == 200) {
				AppConfig.isLoggedIn = false;
				AppConfig.userId = -1L;
				AppConfig.profileComplete = "N";
				SharedPreferences.Editor editor = activity.preferences.edit();
				editor.putBoolean("auto_login", false);
				// commit writes synchronously, so auto_login is already off when the login screen
				// starts.
				editor.commit();
				AppUtil.showToast(activity.registResult.getContent().getInfo(),
						activity.getApplicationContext());
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
				ForgetPasswordActivity.finishAll();
			} else if (activity.registResult.getStatus() == 500) {
				Toast.makeText(activity.getApplicationContext(),
						activity.registResult.getMessage(), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	public void doInBackground() {
		Map<String, Object> contentMap = new HashMap<String, Object>();
		contentMap.put("billId", this.billId);
		contentMap.put("oldPassword", this.oldPassword);
		contentMap.put("newPassword", this.newPassword);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("inCode", "40011");
		params.put("tokenId", AppConfig.apiKey);
		params.put("content", contentMap);

		try {
			String response = HttpManager.postJson(activity, params);
			activity.registResult = HttpManager.parseJson(response, RegistBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public String getMessage() {
		return activity.getString(R.string.loading);
	}
}
