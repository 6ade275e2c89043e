/*
 * Picker whose options are the static-data names stored under the type code VEHI_TRAILER.
 */
package com.zx.logistic.view.address.picker;

import android.content.Context;
import android.util.AttributeSet;

public class CarTrailerPicker  extends BaseSinglePicker {

	public CarTrailerPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public String getTypeCode() {
		return "VEHI_TRAILER";
	}

}
