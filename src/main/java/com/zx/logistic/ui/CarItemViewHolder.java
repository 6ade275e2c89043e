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
	TextView vehicleTypeText; // 车辆类型
	TextView statusText; // 车辆状态
	TextView lengthText; // 车长
	TextView phoneText;
	TextView plateNumberText; // 车牌号
	ImageView carPhotoView; //车辆图片
	ImageView modeIcon;
	
	CarItemViewHolder(MyCarActivity activity) {
		this.activity = activity;
	}
}
