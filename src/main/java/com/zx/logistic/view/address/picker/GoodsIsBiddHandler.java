/*
 * Sets up the single bidding-option wheel when message 2 arrives. It copies options into a new
 * optionList, shows it with index 1 preselected, and attaches a GoodsSelectListener. That listener
 * posts message 1, and message 1 reports completion to the picker's callback if one is set.
 */
package com.zx.logistic.view.address.picker;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;

class GoodsIsBiddHandler extends Handler {
	final GoodsIsBiddPicker picker;

	GoodsIsBiddHandler(GoodsIsBiddPicker picker) {
		super();
		this.picker = picker;
	}

	private void setupPickers() {
		picker.optionList = new ArrayList<String>(Arrays.asList(picker.options));
		picker.biddPicker.setData(picker.optionList);
		picker.biddPicker.setDefault(1);
		picker.biddPicker.setOnSelectListener(new GoodsSelectListener(this));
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
