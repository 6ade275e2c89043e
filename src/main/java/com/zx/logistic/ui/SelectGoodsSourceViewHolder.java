/*
 * Caches the views of one goods row. SelectGoodsSourceAdapter finds them once per inflated row and
 * passes the holder, along with the row, to GoodsSourceRowClickListener.
 */
package com.zx.logistic.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SelectGoodsSourceViewHolder {
	final SelectGoodsSourceActivity activity;
	
	//布局内的一些基本控件
	LinearLayout selectItemLayout;
	ImageView carPhoto;
	CheckBox selectCheckBox;
	TextView goodsName;
	TextView startAddress;
	TextView endAddress;
	TextView introduction;
	TextView weight;
	TextView goodsType;
	TextView phoneNumber;
	TextView publishTime;
	TextView findCarText;
	
	SelectGoodsSourceViewHolder(SelectGoodsSourceActivity activity) {
		this.activity = activity;
	}
}
