/*
 * Static entry point that runs an AutoLoginTask, passing the given activity as both its context
 * and its activity.
 */
package com.zx.logistic.view.autologin;

import android.app.Activity;

/**
 * autoLogin
 */
public class AutoLogin {
	
	public static void start(Activity activity,String phoneNumber,String password) {
		new AutoLoginTask(activity,activity, phoneNumber, password).execute();
	}

}
