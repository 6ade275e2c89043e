/*
 * Reacts when the province wheel of the car-number picker settles on an item. It records the
 * chosen index in provinceIndex on the shared picker and posts message 1 to the picker's handler.
 * Selections with empty text are ignored.
 */
package com.zx.logistic.view.address.picker;

import android.os.Message;

import com.zx.logistic.view.addresspicker.OnPickerChangeListener;

class CarNumberFirstListener implements OnPickerChangeListener {
	final CarNumberHandler handler;

	CarNumberFirstListener(CarNumberHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onSelected(int selectedIndex, String content) {
		if (!content.equals("") && null != content) {
			if (handler.picker.provinceIndex != selectedIndex) {
				int listSize = handler.picker.shortPlatePicker.getListSize();
				// The wheel is moved only when the index is larger than the list size. For
				// example, with 5 entries an index of 7 sets the wheel to index 4.
				if (selectedIndex > listSize) {
					handler.picker.shortPlatePicker.setDefault(listSize - 1);
				}
			}

			handler.picker.provinceIndex = selectedIndex;

			Message msg = new Message();
			msg.what = 1;
			handler.picker.handler.sendMessage(msg);
		}
	}

	@Override
	public void onScrolling(int selectedIndex, String content) {
	}
}
