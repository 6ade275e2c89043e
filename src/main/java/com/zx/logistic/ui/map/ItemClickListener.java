/*
 * Handles a tap on the map screen's drop-down list. The tapped position indexes the activity's
 * parallel requestCodes and tabActivities lists, so both must keep the same order.
 */
package com.zx.logistic.ui.map;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zx.logistic.util.AppUtil;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.DialogUtil;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final MapViewActivity activity;
	ItemClickListener(MapViewActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (AppConfig.isLoggedIn) {
			// 若用户为手机用户，跳转到完善信息
			if (AppConfig.profileComplete.equals("N")) {
				// Adds 36 to the item's request code for the complete-info flow, e.g. 105 becomes
				// 141.
				DialogUtil.showCompleteInfoDialog(
						activity, activity.requestCodes.get(position) + 36);
			} else {
				Intent intent = new Intent(AppUtil.getContext(), activity.tabActivities.get(position));
				activity.startActivity(intent);
			}
		} else {
			//弹出注册dialog
			DialogUtil.showRegisterDialog(activity, activity.requestCodes.get(position));
		}
		// Runs in every branch, after a dialog or a new screen has been opened.
		activity.dropDownWindow.dismiss();
	}

}
