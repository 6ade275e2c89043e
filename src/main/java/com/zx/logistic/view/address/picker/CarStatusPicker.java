/*
 * Picker whose options are the static-data names stored under the type code VEHICLE_STATUS.
 */
package com.zx.logistic.view.address.picker;

import android.content.Context;
import android.util.AttributeSet;

public class CarStatusPicker  extends BaseSinglePicker {

	public CarStatusPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public String getTypeCode() {
		return "VEHICLE_STATUS";//状态
	}

}
