/*
 * Handles a click on one address row's icon by looking up the row at its stored position in
 * activity.addressItems and acting on the activity's current mode. In delete mode it asks the
 * activity for a confirmation dialog. In edit mode it opens addAddressActivity with the row's
 * data. In any other mode the click only records the road code.
 */
package com.zx.logistic.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zx.logistic.bean.SelectCarContentItemBean;
import com.zx.logistic.util.Logger;

class AddressItemClickListener implements OnClickListener {

	final CommonUseAddressActivity activity;
	private AddressViewHolder2 holder;
	private int position;
	/**
	 * Filled on each click from the row bean, so it always reflects the list as it stands at click
	 * time.
	 */
	private long roadCode;

	public AddressItemClickListener(final CommonUseAddressActivity activity,
			AddressViewHolder2 holder, int position) {
		this.activity = activity;
		this.holder = holder;
		this.position = position;

	}

	@Override
	public void onClick(View v) {
		// The position was fixed when the adapter bound the row, so addressItems must still hold
		// an entry at that index when the click happens.
		SelectCarContentItemBean roadBean = activity.addressItems.get(position);
		roadCode = roadBean.getRoadCode();
		Logger.debug("CommonUseAddressActivity", "roadCode" + "------------" + roadCode);
		if (activity.currentState == activity.STATE_DELETE) {
			activity.showDeleteConfirmDialog(position);
		}else if(activity.currentState == activity.STATE_EDIT){
			
			// Edit rebuilds the static addressList from the rows now shown. It then opens
			// addAddressActivity with request code 100, passing the row's visible text, trimmed,
			// as the address.
			activity.refreshAddressTexts();
			String address = holder.addressView.getText().toString().trim();
			Intent toAddAddress = new Intent(activity,
					addAddressActivity.class);
			toAddAddress.putExtra("currentState", "EDITADDRESS");
			toAddAddress.putExtra("address", address);
			// The editor receives position and roadCode along with the text, which lets the result
			// be matched back to this row.
			toAddAddress.putExtra("position", position);
			toAddAddress.putExtra("roadCode", roadCode);
			activity.startActivityForResult(toAddAddress, 100);
			Logger.debug("TAG", "position" + "------" + position);
		}
	}

}
