/*
 * Holds a row's text and checkbox; AddressListAdapter finds them once per inflated row and
 * AddressCheckListener reuses them.
 */
package com.zx.logistic.ui;

import android.widget.CheckBox;
import android.widget.TextView;

class AddressViewHolder {
	final AddDetailAddressActivity activity;
	
	TextView provinceText;
	CheckBox typeCheckBox;
	
	AddressViewHolder(AddDetailAddressActivity activity) {
		this.activity = activity;
	}
}
