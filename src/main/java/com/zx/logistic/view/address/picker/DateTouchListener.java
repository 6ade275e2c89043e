/*
 * Consumes every touch on the date wheel while dateList is empty, so the wheel can be scrolled
 * only after message 2 has filled it.
 */
package com.zx.logistic.view.address.picker;

import android.view.MotionEvent;
import android.view.View;

class DateTouchListener implements View.OnTouchListener {
	final DateNumberPicker picker;

	DateTouchListener(DateNumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return picker.dateList.size() == 0 ? true : false;
	}

}
