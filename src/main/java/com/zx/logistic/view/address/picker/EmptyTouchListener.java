/*
 * Touch guard for a BaseSinglePicker wheel. Returning true consumes every touch while items is
 * empty, so the wheel cannot be scrolled. Returning false otherwise lets the wheel handle the
 * touch.
 */
package com.zx.logistic.view.address.picker;

import android.view.MotionEvent;
import android.view.View;

class EmptyTouchListener implements View.OnTouchListener {
	final BaseSinglePicker outerPicker;

	EmptyTouchListener(BaseSinglePicker outerPicker) {
		this.outerPicker = outerPicker;

	}			
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (outerPicker.items.size()==0) {
			return true;
		} else {
			return false;
		}
	
	}
}
