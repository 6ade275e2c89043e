/*
 * List adapter for the order's operation history, one row per entry of activity.orderLines,
 * showing its time and operation name.
 */
package com.zx.logistic.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.bean.OrderDetailOrderLineContentItemBean;

/**
 * Adapter
 */

class OrderLineAdapter extends BaseAdapter {

	final OrderDetailActivity activity;
	OrderLineAdapter(final OrderDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The size and the items are read live from activity.orderLines, so changes to that list
		// show up once the adapter is notified.
		return activity.orderLines.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.orderLines.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids shift when entries are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		final OrderDetailOrderLineContentItemBean line = activity.orderLines.get(position);
		// convertView is ignored and a new row is inflated on every call, so no row carries state
		// from another position.
		convertView = LayoutInflater.from(activity).inflate(
				R.layout.orderdetail_orderline_item, null);
		TextView tvOperTime = (TextView) convertView.findViewById(R.id.tv_orderLine_Time);
		TextView tvOperInfo = (TextView) convertView.findViewById(R.id.tv_orderLine_info);
		tvOperTime.setText(line.getOperDate());
		tvOperInfo.setText(line.getOperName());
		return convertView;
	}
}
