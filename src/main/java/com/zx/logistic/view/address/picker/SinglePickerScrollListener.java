/*
 * Turns wheel selections into message 1 on the picker's handler, reaching the picker through the
 * handler's outerPicker.
 */
package com.zx.logistic.view.address.picker;

import android.os.Message;

import com.zx.logistic.view.addresspicker.OnPickerChangeListener;

class SinglePickerScrollListener implements OnPickerChangeListener {

	final SinglePickerHandler handler;

	SinglePickerScrollListener(SinglePickerHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onScrolling(int index, String content) {

	}

	@Override
	public void onSelected(int index, String content) {
		if (content == null || content.equals(""))
			return;
		if (handler.outerPicker.lastIndex != index) {
			int listSize = handler.outerPicker.typePicker.getListSize();
			// Only an index beyond the list size is clamped: with 5 items, index 6 moves the wheel
			// to 4, the last item.
			if (index > listSize) {
				handler.outerPicker.typePicker.setDefault(listSize - 1);// 不要超过选择最后一项的索引
			}
		}
		// lastIndex is updated and message 1 is posted even when the index did not change.
		handler.outerPicker.lastIndex = index;
		final Message msgToHandler = new Message();
		msgToHandler.what = 1;
		handler.outerPicker.handler.sendMessage(msgToHandler);
	}

}
