/*
 * Handler for BaseSinglePicker, bound through the no-argument constructor to the looper of the
 * thread that creates it. Message 2 fills the wheel from items, message 1 calls callback if one is
 * set, and other codes are ignored.
 */
package com.zx.logistic.view.address.picker;

import android.os.Handler;
import android.os.Message;

class SinglePickerHandler extends Handler {
	final BaseSinglePicker outerPicker;

	SinglePickerHandler(BaseSinglePicker outerPicker) {
		super();
		this.outerPicker = outerPicker;
	}

	/**
	 * Starts the wheel at index 2 whatever items holds, and attaches a new scroll listener each
	 * time message 2 arrives.
	 */
	private void populateWheel() {
		outerPicker.typePicker.setData(outerPicker.items);
		outerPicker.typePicker.setDefault(2);
		outerPicker.typePicker.setOnSelectListener(new SinglePickerScrollListener(this));
	}

	@Override
	public void handleMessage(Message msg) {			
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if (outerPicker.callback != null) {
				outerPicker.callback.onDataReady(true);
			}
			break;
		case 2:
			populateWheel();
			break;

		default:
			break;
		}
	}
}
