/*
 * Shows a short Toast when run. It does no thread switching itself, so the thread that runs it
 * needs a Looper, such as the main thread.
 */
package com.zx.logistic.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 在主线程显示提示
 */
public class ToastRunnable implements Runnable {

	private final Context context;
	private final String message;

	public ToastRunnable(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
