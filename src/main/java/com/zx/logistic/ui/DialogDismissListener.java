/*
 * A click listener that only dismisses the dialog it was built with and leaves the address list
 * untouched.
 */
package com.zx.logistic.ui;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DialogDismissListener implements OnClickListener {
	
	final CommonUseAddressActivity activity;
	private final Dialog dialog;

	DialogDismissListener(CommonUseAddressActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
