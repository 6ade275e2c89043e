/*
 * Reacts when the bidding-option wheel settles on an item. It stores the chosen index in the
 * picker's lastIndex and posts message 1 to the picker's handler. Selections with empty text are
 * ignored.
 */
package com.zx.logistic.view.address.picker;

import android.os.Message;

import com.zx.logistic.view.addresspicker.OnPickerChangeListener;

class GoodsSelectListener implements OnPickerChangeListener {
	final GoodsIsBiddHandler handler;

	GoodsSelectListener(GoodsIsBiddHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onSelected(int selectedIndex, String content) {
		if (!content.equals("") && null != content) {
			if (handler.picker.lastIndex != selectedIndex) {
				int listSize = handler.picker.biddPicker.getListSize();
				// The wheel is moved only when the index is larger than the list size. For
				// example, with 2 options an index of 4 sets the wheel to index 1.
				if (selectedIndex > listSize) {
					handler.picker.biddPicker.setDefault(listSize - 1);
				}
			}

			handler.picker.lastIndex = selectedIndex;

			Message msg = new Message();
			msg.what = 1;
			handler.picker.handler.sendMessage(msg);
		}
	}

	@Override
	public void onScrolling(int selectedIndex, String content) {
	}

}
