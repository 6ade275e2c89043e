/*
 * Picker whose options are the static-data names stored under the type code USER_TYPE.
 */
package com.zx.logistic.view.address.picker;

import android.content.Context;
import android.util.AttributeSet;

public class UserTypePicker  extends BaseSinglePicker {

	public UserTypePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public String getTypeCode() {
		return "USER_TYPE";
	}

}
