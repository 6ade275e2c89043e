/*
 * Requests a verification code for the phone number typed in ForgetPasswordActivity and records
 * the outcome on that activity. onWork builds the request, posts it with HttpManager and stores
 * the parsed reply in activity.authCodeResult. onPrepare reads that field and either keeps the
 * returned code or stops the countdown and shows an error.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.logistic.R;
import com.zx.logistic.bean.ReceiveAuthCodeBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

class FetchAuthCodeTask extends NetworkTask {
	
	final ForgetPasswordActivity activity;

	FetchAuthCodeTask(ForgetPasswordActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onPrepare() {
		// Only status 200 counts as success; registCode is what the reset check compares the typed
		// code against.
		if (activity.authCodeResult != null && activity.authCodeResult.getStatus() == 200) {
			activity.registCode = (String) activity.authCodeResult.getContent().get("registCode");
		} else {
			// The timer is cancelled and its finish handling run by hand, so the countdown started
			// by the click ends at once.
			if (activity.countingDown) {
				activity.countDownTimer.cancel();
				activity.countingDown = false;
				activity.countDownTimer.onFinish();
			}
			Toast.makeText(activity.getApplicationContext(),
					activity.authCodeResult != null ? activity.authCodeResult.getMessage()
							: activity.getString(R.string.server_busy),
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onWork() {
		// The number is recorded and the old code cleared before posting, so a reset can only
		// match a code returned for this request.
		String phone = activity.phoneEdit.getText().toString().trim();
		activity.phoneNumber = phone;
		activity.registCode = null;
		Map<String, Object> contentMap = new HashMap<String, Object>();
		contentMap.put("billId", phone);
		contentMap.put("flag", "2");

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("inCode", "40010");
		params.put("tokenId", AppConfig.apiKey);
		params.put("content", contentMap);

		try {
			String response = HttpManager.postJson(activity, params);
			activity.authCodeResult = HttpManager.parseJson(response,
					ReceiveAuthCodeBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
