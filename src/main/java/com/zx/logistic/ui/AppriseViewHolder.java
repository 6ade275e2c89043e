/*
 * Holds one review row's child views, found once by AppriseListAdapter when the row is inflated
 * and reused through the row's tag.
 */
package com.zx.logistic.ui;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class AppriseViewHolder {
	final MyAppriseActivity activity;
	TextView appriseTV;

	TextView attitudeValueTV;
	ImageView goodIV;
	TextView goodNumberTV;
	TextView honestValueTV;
	TextView nameTV;

	TextView publishTimeTV;
	TextView qualityValueTV;
	RatingBar ratingBar;

	AppriseViewHolder(MyAppriseActivity activity) {
		this.activity = activity;
	}
}
