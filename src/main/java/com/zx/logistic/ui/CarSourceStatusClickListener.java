/*
 * Acts on the status button of a car-source row, choosing the action from the item's publish
 * status at click time. 求货中 opens SearchGoodsAnswerActivity to match goods for the route and
 * carSourceId. 已完成 or 已到达 opens PublishCarSourceActivity prefilled with the vehicle and route, so
 * the car can be published again. Any other status does nothing. Both actions need all four route
 * fields; if one is missing, a toast explains why nothing opened.
 */
package com.zx.logistic.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zx.logistic.bean.MyCarSourceItem;
import com.zx.logistic.util.Logger;

class CarSourceStatusClickListener implements View.OnClickListener {
	final MyCarSourceActivity activity;
	private Intent intent;
	private int position;

	public CarSourceStatusClickListener(MyCarSourceActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		MyCarSourceItem carSourceItem = activity.filteredItems.get(position);
		String csourceProvince = carSourceItem.getCsourceProvince();
		String csourceRegion = carSourceItem.getCsourceRegion();
		String cdesProvince = carSourceItem.getCdesProvince();
		String cdesRegion = carSourceItem.getCdesRegion();

		Toast toast;
		if (carSourceItem.getPubSts().contains("求货中")) {// 匹配货源
			// TextUtils.isEmpty treats null and "" alike, so a missing province or city at either
			// end blocks the action; counties are not checked.
			if (!TextUtils.isEmpty(csourceProvince) && !TextUtils.isEmpty(csourceRegion) && !TextUtils.isEmpty(cdesProvince) && !TextUtils.isEmpty(cdesRegion)) {
				intent = new Intent(activity, SearchGoodsAnswerActivity.class);
				intent.putExtra("startProvince", csourceProvince);
				intent.putExtra("startCity", csourceRegion);
				intent.putExtra("desProvince", cdesProvince);
				intent.putExtra("desCity", cdesRegion);
				intent.putExtra("carSourceId", carSourceItem.getCarSourceId());
				// CARSTATU here and PUBSTATE below are marker extras whose value equals their key.
				intent.putExtra("CARSTATU", "CARSTATU");
				Logger.debug("MyCarSourceActivity", csourceProvince + "-------------------" + csourceRegion + "--" + cdesProvince + "--" + cdesRegion);
				activity.startActivity(intent);
				// The list is redrawn right after the launch; no item data is changed here.
				activity.adapter.notifyDataSetChanged();
			} else {
				toast = Toast.makeText(activity.getApplicationContext(),
						"地址不完整，无法匹配！", Toast.LENGTH_SHORT);
				toast.show();
			}
		} else if (carSourceItem.getPubSts().contains("已完成") || carSourceItem.getPubSts().contains("已到达")) { // 重新发布车源
			if (!TextUtils.isEmpty(csourceProvince) && !TextUtils.isEmpty(csourceRegion) && !TextUtils.isEmpty(cdesProvince) && !TextUtils.isEmpty(cdesRegion)) {
				intent = new Intent(activity, PublishCarSourceActivity.class);
				intent.putExtra("vehicleLength", carSourceItem.getVehicleLength());
				intent.putExtra("vehicleTrailer", carSourceItem.getVehicleTrailer());
				intent.putExtra("vehicleType", carSourceItem.getVehicleType());
				intent.putExtra("vehicleStatus", carSourceItem.getVehicleStatus());
				intent.putExtra("plateNumber", carSourceItem.getPlateNumber());
				intent.putExtra("phoneNumber", carSourceItem.getContactNumber());
				intent.putExtra("lightGoodsSquare", carSourceItem.getLightGoodsSquare());
				intent.putExtra("PUBSTATE", "PUBSTATE");
				// Passes the shared static MyCarSourceActivity.sPendingReload as it is, so the
				// publish screen receives the current value of that flag.
				intent.putExtra("isFromMyCarSource", MyCarSourceActivity.sPendingReload);
				intent.putExtra("startProvince", csourceProvince);
				intent.putExtra("startCity", csourceRegion);
				intent.putExtra("desProvince", cdesProvince);
				intent.putExtra("desCity", cdesRegion);
				Logger.debug("MyCarSourceActivity", csourceProvince + "-------------------" + csourceRegion + "--" + cdesProvince + "--" + cdesRegion);
				activity.startActivity(intent);
				activity.adapter.notifyDataSetChanged();
			} else {
				toast = Toast.makeText(activity.getApplicationContext(),
						"地址不完整，无法重新发布车源！", Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}
}
