/*
 * Handles a settled selection on the province wheel by cascading the change downward. It first
 * checks that the city and county wheels show text, then looks up the province's code. It loads
 * that province's cities into the city wheel at index 0, then loads the counties of the first city
 * into the county wheel at index 0. Finally it posts message 1 to the picker's handler.
 */
package com.zx.logistic.view.address.picker;

import android.os.Message;

import com.zx.logistic.util.Logger;
import com.zx.logistic.view.addresspicker.OnPickerChangeListener;

import java.util.ArrayList;

class CityProvinceListener implements OnPickerChangeListener {
	final CityPicker picker;

	CityProvinceListener(CityPicker picker) {
		this.picker = picker;
	}
	

	@Override
	public void onSelected(int selectedIndex, String content) {
		System.out.println("provincePicker id-->"+selectedIndex+"text----->"+content);
		if (!content.equals("") && null != content) {
			System.out.println("endselect");
			String cityText = picker.cityNumberPicker.getSelectedText();

			Logger.verbose(picker.TAG, "selectDay:" + cityText);
			if (cityText == null || cityText.equals(""))
				return;
			String countyText = picker.countyPicker.getSelectedText();
			Logger.verbose(picker.TAG, "selectMonth:" + countyText);

			if (countyText == null || countyText.equals(""))
				return;
			
			// provinceIdByName maps the displayed province name to the code that keys cityMap. A
			// name with no entry gives a null code, and getCities then throws.
			String pId = picker.provinceIdByName.get(content);
			picker.cityNumberPicker
					.setData(picker.dataHelper
							.getCities(picker.cityMap,
									pId));
			picker.cityNumberPicker.setDefault(0);
			
			//当切换省份时，将市也变成该省 index=0城市
			//如切换陕西省，市默认切到陕西省--index=0城市
			ArrayList<String > cityIds = new ArrayList<String>();
			// The first city's id is read straight from cityMap, matching the city wheel that was
			// just reset to index 0. A province with an empty city list throws
			// IndexOutOfBoundsException here.
			String cityCode = picker.cityMap.get(pId).get(0).getId();
			picker.countyPicker.setData(picker.dataHelper.getCounties(picker.countyMap, cityCode));
			picker.countyPicker.setDefault(0);
			
			// An index larger than the list size moves the wheel to the last entry. For example,
			// with 31 provinces an index of 33 becomes 30.
			int listSize = picker.provincePicker.getListSize();
			if (selectedIndex > listSize) {
				picker.provincePicker.setDefault(listSize - 1);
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
