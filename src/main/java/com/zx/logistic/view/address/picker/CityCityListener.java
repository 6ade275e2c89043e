/*
 * Handles a settled selection on the city wheel. It first requires the province and county wheels
 * to show text. It then finds the city's id, reloads the county wheel with that city's counties
 * starting at index 0, and posts message 1 to the picker's handler.
 */
package com.zx.logistic.view.address.picker;

import android.os.Message;

import com.zx.logistic.util.Logger;
import com.zx.logistic.view.addresspicker.OnPickerChangeListener;

class CityCityListener implements OnPickerChangeListener {
	final CityPicker picker;

	CityCityListener(CityPicker picker) {
		this.picker = picker;
	}
	
	@Override
	public void onSelected(int selectedIndex, String content) {
		System.out.println("cityPicker id-->"+selectedIndex+"text----->"+content);
		if (!content.equals("") && null != content) {
			String provinceText = picker.provincePicker.getSelectedText();
			Logger.verbose(picker.TAG, "selectDay2:" + provinceText);

			// If either of the other wheels shows no text, nothing is reloaded and no message is
			// sent.
			if (provinceText == null || provinceText.equals(""))
				return;
			String countyText = picker.countyPicker.getSelectedText();
			Logger.verbose(picker.TAG, "selectMonth2:" + countyText);

			if (countyText == null || countyText.equals(""))
				return;
			
			// idByName maps the displayed city name to the code that keys countyMap. A name with
			// no entry gives a null code, and getCounties then throws because it reads the list's
			// size without a check.
			String pId = picker.idByName.get(content);
			System.out.println("pId:"+pId+",text:"+content);
			
			picker.countyPicker.setData(picker.dataHelper.getCounties(picker.countyMap, pId));
			picker.countyPicker.setDefault(0);

			// The clamp only applies to an index larger than the list size. For example, with 10
			// cities an index of 12 sets the wheel to index 9.
			int listSize = picker.cityNumberPicker.getListSize();
			if (selectedIndex > listSize) {
				picker.cityNumberPicker.setDefault(listSize - 1);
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
