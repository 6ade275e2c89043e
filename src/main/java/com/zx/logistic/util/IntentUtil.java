/*
 * Starts activities from an Activity, optionally with a Bundle of extras and a request code. Every
 * public overload ends in the private intent builder and then calls either startActivity or
 * startActivityForResult. navigateTo and the four-argument startActivity are aliases with no
 * behavior of their own.
 */
package com.zx.logistic.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 界面跳转
 */
public class IntentUtil {

	public static void startActivity(Activity activity, Class<?> cls) {
		startActivity(activity, cls, null);
	}

	public static void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
		activity.startActivity(intent(activity, cls, bundle));
	}

	/** 带请求码的跳转，结果回到 onActivityResult */
	public static void startActivity(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
		// This overload starts for a result, so the target's result reaches onActivityResult under
		// requestCode.
		startActivityForResult(activity, cls, requestCode, bundle);
	}

	public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
		activity.startActivityForResult(intent(activity, cls, bundle), requestCode);
	}

	private static Intent intent(Activity activity, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(activity, cls);
		// A null bundle means no extras; otherwise putExtras copies the bundle's entries into the
		// intent.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		return intent;
	}

	/**
	 * Same as startActivity(activity, cls): no extras and no result expected.
	 */
	public static void navigateTo(Activity activity, Class<?> cls) {
		startActivity(activity, cls);
	}

	public static void navigateTo(Activity activity, Class<?> cls, Bundle bundle) {
		startActivity(activity, cls, bundle);
	}
}
