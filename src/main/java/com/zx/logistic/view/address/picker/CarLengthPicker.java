/*
 * Picker whose options are the static-data names stored under the type code VEHICLE_LENGTH.
 */
package com.zx.logistic.view.address.picker;

import android.content.Context;
import android.util.AttributeSet;

public class CarLengthPicker  extends BaseSinglePicker {

	public CarLengthPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public String getTypeCode() {
		return "VEHICLE_LENGTH";//车长
	}
	
}
