/*
 * Shows each review entry of the activity's appriseList as one list row. getView inflates a row
 * once and finds its child views into an AppriseViewHolder, which it keeps as the row's tag. On
 * recycled rows it reuses that holder, then fills the views from the bean at that position. The
 * count and each item are read from the activity's list at call time, and nothing is cached here.
 */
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
	public Object getItem(int position) {
		// Returns the boxed position, not the bean; getView reads the bean from
		// activity.appriseList itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppriseViewHolder viewHolder;
		// A non-null convertView is a recycled row whose holder was attached by setTag below, so
		// the view lookups are skipped.
		if (convertView != null) {
			viewHolder = (AppriseViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater
					.from(activity.getApplicationContext()).inflate(
							R.layout.activity_apprise_list_item, null);
			viewHolder = new AppriseViewHolder(activity);

			viewHolder.nameTV = (TextView) convertView
					.findViewById(R.id.appriseListNameTV);
			viewHolder.publishTimeTV = (TextView) convertView
					.findViewById(R.id.appriseListPublishTime);
			viewHolder.attitudeValueTV = (TextView) convertView
					.findViewById(R.id.appriseListAttitudeValue);
			viewHolder.qualityValueTV = (TextView) convertView
					.findViewById(R.id.appriseListQualityValue);
			viewHolder.honestValueTV = (TextView) convertView
					.findViewById(R.id.appriseListHonestValue);
			viewHolder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.appriseListRatingBar);
			viewHolder.goodIV = (ImageView) convertView
					.findViewById(R.id.GoodIV);
			viewHolder.goodNumberTV = (TextView) convertView
					.findViewById(R.id.GoodNumberTV);
			viewHolder.appriseTV = (TextView) convertView
					.findViewById(R.id.appriseTV);

			convertView.setTag(viewHolder);
		}
		AppriseListContentItemBean itemBean = activity.appriseList.get(position);

		viewHolder.nameTV.setText(itemBean.getCmtOpLinkMan());
		String publishTime = itemBean.getCmtDate();
		// A null or empty date leaves publishTimeTV untouched, so a recycled row keeps the text it
		// showed before.
		if (publishTime != null && !"".equals(publishTime)) {
			// Only the part before the first space is shown: a "date time" value keeps its date,
			// and a value with no space is shown whole.
			String[] time = publishTime.split(" ");
			viewHolder.publishTimeTV.setText("于" + time[0] + "发表评论");
		}

		viewHolder.ratingBar.setRating(itemBean.getCompsEvaluation());
		// Each of the three scores is used directly as an index into levelNames, so it must lie
		// between 0 and levelNames.length - 1.
		viewHolder.attitudeValueTV.setText(activity.levelNames[itemBean
				.getServiceAttitude()]);
		Log.d("AppriseListActivity", "itemBean   +  getServiceAttitude " +itemBean
				.getServiceAttitude());
		viewHolder.qualityValueTV.setText(activity.levelNames[itemBean
				.getQualityService()]);
		viewHolder.honestValueTV.setText(activity.levelNames[itemBean
				.getIntegrity()]);
		// Wraps the count in parentheses: 12 shows as "(12)".
		viewHolder.goodNumberTV.setText("(" + itemBean.getAgreeCount() + ")");
		viewHolder.appriseTV.setText(itemBean.getCmtDesc());
		return convertView;
	}
}
