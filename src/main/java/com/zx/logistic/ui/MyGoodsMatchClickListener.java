/*
 * Handles the action label on a goods-source row, choosing its action from the label's current
 * text. Text containing "匹配车源" opens SearchCarsAnswerActivity with the start and destination
 * province and city ids, looked up by name in the activity's maps. Text containing "选择竞价" opens
 * SelectBidActivity with the goodsId. Any other text does nothing.
 */
package com.zx.logistic.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zx.logistic.bean.MyGoodsSourceItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.Logger;

class MyGoodsMatchClickListener implements View.OnClickListener{

	final Mygoods_source_Activity activity;

	/**
	 * Its tvMatch text decides the branch, and MyGoodsSourceAdapter sets that text from the item's
	 * publish state and isBidd.
	 */
	private MyGoodsSourceViewHolder holder;
	private Intent intent;
	private int position;

	public MyGoodsMatchClickListener(Mygoods_source_Activity activity, MyGoodsSourceViewHolder holder, int position) {
		this.activity = activity;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		MyGoodsSourceItemBean bean = activity.displayedItems.get(position);
		String hdesProvince = bean.getHdesProvince();
		String hdesRegion = bean.getHdesRegion();
		String hsourceProvince = bean.getHsourceProvince();
		String hsourceRegion = bean.getHsourceRegion();
		String goodsId = bean.getGoodsId();
		//根据省市自治区名和所属市名获取对应的ID
		String desProviceId = activity.provinceIdMap.get(hdesProvince);
		String desCityId = activity.cityIdMap.get(hdesRegion);
		String startProviceId = activity.provinceIdMap.get(hsourceProvince);
		String startCityId = activity.cityIdMap.get(hsourceRegion);
		String match = holder.tvMatch.getText().toString().trim();
		if(match.contains("匹配车源")){
			// Only the four names are checked for emptiness; the looked-up ids are not, so a
			// known-empty-free address whose name is missing from a map still sends a null id
			// extra.
			if (TextUtils.isEmpty(hdesProvince) || TextUtils.isEmpty(hdesRegion) 
					||TextUtils.isEmpty(hsourceProvince) || TextUtils.isEmpty(hsourceRegion)) {
				Toast.makeText(activity.getApplicationContext(), "地址不完整", Toast.LENGTH_SHORT).show();
			} else {
				intent = new Intent(activity, SearchCarsAnswerActivity.class);
				intent.putExtra("TIPSTATU", "TIPSTATU");
				intent.putExtra("startProviceId", startProviceId);
				intent.putExtra("startCityId", startCityId);
				intent.putExtra("desProviceId", desProviceId);
				intent.putExtra("desCityId", desCityId);
				intent.putExtra("goodsSourceId", bean.getGoodsId());
				// The numeric user id is passed as a string extra.
				intent.putExtra("ownId", String.valueOf(AppConfig.userId));
				activity.startActivity(intent);
			}
			// These logs run whether or not the address was complete.
			Logger.debug("Mygoods_source_Activity", startProviceId + "-------------"
					+ startCityId);
			Logger.debug("Mygoods_source_Activity", desProviceId + "-------------"
					+ desCityId);
		} else if(match.contains("选择竞价")){
			intent = new Intent(activity, SelectBidActivity.class);
			intent.putExtra("goodsId", goodsId);
			Logger.debug("Mygoods_source_Activity", "Mygoods_source_Activity----goodsId-----------" + goodsId);
			activity.startActivity(intent);
		}
	}
}
