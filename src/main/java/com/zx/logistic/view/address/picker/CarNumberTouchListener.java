/*
 * Consumes every touch on a car-number wheel while provinceList is still empty, so the wheel can
 * be scrolled only once message 2 has filled it.
 */
package com.zx.logistic.view.address.picker;

import android.view.MotionEvent;
import android.view.View;

class CarNumberTouchListener implements View.OnTouchListener {
	final CarNumberPicker picker;

	CarNumberTouchListener(CarNumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return picker.provinceList.size() == 0 ? true : false;
	}

}
