package com.zx.logistic.ui;

import android.app.Dialog;
import android.view.View;

/**
 * On any click this closes the dialog it was built with.
 */
class DismissDialogListener implements View.OnClickListener {

	final MyCarActivity activity;
	
	private final Dialog dialog;

	DismissDialogListener(MyCarActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
