/*
 * Carries out a car deletion from a dialog button: it passes the row position and vehicle code
 * captured at creation to MyCarActivity.deleteCar, then closes the dialog.
 */
package com.zx.logistic.ui;

import android.app.Dialog;
import android.view.View;

class DeleteCarClickListener implements View.OnClickListener {

	final MyCarActivity activity;
	private final int position;
	private final String vehicleCode;
	private final Dialog dialog;
	
	DeleteCarClickListener(MyCarActivity activity, int position, String vehicleCode, Dialog dialog) {
		this.activity = activity;
		this.position = position;
		this.vehicleCode = vehicleCode;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		activity.deleteCar(position, vehicleCode);
		dialog.dismiss();
	}

}
