/*
 * Network task that sends the phone number and password as a login request and keeps the parsed
 * reply in loginResult. onPrepare acts only when that reply exists with status 200. It then writes
 * the user's id, picture, phone, name, type, flag and token into the default shared preferences
 * and mirrors them into AppConfig statics.
 */
package com.zx.logistic.view.autologin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zx.logistic.bean.LoginBean;
import com.zx.logistic.bean.LoginContentBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

class AutoLoginTask extends NetworkTask {
	private SharedPreferences prefs;
	private final Activity activity;
	private final String phoneNumber;
	private final String password;
	private LoginBean loginResult;

	AutoLoginTask(Context context,Activity activity,String phoneNumber,String password) {
		super(context);
		this.activity=activity;
		this.phoneNumber= phoneNumber;
		this.password= password;
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
	}

	@Override
	public void onPrepare() {
		// With no reply, a failed request or any status other than 200, nothing is written and
		// AppConfig is left unchanged.
		if (loginResult == null || loginResult.status != 200) {
			return;
		}
		LoginContentBean loginInfo = loginResult.getContent();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("auto_login",true);
		editor.putString("shared_user_id",loginInfo.getUserId());
		editor.putString("shared_user_picture",loginInfo.getUserPicture());
		editor.putString("shared_phone_number",phoneNumber);
		editor.putString("shared_user_name",loginInfo.getLinkMan());
		// The user type is stored in its string form, so 2 becomes "2".
		editor.putString("shared_user_type",String.valueOf(loginInfo.getUserType()));
		editor.putBoolean("shared_logined",true);
		editor.putString("shared_echo_data_flag",loginInfo.getFlag());
		editor.putString("shared_token_id", loginInfo.getTokenId());
		// commit writes synchronously before AppConfig is touched. Long.valueOf below throws
		// NumberFormatException for a non-numeric user id, after the preferences have already been
		// saved.
		editor.commit();
		AppConfig.isLoggedIn=true;
		AppConfig.userId=Long.valueOf(loginInfo.getUserId());
		AppConfig.photoUrl=loginInfo.getUserPicture();
		AppConfig.userPhone=phoneNumber;
		AppConfig.contactName=loginInfo.getLinkMan();
		AppConfig.userType=String.valueOf(loginInfo.getUserType());
		AppConfig.profileComplete=loginInfo.getFlag();
		Logger.debug("AutoLoginUtil",  "content.getLinkMan():"+loginInfo.getLinkMan()+",content.getUserPicture():"+loginInfo.getUserPicture());
	}

	/**
	 * The request carries inCode, tokenId and a content map with billId and pwd. On any exception
	 * the trace is printed and loginResult keeps its previous value, which is null on a first run.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onWork() {
		Map<String,String> content = new HashMap<String, String>();
		content.put("billId", this.phoneNumber);
		content.put("pwd", this.password);
		final Map<String, Object> userLoginInCode = new HashMap<String, Object>();
		userLoginInCode.put("inCode", "0000");
		userLoginInCode.put("tokenId", AppConfig.apiKey);
		userLoginInCode.put("content", content);
		try {
			String josnBody = HttpManager.postJson(activity, userLoginInCode);
			loginResult = HttpManager.parseJson(josnBody, LoginBean.class);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
