/*
 * Sets up the two car-number wheels and relays their selections on the thread whose looper it was
 * bound to at creation. Message 2 fills both wheels and attaches their selection listeners. Those
 * listeners then post message 1 back here for every settled choice.
 */
package com.zx.logistic.view.address.picker;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Message 2 builds both wheels from provinceChars and letters; message 1 passes completion to
 * listener, if one is set.
 */
class CarNumberHandler extends Handler {
	final CarNumberPicker picker;

	CarNumberHandler(CarNumberPicker picker) {
		super();
		this.picker = picker;
	}

	/**
	 * Replaces provinceList and letterList with fresh copies of the arrays, which ends the touch
	 * blocking in CarNumberTouchListener. Both wheels start at the second entry, index 1. The
	 * listeners share this handler, so they reach the picker through it.
	 */
	private void setupPickers() {
		picker.provinceList = new ArrayList<String>(
				Arrays.asList(picker.provinceChars));
		picker.letterList = new ArrayList<String>(Arrays.asList(picker.letters));
		picker.shortPlatePicker.setData(picker.provinceList);
		picker.shortPlatePicker.setDefault(1);
		picker.numberPicker.setData(picker.letterList);
		picker.numberPicker.setDefault(1);
		picker.shortPlatePicker.setOnSelectListener(new CarNumberFirstListener(this));
		picker.numberPicker.setOnSelectListener(new CarNumberSecondListener(this));
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if (picker.listener != null)
				picker.listener.onFinished(true);
			break;
		case 2:
			setupPickers();
			break;
		}
	}
}
