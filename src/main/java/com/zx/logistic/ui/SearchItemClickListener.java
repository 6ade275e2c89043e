/*
 * Handles a tap in the popup list on SearchMode_IndexActivity and records the position as
 * selectedIndex. A logged-in user with a complete profile is taken to the screen at that index of
 * tabActivities. Otherwise it shows the complete-profile dialog (request value 123) or the
 * register dialog (124), and in every case it closes the popup.
 */
package com.zx.logistic.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.DialogUtil;
import com.zx.logistic.util.IntentUtil;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchMode_IndexActivity activity;

	SearchItemClickListener(SearchMode_IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		activity.selectedIndex=position;
		if(AppConfig.isLoggedIn){
			if(AppConfig.profileComplete.equals("N")){
				DialogUtil.showCompleteInfoDialog(activity, 123);
			}else{
				// position indexes tabActivities directly, so that list must line up with the
				// popup items.
				IntentUtil.startActivity(activity, (Class) activity.tabActivities.get(position), null);
			}
		}else{
			DialogUtil.showRegisterDialog(activity, 124);
		}
		
		activity.popupWindow.dismiss();
	}

}
