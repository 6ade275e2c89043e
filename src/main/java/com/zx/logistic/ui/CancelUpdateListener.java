/*
 * Dialog button handler that only clears SearchMode_IndexActivity.isUpdating and starts no
 * download.
 */
package com.zx.logistic.ui;

import android.content.DialogInterface;

class CancelUpdateListener implements DialogInterface.OnClickListener {
	final SearchMode_IndexActivity activity;

	CancelUpdateListener(SearchMode_IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.isUpdating=false;
	}

}
