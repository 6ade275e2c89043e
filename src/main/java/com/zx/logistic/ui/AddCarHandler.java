/*
 * Forwards messages to the owning AddCarActivity: a message whose what is 1 triggers
 * loadVehicleData, and any other value is ignored.
 */
package com.zx.logistic.ui;

import android.os.Handler;
import android.os.Message;

class AddCarHandler extends Handler{
	final AddCarActivity activity;

	AddCarHandler(AddCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadVehicleData();
			break;
		default:
			break;
		}
	}
}
