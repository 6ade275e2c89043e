/*
 * Picker whose options are the static-data names stored under the type code PUBLISH_STS.
 */
package com.zx.logistic.view.address.picker;

import android.content.Context;
import android.util.AttributeSet;

public class PublishTypePicker extends BaseSinglePicker {

	public PublishTypePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public String getTypeCode() {
		return "PUBLISH_STS";
	}

}
