package com.zx.logistic.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.bean.AppriseListContentItemBean;

/**
 * Rows come straight from activity.appriseList. Call notifyDataSetChanged after every change to
 * that list.
 */
class AppriseListAdapter extends BaseAdapter {
	final MyAppriseActivity activity;

	AppriseListAdapter(MyAppriseActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.appriseList.size();
	}

	@Override
	public Object getItem(int paramInt) {
		// Returns the position, not the bean. Read activity.appriseList to get the item itself.
		return paramInt;
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		AppriseViewHolder viewHolder;
		// A recycled row reuses the holder stored as its tag at creation, so findViewById runs
		// once per inflated row.
		if (paramView != null) {
			viewHolder = (AppriseViewHolder) paramView.getTag();
		} else {
			paramView = LayoutInflater
					.from(activity.getApplicationContext()).inflate(
							R.layout.activity_apprise_list_item, null);
			viewHolder = new AppriseViewHolder(activity);

			viewHolder.nameTV = (TextView) paramView
					.findViewById(R.id.appriseListNameTV);
			viewHolder.publishTimeTV = (TextView) paramView
					.findViewById(R.id.appriseListPublishTime);
			viewHolder.attitudeValueTV = (TextView) paramView
					.findViewById(R.id.appriseListAttitudeValue);
			viewHolder.qualityValueTV = (TextView) paramView
					.findViewById(R.id.appriseListQualityValue);
			viewHolder.honestValueTV = (TextView) paramView
					.findViewById(R.id.appriseListHonestValue);
			viewHolder.ratingBar = (RatingBar) paramView
					.findViewById(R.id.appriseListRatingBar);
			viewHolder.goodIV = (ImageView) paramView
					.findViewById(R.id.GoodIV);
			viewHolder.goodNumberTV = (TextView) paramView
					.findViewById(R.id.GoodNumberTV);
			viewHolder.appriseTV = (TextView) paramView
					.findViewById(R.id.appriseTV);

			paramView.setTag(viewHolder);
		}
		AppriseListContentItemBean itemBean = activity.appriseList.get(paramInt);

		viewHolder.nameTV.setText(itemBean.getCmtOpLinkMan());
		String publishTime = itemBean.getCmtDate();
		// Shows only the part before the first space, which is the date portion of "date time".
		if (publishTime != null && !"".equals(publishTime)) {
			String[] time = publishTime.split(" ");
			viewHolder.publishTimeTV.setText("于" + time[0] + "发表评论");
		}

		viewHolder.ratingBar.setRating(itemBean.getCompsEvaluation());
		// The scores are used as indexes into levelNames. Each must lie between 0 and length-1, or
		// an ArrayIndexOutOfBoundsException is thrown.
		viewHolder.attitudeValueTV.setText(activity.levelNames[itemBean
				.getServiceAttitude()]);
		Log.d("AppriseListActivity", "itemBean   +  getServiceAttitude " +itemBean
				.getServiceAttitude());
		viewHolder.qualityValueTV.setText(activity.levelNames[itemBean
				.getQualityService()]);
		viewHolder.honestValueTV.setText(activity.levelNames[itemBean
				.getIntegrity()]);
		// The agree count is shown in parentheses, for example 3 shows as "(3)".
		viewHolder.goodNumberTV.setText("(" + itemBean.getAgreeCount() + ")");
		viewHolder.appriseTV.setText(itemBean.getCmtDesc());
		return paramView;
	}
}
