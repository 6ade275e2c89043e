/*
 * Handles a tap on a bid row by recording that bid's car and goods ids on the activity and
 * toggling a single selection. After any tap selectedBidders holds at most one id: tapping the
 * selected bid clears the set, and tapping another bid replaces it. It ends with
 * notifyDataSetChanged so that BidListAdapter redraws every checkbox from the set.
 */
package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.bean.SelectBidContentItemBean;

class BidRowClickListener implements View.OnClickListener {

	final SelectBidActivity activity;
	private int position;
	private BidViewHolder2 holder;
	private String bidId;

	public BidRowClickListener(SelectBidActivity activity, BidViewHolder2 holder,
			int position, String bidId) {
		this.activity = activity;
		this.holder = holder;
		this.position = position;
		this.bidId = bidId;
	}

	@Override
	public void onClick(View v) {		
			SelectBidContentItemBean bean = activity.bidItems.get(position);
			activity.bidCarId = bean.getBiddCarId();
			activity.bidGoodsId=bean.getBiddGoodsId();
			// Both ids are parsed only when both are non-null. A non-numeric id makes parseLong
			// throw NumberFormatException.
			if(activity.bidCarId!=null&&activity.bidGoodsId!=null){
				activity.selectedCarSourceId=Long.parseLong(activity.bidCarId);
				activity.selectedGoodsId=Long.parseLong(activity.bidGoodsId);
				
			}

			if (activity.selectedBidders.size() == 0) {
				activity.selectedBidders.add(bidId);
				holder.checkBox.setChecked(true);
				activity.generateOrderImage.setEnabled(true);
				activity.bidSelected = true;

			} else {
				if (activity.selectedBidders.contains(bidId)) {
					activity.selectedBidders.clear();
					holder.checkBox.setChecked(false);
					activity.generateOrderImage.setEnabled(false);
				} else {
					activity.selectedBidders.clear();
					activity.selectedBidders.add(bidId);
					holder.checkBox.setChecked(true);
					activity.generateOrderImage.setEnabled(true);
					activity.bidSelected = true;
				}
			}

			activity.bidAdapter.notifyDataSetChanged();

		}

}
