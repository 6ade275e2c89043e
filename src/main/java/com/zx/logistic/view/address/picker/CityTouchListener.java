/*
 * Consumes every touch on a city wheel while the picker's provinceNames list is empty, so nothing
 * scrolls before province data exists.
 */
package com.zx.logistic.view.address.picker;

import android.view.MotionEvent;
import android.view.View;

class CityTouchListener implements View.OnTouchListener {
	final CityPicker picker;
	
	CityTouchListener(CityPicker picker) {
		this.picker = picker;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		return picker.provinceNames.size() == 0;
	}
}
