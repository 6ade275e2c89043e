/*
 * Closes the dialog it was built with when its view is clicked, and does nothing else.
 */
package com.zx.logistic.ui;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

	private final Dialog dialog;
	final MyCarActivity activity;

	DismissDialogClickListener(MyCarActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
