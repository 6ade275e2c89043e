/*
 * Dialog button handler that clears the activity's isUpdating flag and then calls
 * BaseTitleActivity.finishAll.
 */
package com.zx.logistic.ui;

import android.content.DialogInterface;

class ExitAppListener implements DialogInterface.OnClickListener {
	final SearchMode_IndexActivity activity;

	ExitAppListener(SearchMode_IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.isUpdating=false;
		BaseTitleActivity.finishAll();

	}

}
