/*
 * Sets up the single date wheel when message 2 arrives. It copies dateOptions into a new dateList,
 * shows it with index 1 preselected, and attaches a DateSelectListener. That listener posts
 * message 1 for each settled choice, and message 1 reports completion to the picker's callback if
 * one is set.
 */
package com.zx.logistic.view.address.picker;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;

class DateNumberHandler extends Handler {
	final DateNumberPicker picker;

	DateNumberHandler(DateNumberPicker picker) {
		super();
		this.picker = picker;
	}

	private void setupPickers() {
		picker.dateList = new ArrayList<String>(Arrays.asList(picker.dateOptions));
		picker.datePicker.setData(picker.dateList);
		picker.datePicker.setDefault(1);
		picker.datePicker.setOnSelectListener(new DateSelectListener(this));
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
