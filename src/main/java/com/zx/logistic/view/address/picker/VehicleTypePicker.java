/*
 * Picker whose options are the static-data names stored under the type code VEHICLE_TYPE.
 */
package com.zx.logistic.view.address.picker;

import android.content.Context;
import android.util.AttributeSet;

public class VehicleTypePicker extends BaseSinglePicker {

	public VehicleTypePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public String getTypeCode() {
		return "VEHICLE_TYPE";//车辆类型
	}

}
