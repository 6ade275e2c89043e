package com.zx.logistic.view.address.picker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Picker whose options are the static-data names stored under the type code CAR_SOURCE_TYPE.
 */
public class CarTypePicker  extends BaseSinglePicker {

	public CarTypePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public String getTypeCode() {
		return "CAR_SOURCE_TYPE";
	}

}
