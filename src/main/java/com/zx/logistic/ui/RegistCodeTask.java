package com.zx.logistic.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.logistic.R;
import com.zx.logistic.bean.ReceiveAuthCodeBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取注册验证码
 */
class RegistCodeTask extends NetworkTask {
	final RegistActivity activity;

	RegistCodeTask(RegistActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onPrepare() {
		if (activity.authCodeBean != null && activity.authCodeBean.getStatus() == 200) {

			// registCode is cast to String, so a non-string value in content throws
			// ClassCastException.
			activity.authCode = (String) activity.authCodeBean.getContent().get("registCode");
			Logger.debug(activity.TAG, "registCode received");
		} else {
			// A refused or failed request (no reply). cancel alone never calls onFinish. It is
			// called by hand so the resend button is re-enabled with its resend text.
			if (activity.codeSent) {
				activity.countDownTimer.cancel();
				activity.codeSent = false;
				activity.countDownTimer.onFinish();
			}
			Toast.makeText(activity.getApplicationContext(), activity.authCodeBean != null
					? activity.authCodeBean.getMessage() : activity.getString(R.string.server_busy), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onWork() {
		String phone = activity.phoneEdit.getText().toString().trim();
		// Records the number the code was requested for, taken as typed at send time; the code of
		// an earlier request no longer counts.
		activity.expectedPhone = phone;
		activity.authCode = null;

		Map<String, Object> content = new HashMap<String, Object>();
		content.put("billId", phone);

		Map<String, Object> body = new HashMap<String, Object>();
		body.put("inCode", "40010");
		body.put("tokenId", AppConfig.apiKey);
		body.put("content", content);

		try {
			String josnBody = HttpManager.postJson(activity, body);
			activity.authCodeBean = HttpManager.parseJson(josnBody, ReceiveAuthCodeBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
