/*
 * Uses the no-argument Handler constructor, so it runs on the Looper of the thread that created
 * it. It reads the picker's package-private dataListener and updateViews directly, and ignores any
 * other what value.
 */
package com.zx.logistic.view.address.picker;

import android.os.Handler;
import android.os.Message;

/**
 * Message 2 fills the three wheels (updateViews); message 1 passes completion to dataListener, if
 * one is set.
 */
class CityHandler extends Handler {
	final CityPicker picker;

	CityHandler(CityPicker picker) {
		super();
		this.picker = picker;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if (picker.dataListener != null)
				picker.dataListener.onFinished(true);
			break;
		case 2:
			picker.updateViews();
			break;
		}
	}
}
