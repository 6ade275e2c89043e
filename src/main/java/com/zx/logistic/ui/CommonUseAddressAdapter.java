/*
 * Renders activity.addressItems as address rows, reusing views through AddressViewHolder2. Each
 * bind sets the row text from CommonUseAddressActivity.addressText and attaches a new
 * AddressItemClickListener to the icon. It then styles the icon from the activity's mode: edit and
 * delete modes show their own images, and normal mode hides the icon.
 */
package com.zx.logistic.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.bean.SelectCarContentItemBean;

class CommonUseAddressAdapter extends BaseAdapter {
	
	final CommonUseAddressActivity activity;
	
	CommonUseAddressAdapter(CommonUseAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.addressItems.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the index itself rather than the bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AddressViewHolder2 holder;
		// A recycled row reuses the holder stored in its tag.
		if (convertView != null) {
			holder = (AddressViewHolder2) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(
					activity.getApplicationContext()).inflate(
					R.layout.activity_add_address_item1, null);
			holder = new AddressViewHolder2(activity);
			holder.typeIcon = (ImageView) convertView
					.findViewById(R.id.iv_add_address_type);
			holder.addressView=(TextView) convertView
					.findViewById(R.id.tv_add_address_province);
			convertView.setTag(holder);
		}
		SelectCarContentItemBean item = activity.addressItems.get(position);
		holder.addressView.setText(CommonUseAddressActivity.addressText(item));
		activity.selectedAddresses.add(CommonUseAddressActivity.addressText(item));
		
		// A new listener is created on every bind, so a recycled view always carries the position
		// and holder it is showing now.
		AddressItemClickListener listener = new AddressItemClickListener(activity, holder,position);
		holder.typeIcon.setOnClickListener(listener);
		// INVISIBLE in normal mode keeps the icon's space, so the row layout stays the same across
		// modes. A mode that matches none of these three branches leaves the icon as it was.
		if(activity.currentState == activity.STATE_EDIT){
			holder.typeIcon.setVisibility(View.VISIBLE);
			holder.typeIcon.setImageResource(R.drawable.img_editing);
		}else if(activity.currentState == activity.STATE_NORMAL){
			holder.typeIcon.setVisibility(View.INVISIBLE);
		}else if(activity.currentState == activity.STATE_DELETE){
			holder.typeIcon.setVisibility(View.VISIBLE);
			holder.typeIcon.setImageResource(R.drawable.img_deleting);
		}
		return convertView;
	}
}
