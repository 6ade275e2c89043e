/*
 * Handles a tap on the selection icon. Only a car source whose status is exactly 求货中 can be
 * chosen; a confirmation dialog then hands the choice to CarSourceConfirmListener. Any other
 * status shows a toast.
 */
package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.bean.MyCarSourceItem;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.DialogUtil;

class CarSourceSelectListener implements View.OnClickListener {
	final CarSourceAdapter adapter;
	private final MyCarSourceItem item;

	CarSourceSelectListener(CarSourceAdapter adapter, MyCarSourceItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		if (!"求货中".equals(item.getPubSts())) {
			AppUtil.showToast("请选择其他车辆", adapter.activity);
		} else {
			DialogUtil.showAlertDialog(adapter.activity,
					"选择车源", "确定选择本车辆？",
					new CarSourceConfirmListener(this, view, item));
		}

	}
}
