package com.zx.logistic.ui;

import android.os.Handler;
import android.os.Message;

class EditCarHandler extends Handler {
	
	final EditCarActivity activity;

	EditCarHandler(EditCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// what == 1 saves the car info; other message codes are ignored.
		if (msg.what == 1) {
			activity.saveCarInfo();
		}
	}
}
