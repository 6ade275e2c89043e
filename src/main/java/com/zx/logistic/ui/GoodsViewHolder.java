/*
 * Holds the views of one goods row. SearchGoodsAnswerAdapter looks each view up once, when the row
 * is inflated, and then reuses them through the row's tag.
 */
package com.zx.logistic.ui;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * ViewHolder
 */
class GoodsViewHolder {


	public TextView goodsNameView;

	public TextView goodsTypeView;
	public TextView userTypeView;
	ImageView headIcon;
	TextView goodsmanNameView;
	TextView commentNumView;
	TextView fromAddressView;
	TextView toAddressView;
	TextView publishTimeView;
	ImageView billdIcon;
	ImageView callPhoneIcon;
	RatingBar ratingBar;
	TextView weightView;
	
	final SearchGoodsAnswerActivity activity;

	GoodsViewHolder(final SearchGoodsAnswerActivity activity) {
		super();
		this.activity = activity;
		
	}
}
