/*
 * Caches the seven views of one appraisal row so that AppraiseManagerAdapter looks them up only
 * when the row is first inflated.
 */
package com.zx.logistic.ui;

import android.widget.RatingBar;
import android.widget.TextView;

class AppraiseViewHolder {
	final AppraiseManagerActivity activity;
	
	TextView nameText;
	TextView qualityText;
	TextView honestyText;
	TextView attitudeText;
	TextView orderNumberText;
	TextView commentText;
	RatingBar ratingBar;
	
	
	AppraiseViewHolder(AppraiseManagerActivity activity) {
		this.activity = activity ;
	}
}
