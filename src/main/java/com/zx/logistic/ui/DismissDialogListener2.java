/*
 * Dismisses the given dialog on click after setting SystemSetActivity.updating to false, so the
 * activity no longer counts an update as running.
 */
package com.zx.logistic.ui;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
	
	private final Dialog dialog;
	final SystemSetActivity activity;
	

	DismissDialogListener2(SystemSetActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		this.activity.updating = false;
		this.dialog.dismiss();
	}


}
