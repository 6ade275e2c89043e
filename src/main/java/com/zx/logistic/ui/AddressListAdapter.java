/*
 * Feeds AddDetailAddressActivity's itemList to the address ListView, one reusable row per item.
 * Each bound row gets a fresh AddressCheckListener carrying its road code. Its checkbox state
 * comes from idList, so a notifyDataSetChanged after a tap redraws every row to match the single
 * selection.
 */
package com.zx.logistic.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.bean.SelectCarContentItemBean;

class AddressListAdapter extends BaseAdapter {
	final AddDetailAddressActivity activity;
	
	AddressListAdapter(AddDetailAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return this.activity.itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View customView, ViewGroup parent) {
		AddressViewHolder holder = null;
		// A recycled row already carries its AddressViewHolder in its tag, so the view lookups run
		// only once per inflated row.
		if (customView != null) {
			
			holder = (AddressViewHolder) customView.getTag();
		}else{
			customView=LayoutInflater.from(this.activity.getApplicationContext()).inflate(R.layout.activity_add_address_item, null);
			
			holder =new AddressViewHolder(activity);
			holder.typeCheckBox=(CheckBox)customView.findViewById(R.id.iv_add_address_type);
			holder.provinceText=(TextView)customView.findViewById(R.id.tv_add_address_province);
			customView.setTag(holder);
		}
		SelectCarContentItemBean itemBean=this.activity.itemList.get(position);
		this.activity.selectedId=itemBean.getRoadCode();
		
		holder.typeCheckBox.setTag(Long.valueOf(this.activity.selectedId));
		
		// Space-joined text that AddressCheckListener later splits back into region and detail
		// parts.
		holder.provinceText.setText(itemBean.getSourceProvinceName()+" "+itemBean.getSourceRegionName()+" "+itemBean.getSourceCountyName()+" "+itemBean.getRoadDel());
		holder.typeCheckBox.setOnClickListener(new AddressCheckListener(activity,holder,position,this.activity.selectedId));
		// Both branches set the state explicitly because a recycled row may still show the
		// previous item's check.
		if (this.activity.idList.contains(this.activity.selectedId)) {
			holder.typeCheckBox.setChecked(true);
		} else {
			holder.typeCheckBox.setChecked(false);
		}
		
		return customView;
	}

}
