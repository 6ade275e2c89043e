/*
 * Handles a settled selection on the county wheel. It requires the province and city wheels to
 * show text, clamps an index beyond the county list, and posts message 1 to the picker's handler.
 * Counties are the last level, so no other wheel is reloaded.
 */
package com.zx.logistic.view.address.picker;

import android.os.Message;

import com.zx.logistic.view.addresspicker.OnPickerChangeListener;

class CityCountyListener implements OnPickerChangeListener {
	final CityPicker picker;
	CityCountyListener(CityPicker picker) {
		this.picker = picker;
	}
	
	@Override
	public void onSelected(int selectedIndex, String content) {
		System.out.println("counyPicker id-->"+selectedIndex+"text----->"+content);
		if (!content.equals("") && null != content) {
			String provinceText = picker.provincePicker.getSelectedText();
			if (provinceText == null || provinceText.equals(""))
				return;
			String cityText = picker.cityNumberPicker.getSelectedText();
			if (cityText == null || cityText.equals(""))
				return;

			int listSize = picker.countyPicker.getListSize();
			// The wheel is moved only when the index is larger than the list size. For example,
			// with 4 counties an index of 6 sets the wheel to index 3.
			if (selectedIndex > listSize) {
				picker.countyPicker.setDefault(listSize - 1);
			}
			
			Message msg = new Message();
			msg.what = 1;
			picker.handler.sendMessage(msg);
		}
		
	}
	
	@Override
	public void onScrolling(int scrollingIndex, String content) {
	}
}
