/*
 * Picker whose options are the static-data names stored under the type code VEHICLE_LOAD.
 */
package com.zx.logistic.view.address.picker;

import android.content.Context;
import android.util.AttributeSet;

public class CarWeightPicker  extends BaseSinglePicker {

	public CarWeightPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public String getTypeCode() {
		return "VEHICLE_LOAD";//车辆吨位 
	}
	
}
