package com.zx.logistic.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.zx.logistic.R;
import com.zx.logistic.bean.CarItemBean;
import com.zx.logistic.util.AppUtil;

/**
 * Saves the chosen car to the default SharedPreferences, returns result 110 to the caller and
 * closes the picker.
 */
class SelectCarClickListener implements View.OnClickListener {

	final MyCarActivity activity;
	private final CarItemViewHolder holder;
	private final String vehicleCode;
	private final int position;
	private String lightGoodsSquare;
	private final Dialog dialog;

	SelectCarClickListener(MyCarActivity activity, int position, CarItemViewHolder holder, String vehicleCode, Dialog dialog) {
		this.activity = activity;
		this.position = position;
		this.holder = holder;
		this.vehicleCode = vehicleCode;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		// Uses the position captured when the listener was built, so carList must still hold that
		// entry.
		CarItemBean bean = (CarItemBean) activity.carList.get(position);
		activity.selectedPlate = bean.getVehicleLength();
		activity.unusedRowA = bean.getVehicleLoad();
		activity.unusedRowB = bean.getVehicleTrailer();
		activity.unusedRowC = bean.getVehicleStatus();
		activity.unusedRowD = bean.getVehicleType();
		lightGoodsSquare = bean.getLightGoodsSquare();
		holder.modeIcon.setImageResource(R.drawable.img_selected);
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(AppUtil.getContext());
		SharedPreferences.Editor editor = prefs.edit();
		// plateNumberText holds the plate number that CarListAdapter set.
		editor.putString("carNumber", holder.plateNumberText.getText().toString()
				.trim());
		editor.putString("vehicleLength", activity.selectedPlate);
		editor.putInt("vehicleLoad", activity.unusedRowA);
		editor.putInt("vehicleTrailer", activity.unusedRowB);
		editor.putInt("vehicleStatus", activity.unusedRowC);
		editor.putInt("vehicleType", activity.unusedRowD);
		editor.putString("vehicleCode", vehicleCode);
		editor.putString("lightGoodsSquare", lightGoodsSquare);
		// commit writes synchronously, so the values are stored before finish runs.
		editor.commit();
		activity.setResult(110);
		dialog.dismiss();
		activity.finish();
	}

}
