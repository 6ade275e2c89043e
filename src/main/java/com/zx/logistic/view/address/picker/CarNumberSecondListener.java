/*
 * Reacts when the letter wheel of the car-number picker settles on an item. It stores the chosen
 * index in numberIndex and posts message 1 to the picker's handler. Selections with empty text are
 * ignored.
 */
package com.zx.logistic.view.address.picker;

import android.os.Message;

import com.zx.logistic.view.addresspicker.OnPickerChangeListener;

class CarNumberSecondListener implements OnPickerChangeListener {
	final CarNumberHandler handler;

	CarNumberSecondListener(CarNumberHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onSelected(int selectedIndex, String content) {
		if (!content.equals("") && null != content) {
			if (handler.picker.numberIndex != selectedIndex) {
				int listSize = handler.picker.numberPicker.getListSize();
				// The wheel is moved only when the index is larger than the list size. For
				// example, with 26 entries an index of 30 sets the wheel to index 25.
				if (selectedIndex > listSize) {
					handler.picker.numberPicker.setDefault(listSize - 1);
				}
			}

			handler.picker.numberIndex = selectedIndex;

			Message msg = new Message();
			msg.what = 1;
			handler.picker.handler.sendMessage(msg);
		}
	}

	@Override
	public void onScrolling(int selectedIndex, String content) {
	}

}
