/*
 * Confirm action of the delete dialog. It reads the road code of the row at the stored position,
 * passes it to activity.deleteAddress and then closes the dialog.
 */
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

	DeleteAddressClickListener(CommonUseAddressActivity activity, int position, Dialog dialog) {
		this.activity = activity;
		this.position = position;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		// RoadDeleteTask removes the row by its road code once the server has deleted it.
		SelectCarContentItemBean item = activity.addressItems.get(position);
		long deletedRoadCode = item.getRoadCode();
		activity.deleteAddress(deletedRoadCode);
		// The dialog closes right after the delete starts, without waiting for the server's reply.
		dialog.dismiss();
	}

}
