/*
 * Holds the views of one goods row so SearchBidAdapter looks them up once per inflated row and
 * finds them again through the row's tag. It also keeps the owning activity.
 */
package com.zx.logistic.ui;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class BidViewHolder {
    final SearchBidAnswerActivity activity;
    ImageView headIcon;
    TextView linkmanView;
    public TextView userType;
    RatingBar ratingBar;
    ImageView phoneIcon;
    TextView commentNumView;
    TextView fromProvinceView;
    TextView toProvinceView;
    public TextView goodsTypeView;
    public TextView goodsName;
    TextView weightView;
    TextView publishTimeView;
    ImageView billIcon;

    BidViewHolder(SearchBidAnswerActivity activity) {
        this.activity = activity;
    }

}
