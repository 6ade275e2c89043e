/*
 * Application subclass that, at process start, initialises the map SDK and stores the main thread
 * id, thread, looper and a main-thread handler in static fields. It then publishes itself as the
 * shared instance, restores saved login data into AppConfig and starts SysStaticDataService. The
 * static getters return meaningful values only after onCreate has run; before that they give null
 * or -1.
 */
package com.zx.logistic.manager;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.baidu.mapapi.SDKInitializer;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.service.SysStaticDataService;
import com.zx.logistic.util.AppUtil;

public class BaseApplication extends Application {
	private static BaseApplication instance;
	private static int mainThreadId = -1;
	private static Thread mainThread;
	private static Handler handler;

	private static Looper mainLooper;

	public static BaseApplication getInstance() {
		return instance;
	}

	public static int getMainThreadId() {
		return mainThreadId;
	}

	public static Looper getMainThreadLooper() {
		return mainLooper;
	}

	@Override
	public void onCreate() {
		/**
		 * 使用SDK初始化器初始化SDK
		 */
		SDKInitializer.initialize(getApplicationContext());
		mainThreadId = android.os.Process.myTid();
		mainThread = Thread.currentThread();
		// A Handler built without a Looper attaches to the calling thread's looper, and onCreate
		// runs on the main thread, so this handler posts to the main thread.
		handler = new Handler();
		mainLooper = getMainLooper();
		// Must be assigned before restoreLoginState, which passes getInstance() as the preferences
		// context and would otherwise hand it null.
		instance = this;
		restoreLoginState();
		startService(new Intent(AppUtil.getContext(), SysStaticDataService.class));
		super.onCreate();
	}

	private SharedPreferences preferences;

	private void restoreLoginState() {
		preferences = PreferenceManager.getDefaultSharedPreferences(getInstance());
		// Without the auto_login flag every AppConfig field is left as it was.
		boolean autoLogin = preferences.getBoolean("auto_login", false);
		if (autoLogin) {
			AppConfig.isLoggedIn = true;
			// The id is stored as text. A missing key gives -1, and a non-numeric value makes
			// Long.valueOf throw NumberFormatException out of onCreate.
			AppConfig.userId = Long.valueOf(preferences.getString("shared_user_id", "-1"));
			AppConfig.photoUrl = preferences.getString("shared_user_picture", "");
			AppConfig.userPhone = preferences.getString("shared_phone_number", "");
			AppConfig.contactName = preferences.getString("shared_user_name", "");
			AppConfig.userType = preferences.getString("shared_user_type", "");
			AppConfig.profileComplete = preferences.getString("shared_echo_data_flag", "N");
		}
	}
}
