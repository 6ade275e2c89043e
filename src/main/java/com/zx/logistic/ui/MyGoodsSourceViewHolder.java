/*
 * Plain container for one Mygoods_source_Activity list row. Its views sit in package-private
 * fields with no accessors, so code in this package sets and reads them directly. Only the
 * activity reference is final.
 */
package com.zx.logistic.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 我的货源列表一行的控件，保存在行视图的 tag 中
 */
class MyGoodsSourceViewHolder {
	final Mygoods_source_Activity activity;

	ImageView ivCarPhoto;
	TextView tvGoodsName;
	TextView tvStartAddress;
	TextView tvEndAddress;
	TextView tvMatch;
	TextView tvIntroduce;
	TextView tvPhoneNumber;
	TextView tvGoodsType;
	TextView tvWeight;
	TextView tvPublishTime;
	TextView tvPublishTimeDetail;
	TextView tvFindCar;
	TextView tvArrow;
	LinearLayout itemLayout;

	MyGoodsSourceViewHolder(Mygoods_source_Activity activity) {
		this.activity = activity;
	}
}
