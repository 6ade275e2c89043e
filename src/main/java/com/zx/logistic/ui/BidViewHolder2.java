/*
 * Holds the views of one bid row, kept as that row's tag, so that BidListAdapter can refill a
 * recycled row without calling findViewById again.
 */
package com.zx.logistic.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class BidViewHolder2 {
	ImageView icon;
	TextView nameView;
	TextView priceView;
	TextView dateView;
	CheckBox checkBox;
	RelativeLayout layout;
	final SelectBidActivity activity;

	BidViewHolder2(SelectBidActivity activity) {
		this.activity = activity;
	}
}
