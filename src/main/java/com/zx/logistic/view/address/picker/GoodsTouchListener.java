/*
 * Consumes every touch on the bidding-option wheel while optionList is empty, so the wheel can be
 * scrolled only once message 2 has filled it.
 */
package com.zx.logistic.view.address.picker;

import android.view.MotionEvent;
import android.view.View;

class GoodsTouchListener implements View.OnTouchListener {
	final GoodsIsBiddPicker picker;

	GoodsTouchListener(GoodsIsBiddPicker picker) {
		this.picker = picker;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return picker.optionList.size() == 0 ? true : false;
	}

}
