/*
 * Binds SelectBidActivity's bidItems to list rows and mirrors the activity's bid selection in each
 * row's checkbox. getView inflates a row once, caches its views in a BidViewHolder2 stored as the
 * view's tag, and then fills name, price, date and picture from the bean at that position. Each
 * row gets a BidRowClickListener that carries the holder, the position and the bid id. A row tap
 * changes activity.selectedBidders and calls notifyDataSetChanged, which re-runs getView so every
 * checkbox is redrawn from that shared set.
 */
package com.zx.logistic.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.bean.SelectBidContentItemBean;
import com.zx.logistic.http.image.ImageLoader;

class BidListAdapter extends BaseAdapter {
	final SelectBidActivity activity;

	BidListAdapter(SelectBidActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.bidItems.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup viewGroup) {
		BidViewHolder2 holder;
		// A recycled row already carries its holder as its tag, set below when the row was first
		// inflated.
		if (convertView != null)
			holder = (BidViewHolder2) convertView.getTag();
		else {
			convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(
					R.layout.activity_select_bid_item, null);
			holder = new BidViewHolder2(activity);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.selectBidphotoIV);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.selectBidNameTV);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.moneyTV);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.dateTV);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.selectBidCB);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.selectBidRL);

			convertView.setTag(holder);
		}

		SelectBidContentItemBean bean = activity.bidItems.get(position);
		holder.nameView.setText(bean.getLinkMan());
		holder.priceView.setText(bean.getBiddPrice());
		// Only the part before the first space is shown, so a value of "A B" displays "A". A value
		// with no space leaves dateView untouched.
		String[] bidTimeA= bean.getBiddTime().split(" ");
		if(bidTimeA.length>1){
			holder.dateView.setText(bidTimeA[0]);
        }

		ImageLoader.displayCopy(holder.icon, bean.getUserPic());
		final String bidId = bean.getBiddId();
		holder.checkBox.setTag(bidId);

		// A new listener is made on every bind, so it captures this position and bid id in place
		// of the ones from the row's earlier use.
		holder.layout.setOnClickListener(new BidRowClickListener(activity, holder,
				position, bidId));

		
		// With nothing selected the generate button is disabled. The row whose bid is in
		// selectedBidders turns it back on, so after each refresh the button follows the
		// selection.
		if(activity.selectedBidders.size()==0)
			activity.generateOrderImage.setEnabled(false);
		
			if (activity.selectedBidders.contains(bidId)) {
				holder.checkBox.setChecked(true);
				activity.generateOrderImage.setEnabled(true);
				activity.bidSelected = true;
			}
			else
			
				holder.checkBox.setChecked(false);

		return convertView;

	}

}
