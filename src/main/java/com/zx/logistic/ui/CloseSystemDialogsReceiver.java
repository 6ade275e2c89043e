/*
 * Stores its SystemSetActivity as a final reference. onReceive returns without reading either the
 * context or the intent.
 */
package com.zx.logistic.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 系统设置页注册的 ACTION_CLOSE_SYSTEM_DIALOGS 接收器（Home 键等）。代码中没有它的行为，收到广播时不做处理。
 */
class CloseSystemDialogsReceiver extends BroadcastReceiver {
	final SystemSetActivity activity;

	CloseSystemDialogsReceiver(SystemSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
