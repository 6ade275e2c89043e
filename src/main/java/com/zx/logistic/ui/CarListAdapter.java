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

/**
 * Lists activity.carList. Each row's icon and its visibility follow activity.currentMode.
 */
class CarListAdapter extends BaseAdapter {

	final MyCarActivity activity;

	CarListAdapter(MyCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.carList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the bean. Callers read carList directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		CarItemViewHolder holder = null;

		// A recycled row reuses the holder kept in its tag. A new row is inflated, bound and
		// tagged once.
		if (convertView != null) {
			holder = (CarItemViewHolder) convertView.getTag();
		} else {
			// Inflated with the application context and a null parent, so the root's layout
			// attributes are not applied.
			convertView = LayoutInflater.from(
					activity.getApplicationContext()).inflate(
					R.layout.activity_mycar_item, null);
			holder = new CarItemViewHolder(activity);
			holder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_mycar_photo);
			holder.detailLayout = (TextView) convertView.findViewById(R.id.tv_mycar_carnumber);
			holder.photoView = (ImageView) convertView.findViewById(R.id.carSelectedTypeIV);
			holder.carNumberText = (TextView) convertView.findViewById(R.id.tv_mycar_introduce);
			holder.matchText = (TextView) convertView.findViewById(R.id.tv_mycar_phone_number);
			holder.startAddressText = (TextView) convertView.findViewById(R.id.tv_mycar_type);
			holder.endAddressText = (TextView) convertView.findViewById(R.id.tv_mycar_length);
			convertView.setTag(holder);
		}
		CarItemBean bean = activity.carList.get(position);
		final String vehicleCode = bean.getVehicleCode();
		// A new listener is set on every bind because a recycled row shows a different position
		// and car.
		holder.photoView.setOnClickListener(new CarItemClickListener(activity, position, holder, vehicleCode, activity));
		holder.detailLayout.setText(bean.getPlateNumber());
		holder.matchText.setText(bean.getContactNumber());
		holder.startAddressText.setText(bean.getVehicleStatusName());
		holder.endAddressText.setText(bean.getVehicleLengthName());
		holder.carNumberText.setText(bean.getVehicleTypeName());
		ImageLoader.display(holder.selectedIcon, bean.getVehiclepictureUrl());

		// Each mode sets both visibility and image because a recycled row keeps its previous icon.
		// A mode matching none leaves that old icon in place.
		if (activity.currentMode == activity.modeEdit) {
			holder.photoView.setVisibility(View.VISIBLE);
			holder.photoView.setImageResource(R.drawable.img_editing);
		} else if (activity.currentMode == activity.modeNormal) {
			holder.photoView.setVisibility(View.GONE);
		} else if (activity.currentMode == activity.modeDelete) {
			holder.photoView.setVisibility(View.VISIBLE);
			holder.photoView.setImageResource(R.drawable.img_deleting);
		} else if (activity.currentMode == activity.modeSelect) {
			holder.photoView.setVisibility(View.VISIBLE);
			holder.photoView.setImageResource(R.drawable.img_unselected);
		}
		return convertView;
	}

}
