/*
 * Adapts the activity's items list of ratings to list rows, reusing row views through a cached
 * AppriseViewHolder2. Each row shows the rater, the date, an overall star rating, three graded
 * scores looked up in evaluationLevels, the like count and the comment text.
 */
package com.zx.logistic.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.bean.AppriseListContentItemBean;

class AppriseListAdapter2 extends BaseAdapter {

	final AppriseListActivity activity;
	
	AppriseListAdapter2(AppriseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so ids are stable only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppriseViewHolder2 holder;
		// A recycled view already carries its holder as a tag, which avoids repeated findViewById
		// lookups.
		if (convertView != null) {
			holder = (AppriseViewHolder2) convertView.getTag();
		} else {
			// Inflating with a null parent ignores the layout's root parameters, and the holder is
			// attached as the tag for later reuse.
			convertView = LayoutInflater.from(
					activity.getApplicationContext()).inflate(
					R.layout.activity_apprise_list_item, null);
			holder = new AppriseViewHolder2(activity);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.appriseListNameTV);
			holder.publishTimeView = (TextView) convertView
					.findViewById(R.id.appriseListPublishTime);
			holder.attitudeView = (TextView) convertView
					.findViewById(R.id.appriseListAttitudeValue);
			holder.qualityView = (TextView) convertView
					.findViewById(R.id.appriseListQualityValue);
			holder.honestView = (TextView) convertView
					.findViewById(R.id.appriseListHonestValue);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.appriseListRatingBar);
			holder.goodIcon = (ImageView) convertView
					.findViewById(R.id.GoodIV);
			holder.goodNumberView = (TextView) convertView
					.findViewById(R.id.GoodNumberTV);
			holder.appriseView = (TextView) convertView
					.findViewById(R.id.appriseTV);
			convertView.setTag(holder);
		}
		AppriseListContentItemBean item = activity.items
				.get(position);
		String time = item.getCmtDateStr();
		// The date string is shown with a fixed one-character prefix in front of it.
		holder.publishTimeView.setText("于" + time);
		holder.nameView.setText(item.getCmtOpLinkMan());
		// The overall evaluation goes straight into the RatingBar, so a value of 4 fills four
		// stars.
		holder.ratingBar.setRating(item.getCompsEvaluation());
		// Each graded score is used as an index into evaluationLevels, so it must lie between 0
		// and that array's length minus one, or an ArrayIndexOutOfBoundsException is thrown.
		holder.attitudeView.setText(activity.evaluationLevels[item
				.getServiceAttitude()]);
		holder.qualityView.setText(activity.evaluationLevels[item
				.getQualityService()]);
		holder.honestView.setText(activity.evaluationLevels[item
				.getIntegrity()]);
		holder.goodNumberView
		     .setText("(" + item.getAgreeCount() + ")");
		holder.appriseView.setText(item.getCmtDesc());
		return convertView;
	}
}
