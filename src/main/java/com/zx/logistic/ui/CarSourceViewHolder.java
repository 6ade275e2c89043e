/*
 * Plain container for one MyCarSourceActivity list row. The image, text and layout views sit in
 * package-private fields with no accessors, so code in this package assigns and reads them
 * directly. Only the activity reference is fixed at construction.
 */
package com.zx.logistic.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * MyCarSourceActivity 列表项的 View 缓存
 */
class CarSourceViewHolder {
	final MyCarSourceActivity activity;
	ImageView photoView;
	ImageView selectedIcon;
	TextView carNumberText;
	TextView startAddressText;
	TextView endAddressText;
	TextView matchText;
	TextView returnText;
	TextView introduceText;
	TextView phoneNumberText;
	TextView typeText;
	TextView lengthText;
	TextView publishTimeText;
	TextView findGoodsText;
	TextView arrowsView;
	LinearLayout detailLayout;

	CarSourceViewHolder(MyCarSourceActivity activity) {
		this.activity = activity;
	}
}
