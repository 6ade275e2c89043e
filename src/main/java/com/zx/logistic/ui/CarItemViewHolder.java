package com.zx.logistic.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * MyCarActivity 列表项的 View 缓存
 *
 */
class CarItemViewHolder {
	/**
	 * Row views are looked up once and reused when the list recycles a row.
	 */
	final MyCarActivity activity;
	TextView carNumberText; // 车牌号
	TextView startAddressText; // 起始地址
	TextView endAddressText; // 目的地址
	TextView matchText;
	TextView detailLayout;
	ImageView selectedIcon;
	ImageView photoView; //车辆图片
	
	CarItemViewHolder(MyCarActivity activity) {
		this.activity = activity;
	}
}
