/*
 * Opens the car detail screen for one car source when its map info window is tapped, sending the
 * id as the "carSourceId" extra and starting it from the outer listener's activity.
 */
package com.zx.logistic.ui.map;

import android.content.Intent;
import android.view.View;

import com.zx.logistic.ui.CarDetailActivity;

class CarDetailClickListener implements View.OnClickListener {
	final MarkerClickListener outer;
	private final String carSourceId;

	CarDetailClickListener(MarkerClickListener outer, final String carSourceId) {
		this.outer = outer;
		this.carSourceId = carSourceId;
	}

	@Override
	public void onClick(View v) {		
		Intent intent = new Intent(outer.activity, CarDetailActivity.class);
		intent.putExtra("carSourceId", carSourceId);
		outer.activity.startActivity(intent);
		
	}
}
