/*
 * Chains the registration photo uploads on the handler's thread. Each message's what selects the
 * next upload or the final submission, and the chain continues only while the activity's progress
 * dialog is showing.
 */
package com.zx.logistic.ui;

import android.os.Handler;
import android.os.Message;

class Step2Handler extends Handler {
	final RegistStep2Activity activity;

	Step2Handler(RegistStep2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.uploadPhoto(1);
			}
			break;
		case 1:
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				// For user type 3 the chain runs 0, 1, 2, 3 and then submits; any other type
				// submits after what 1.
				if (activity.userType == 3) {
					activity.uploadPhoto(2);
				} else {
					activity.submitRegistration();
				}
			}
			break;
		case 2:
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.uploadPhoto(3);
			}
			break;
		case 3:
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.submitRegistration();
			}
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
