/*
 * Caches one address row's icon and text views, stored as the row view's tag by
 * CommonUseAddressAdapter.
 */
package com.zx.logistic.ui;

import android.widget.ImageView;
import android.widget.TextView;

class AddressViewHolder2 {
	
	final CommonUseAddressActivity activity;

	ImageView typeIcon;
	TextView addressView;
	
	AddressViewHolder2(CommonUseAddressActivity activity) {
		this.activity = activity;
	}

}
