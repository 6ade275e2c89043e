/*
 * Picker whose options are the static-data names stored under the type code CAR_PUB_STS.
 */
package com.zx.logistic.view.address.picker;

import android.content.Context;
import android.util.AttributeSet;

public class CarPubStatusPicker extends BaseSinglePicker {

	public CarPubStatusPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public String getTypeCode() {
		return "CAR_PUB_STS";
	}

}
