/*
 * Dialog button handler that calls the activity's initNotification and then startForceUpdate with
 * the config bean captured when the listener was built.
 */
package com.zx.logistic.ui;

import android.content.DialogInterface;

import com.zx.logistic.bean.UpdateVersionConfigBean;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final SearchMode_IndexActivity activity;
	private final UpdateVersionConfigBean bean;

	UpdateConfirmListener(SearchMode_IndexActivity activity, UpdateVersionConfigBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.initNotification();
		activity.startForceUpdate(bean);

	}

}
