/*
 * Binds MyCarActivity's car list to list rows, reusing row views through a CarItemViewHolder kept
 * in each view's tag. Each bind fills the texts and photo from the CarItemBean at that position
 * and sets the row's mode icon from the activity's currentMode, so a mode change shows once the
 * rows are bound again.
 */
package com.zx.logistic.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.bean.CarItemBean;
import com.zx.logistic.http.image.ImageLoader;

class CarListAdapter extends BaseAdapter {

	final MyCarActivity activity;

	CarListAdapter(MyCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The count reads activity.carList directly, so the adapter has to be notified whenever
		// that list changes.
		return activity.carList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index rather than the bean; getView reads the car from activity.carList
		// itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		CarItemViewHolder holder = null;

		// A recycled row already carries its holder in the tag, so the findViewById lookups run
		// only when a row is first inflated.
		if (convertView != null) {
			holder = (CarItemViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(
					activity.getApplicationContext()).inflate(
					R.layout.activity_mycar_item, null);
			holder = new CarItemViewHolder(activity);
			holder.carPhotoView = (ImageView) convertView.findViewById(R.id.iv_mycar_photo);
			holder.plateNumberText = (TextView) convertView.findViewById(R.id.tv_mycar_carnumber);
			holder.modeIcon = (ImageView) convertView.findViewById(R.id.carSelectedTypeIV);
			holder.vehicleTypeText = (TextView) convertView.findViewById(R.id.tv_mycar_introduce);
			holder.phoneText = (TextView) convertView.findViewById(R.id.tv_mycar_phone_number);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_mycar_type);
			holder.lengthText = (TextView) convertView.findViewById(R.id.tv_mycar_length);
			convertView.setTag(holder);
		}
		CarItemBean bean = activity.carList.get(position);
		final String vehicleCode = bean.getVehicleCode();
		// A fresh listener is set on every bind because a recycled row would otherwise keep the
		// position, holder and code of the car it showed before.
		holder.modeIcon.setOnClickListener(new CarItemClickListener(activity, position, holder, vehicleCode, activity));
		holder.plateNumberText.setText(bean.getPlateNumber());
		holder.phoneText.setText(bean.getContactNumber());
		holder.statusText.setText(bean.getVehicleStatusName());
		holder.lengthText.setText(bean.getVehicleLengthName());
		holder.vehicleTypeText.setText(bean.getVehicleTypeName());
		ImageLoader.display(holder.carPhotoView, bean.getVehiclepictureUrl());

		// Each of the four known modes sets the icon's visibility explicitly because a recycled
		// row keeps its last state; a mode that matches none of them leaves the icon as it was.
		if (activity.currentMode == activity.modeEdit) {
			holder.modeIcon.setVisibility(View.VISIBLE);
			holder.modeIcon.setImageResource(R.drawable.img_editing);
		} else if (activity.currentMode == activity.modeNormal) {
			holder.modeIcon.setVisibility(View.GONE);
		} else if (activity.currentMode == activity.modeDelete) {
			holder.modeIcon.setVisibility(View.VISIBLE);
			holder.modeIcon.setImageResource(R.drawable.img_deleting);
		} else if (activity.currentMode == activity.modeSelect) {
			holder.modeIcon.setVisibility(View.VISIBLE);
			holder.modeIcon.setImageResource(R.drawable.img_unselected);
		}
		return convertView;
	}

}
