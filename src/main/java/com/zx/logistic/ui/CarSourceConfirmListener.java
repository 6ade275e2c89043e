/*
 * Confirms a car-source choice from the alert dialog: it marks the tapped icon as selected, then
 * returns the item's carSourceId to the calling screen with result code 120 and closes
 * MyCarSourceActivity.
 */
package com.zx.logistic.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zx.logistic.R;
import com.zx.logistic.bean.MyCarSourceItem;

class CarSourceConfirmListener implements DialogInterface.OnClickListener {
	final CarSourceSelectListener parent;
	private final View view;
	private final MyCarSourceItem item;

	CarSourceConfirmListener(CarSourceSelectListener parent, View view,
			MyCarSourceItem item) {
		this.parent = parent;
		this.view = view;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// view is the selection icon passed in by CarSourceSelectListener, so the cast holds.
		ImageView imageView = (ImageView) view;
		imageView.setImageResource(R.drawable.img_selected);
		Intent intent = new Intent();
		intent.putExtra("carSourceId", item.getCarSourceId());
		parent.adapter.activity.setResult(120, intent);
		parent.adapter.activity.finish();
	}
}
