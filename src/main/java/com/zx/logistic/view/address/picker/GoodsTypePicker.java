/*
 * Picker whose options are the static-data names stored under the type code GOODS_TYPE.
 */
package com.zx.logistic.view.address.picker;

import android.content.Context;
import android.util.AttributeSet;

public class GoodsTypePicker  extends BaseSinglePicker {

	public GoodsTypePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public String getTypeCode() {
		return "GOODS_TYPE";
	}

}
