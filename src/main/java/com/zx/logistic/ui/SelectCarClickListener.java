/*
 * Applies the car chosen in selection mode: it copies that car's details onto MyCarActivity, saves
 * them to the default shared preferences, returns result code 110, and closes both the dialog and
 * the activity.
 */
package com.zx.logistic.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.zx.logistic.R;
import com.zx.logistic.bean.CarItemBean;
import com.zx.logistic.util.AppUtil;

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
	public void onClick(View v) {
		// The car is read by the position captured when this listener was made, so carList must
		// not change between creating the listener and the click.
		CarItemBean bean = (CarItemBean) activity.carList.get(position);
		activity.vehicleLength = bean.getVehicleLength();
		activity.vehicleLoad = bean.getVehicleLoad();
		activity.vehicleTrailer = bean.getVehicleTrailer();
		activity.vehicleStatus = bean.getVehicleStatus();
		activity.vehicleType = bean.getVehicleType();
		lightGoodsSquare = bean.getLightGoodsSquare();
		holder.modeIcon.setImageResource(R.drawable.img_selected);
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(AppUtil.getContext());
		SharedPreferences.Editor editor = prefs.edit();
		// plateNumberText holds the plate number that CarListAdapter set.
		editor.putString("carNumber", holder.plateNumberText.getText().toString()
				.trim());
		editor.putString("vehicleLength", activity.vehicleLength);
		editor.putInt("vehicleLoad", activity.vehicleLoad);
		editor.putInt("vehicleTrailer", activity.vehicleTrailer);
		editor.putInt("vehicleStatus", activity.vehicleStatus);
		editor.putInt("vehicleType", activity.vehicleType);
		editor.putString("vehicleCode", vehicleCode);
		editor.putString("lightGoodsSquare", lightGoodsSquare);
		// commit writes the preferences synchronously, so they are stored before the result is set
		// and the activity finishes.
		editor.commit();
		activity.setResult(110);
		// The dialog is dismissed before finish so that it does not outlive the activity's window.
		dialog.dismiss();
		activity.finish();
	}

}
