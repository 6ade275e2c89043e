/*
 * Binds each appraisal in AppraiseManagerActivity.items to a reusable row showing the date, order
 * number, overall rating, three graded scores and the comment text. Rows are inflated once and
 * their views are cached in an AppraiseViewHolder stored in the view tag. Recycled rows are
 * rebound in place.
 */
package com.zx.logistic.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.bean.AppraiseManagerContentItemBean;
import com.zx.logistic.util.Logger;

class AppraiseManagerAdapter extends BaseAdapter {

	final AppraiseManagerActivity activity;
	
	AppraiseManagerAdapter(AppraiseManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return this.activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View customView, ViewGroup parent) {
			//使用使用View缓存器
			AppraiseViewHolder holder = null;
			// Reuses the holder from a recycled view instead of searching the layout again.
			if (customView != null) {
				//如果有而复用原有视图的视图持有对象，设置自定义视图
				holder = (AppraiseViewHolder) customView.getTag();
			} else {
				
				//加载自定义视图
				customView = LayoutInflater.from(this.activity.getApplicationContext()).inflate(R.layout.activity_appraise_manager_item, null);
				
				//如果第一次使用，那么创建视图持有对象
				holder = new AppraiseViewHolder(activity);
				
				holder.nameText = (TextView) customView.findViewById(R.id.appriseListNameTV);
				holder.attitudeText = (TextView) customView.findViewById(R.id.appriseListAttitudeValue);
				holder.qualityText = (TextView) customView.findViewById(R.id.appriseListQualityValue);
				holder.honestyText = (TextView) customView.findViewById(R.id.appriseListHonestValue);
				holder.ratingBar = (RatingBar) customView.findViewById(R.id.appriseListRatingBar);
				holder.commentText = (TextView) customView.findViewById(R.id.appriseTV);
				holder.orderNumberText = (TextView) customView.findViewById(R.id.appriseListOrderNumber);
				
				//设置视图持有对象给视图
				customView.setTag(holder);
				
			}
			AppraiseManagerContentItemBean itemBean = activity.items.get(position);
			// cmtDate is split on a space so that only its first part, the date, is shown. A value
			// with no space leaves nameText unset here.
			String[] itemTimeString = itemBean.getCmtDate().split(" ");
			if (itemTimeString.length > 1) {
				holder.nameText.setText("于" + itemTimeString[0] + "评价订单：");
			}
			Logger.debug("itemBean.getCmtDate()---------", itemBean.getCmtDate());
			long orderNumber = itemBean.getCmtOpId();  
			// Zero is treated as no order number and is not written.
			if (orderNumber != 0) {
				holder.orderNumberText.setText(String.valueOf(orderNumber));
			}
			
			// The overall score goes straight to the RatingBar as its star value.
			holder.ratingBar.setRating(itemBean.getCompsEvaluation());
			// Each score is used directly as an index into evaluationLevels, so it must lie within
			// that array's bounds or this throws ArrayIndexOutOfBoundsException.
			holder.attitudeText.setText(this.activity.evaluationLevels[itemBean.getServiceAttitude()]);
			Log.d("AppriseListActivity", "itemBean   +  getServiceAttitude " + itemBean.getServiceAttitude());
			holder.qualityText.setText(this.activity.evaluationLevels[itemBean.getQualityService()]);
			holder.honestyText.setText(this.activity.evaluationLevels[itemBean.getIntegrity()]);
			holder.commentText.setText(itemBean.getCmtDesc());
			
			return customView;
	}

}
