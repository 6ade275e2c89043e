package com.zx.logistic.ui;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.zx.logistic.bean.SelectCarContentItemBean;

class DeleteAddressClickListener implements OnClickListener {
	
	final CommonUseAddressActivity activity;
	/** 选中删除的线路的索引 */
	private final int position;
	
	private final Dialog dialog;

	DeleteAddressClickListener(CommonUseAddressActivity activity, int position, Dialog builder) {
		this.activity = activity;
		this.position = position;
		this.dialog=builder;
	}

	@Override
	public void onClick(View v) {
		// The road code is read before the removal, because positions after this index shift once
		// the row is removed.
		SelectCarContentItemBean mItems = activity.addressItems.get(position);
		long deletedRoadCode = mItems.getRoadCode();
		activity.loadAddressDetail(deletedRoadCode);
		activity.addressItems.remove(position);
		dialog.dismiss();
		// An emptied list switches the page to state 4. notifyDataSetChanged runs in every case,
		// so the row disappears.
		if (activity.addressItems.size() == 0) {
			activity.pageState = 4;
			activity.updatePageVisibility();
		}
		activity.adapter.notifyDataSetChanged();
	}

}
