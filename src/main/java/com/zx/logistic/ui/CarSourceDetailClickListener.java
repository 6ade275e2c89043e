/*
 * Opens CarDetailActivity for the car source at the captured position, passing its carSourceId
 * with flags that mark the launch as coming from a list item rather than from the my-car screen.
 */
package com.zx.logistic.ui;

import android.content.Intent;
import android.view.View;

import com.zx.logistic.bean.MyCarSourceItem;

/**
 * 车源详情（车辆详情）
 *
 */

class CarSourceDetailClickListener implements View.OnClickListener {
	final MyCarSourceActivity activity;
	private Intent intent;
	private int position;

	public CarSourceDetailClickListener(MyCarSourceActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The item is looked up at click time, so it is whatever filteredItems holds at that
		// position then.
		MyCarSourceItem carSourceItem = activity.filteredItems.get(position);
		intent = new Intent(activity.getApplicationContext(), CarDetailActivity.class);
		intent.putExtra("isfromMyCarUI", false);
		intent.putExtra("isFromItem", true);
		intent.putExtra("carSourceId", carSourceItem.getCarSourceId());
		activity.startActivity(intent);
	}
}
