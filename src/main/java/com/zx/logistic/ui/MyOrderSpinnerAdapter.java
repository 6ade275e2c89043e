/*
 * Supplies the order-state spinner with one text row for each entry in the activity's stateNames
 * list, so spinner positions match that list's indices.
 */
package com.zx.logistic.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.logistic.R;

class MyOrderSpinnerAdapter extends BaseAdapter {
	
	final MyOrderActivity activity;
	
	MyOrderSpinnerAdapter(MyOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.stateNames.size();
	}
	
	@Override
	public Object getItem(int position) {
		return activity.stateNames.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		View itemView = LayoutInflater.from(activity).inflate(R.layout.myorder_spinner_item, null);
		TextView textView = (TextView)itemView.findViewById(R.id.tv_spinner_item);
		textView.setText(activity.stateNames.get(position));
		return itemView;
	}
}
