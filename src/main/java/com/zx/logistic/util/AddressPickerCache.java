/*
 * A lazily created single instance that holds no data. Each loadAddresses call builds a new list
 * of names in the same order as the input, null names included, and an empty input gives an empty
 * list.
 */
package com.zx.logistic.util;

import com.zx.logistic.view.addresspicker.AddressItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 单列选择器的名称
 */
public class AddressPickerCache {

	private static AddressPickerCache instance;

	private AddressPickerCache() {
	}

	public static AddressPickerCache getInstance() {
		if (null == instance) {
			instance = new AddressPickerCache();
		}
		return instance;
	}

	public ArrayList<String> loadAddresses(List<AddressItem> items) {
		ArrayList<String> names = new ArrayList<String>();
		for (AddressItem item : items) {
			names.add(item.getName());
		}
		return names;
	}
}
