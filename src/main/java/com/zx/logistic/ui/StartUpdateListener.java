/*
 * Dialog button handler that passes the config bean it was given to the activity's downloadUpdate,
 * which starts fetching that update.
 */
package com.zx.logistic.ui;

import android.content.DialogInterface;

import com.zx.logistic.bean.UpdateVersionConfigBean;

class StartUpdateListener implements DialogInterface.OnClickListener {
	final SearchMode_IndexActivity activity;
	private final UpdateVersionConfigBean bean;

	StartUpdateListener(SearchMode_IndexActivity activity, UpdateVersionConfigBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.downloadUpdate(bean);

	}

}
