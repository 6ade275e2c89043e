/*
 * Holds the four views of one pay-money row, found once at inflation and kept as the row's tag for
 * reuse.
 */
package com.zx.logistic.ui;

import android.widget.ImageView;
import android.widget.TextView;

class PayMoneyDetailViewHolder {
	public TextView timeView;
	public TextView priceView;
	public TextView nameView;
	public ImageView iconView;
	final PayMoneyDetailActivity activity;

	PayMoneyDetailViewHolder(PayMoneyDetailActivity activity) {
		this.activity = activity;
	}

}
