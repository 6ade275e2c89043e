/*
 * Holds the views of one rating row so AppriseListAdapter2 can fill a recycled row without looking
 * its views up again.
 */
package com.zx.logistic.ui;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class AppriseViewHolder2 {
	final AppriseListActivity activity;
	TextView nameView;// 评论人
	TextView publishTimeView;// 发表时间
	TextView attitudeView;// 服务态度
	TextView qualityView;// 服务质量
	TextView honestView;// 诚信
	RatingBar ratingBar;// 评论等级
	ImageView goodIcon;// 点赞图标
	TextView goodNumberView;// 点赞数量
	TextView appriseView;// 评论内容
	
	AppriseViewHolder2(AppriseListActivity activity) {
		this.activity = activity;
	}

}
