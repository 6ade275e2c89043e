/*
 * Picker whose options are the static-data names stored under the type code GOODS_PUB_STS.
 */
package com.zx.logistic.view.address.picker;

import android.content.Context;
import android.util.AttributeSet;

public class GoodsPublishStatesPicker  extends BaseSinglePicker {

	public GoodsPublishStatesPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public String getTypeCode() {
		return "GOODS_PUB_STS";
	}

}
