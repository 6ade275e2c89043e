/*
 * Keeps a final reference to SearchMode_IndexActivity, set in the constructor. onReceive ignores
 * the context and intent it is given.
 */
package com.zx.logistic.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 首页监听Home键（ACTION_CLOSE_SYSTEM_DIALOGS），首页对此不做处理
 */
class HomeBroadcastReceiver extends BroadcastReceiver {
	final SearchMode_IndexActivity activity;

	HomeBroadcastReceiver(SearchMode_IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
