/*
 * Binds each row of the car-source list from activity.filteredItems, reusing inflated rows through
 * a CarSourceViewHolder kept in the view's tag. Rows work in one of two ways, chosen by
 * activity.fromGoodsDetail. Normally the status button and the detail area get click listeners
 * that open the matching, re-publishing or detail screens. When a car is being picked for a goods
 * detail, only a selection icon is active and CarSourceSelectListener handles the choice.
 * Listeners capture the row position and look the item up again in filteredItems when clicked.
 */
package com.zx.logistic.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.bean.MyCarSourceItem;
import com.zx.logistic.http.image.ImageLoader;

class CarSourceAdapter extends BaseAdapter {
	final MyCarSourceActivity activity;

	CarSourceAdapter(MyCarSourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Row count follows the filtered list, not activity.allItems, so the positions passed to
		// getView and to the listeners index filteredItems.
		return activity.filteredItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the MyCarSourceItem; the item is read from
		// filteredItems wherever it is needed.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarSourceViewHolder holder = null;
		// A recycled row already carries its holder in its tag, so the findViewById lookups below
		// run only for newly inflated rows.
		if (convertView != null) {
			holder = (CarSourceViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(activity.getApplicationContext())
					.inflate(R.layout.activity_mycar_source_item, null);

			holder = new CarSourceViewHolder(activity);
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.carSourcePhotoIV);
			holder.carNumberText = (TextView) convertView.findViewById(R.id.carSourceCarNumberTV);
			holder.startAddressText = (TextView) convertView.findViewById(R.id.carSourceStartAddreessTV);
			holder.endAddressText = (TextView) convertView.findViewById(R.id.carSourceEndAddreessTV);
			holder.matchText = (TextView) convertView.findViewById(R.id.matchGoodSourceTV);
			holder.returnText = (TextView) convertView.findViewById(R.id.carSourceReturnTV);
			holder.introduceText = (TextView) convertView.findViewById(R.id.carSourceIntroduceTV);
			holder.phoneNumberText = (TextView) convertView.findViewById(R.id.carSourcePhoneNumberTV);
			holder.typeText = (TextView) convertView.findViewById(R.id.carSourceTypeTV);
			holder.lengthText = (TextView) convertView.findViewById(R.id.carSourceLengthTV);
			holder.publishTimeText = (TextView) convertView.findViewById(R.id.carSourcePublishTimeTV);
			holder.findGoodsText = (TextView) convertView.findViewById(R.id.findGoodsSourceTV);
			holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.carSourceDetailLL);
			holder.arrowsView = (TextView) convertView.findViewById(R.id.arrows);
			holder.selectedIcon = (ImageView) convertView.findViewById(R.id.img_unselecte);

			convertView.setTag(holder);
		}
		MyCarSourceItem carSourceItem = activity.filteredItems.get(position);
		// && binds tighter than ||, so the arrow hides when all three start fields are empty or
		// all three destination fields are empty; for example, a filled start with destination
		// fields all "" hides it.
		if (("".equals(carSourceItem.getCsourceProvince())) && ("".equals(carSourceItem.getCsourceRegion())) && "".equals(carSourceItem.getCsourceCounty())
				|| ("".equals(carSourceItem.getCdesProvince())) && "".equals(carSourceItem.getCdesRegion()) && "".equals(carSourceItem.getCdesCounty())) {
			holder.arrowsView.setVisibility(View.GONE);
		} else {
			holder.arrowsView.setVisibility(View.VISIBLE);
		}
		if (!activity.fromGoodsDetail) {
			holder.selectedIcon.setVisibility(View.GONE);
			// The button label follows the publish status: 求货中 shows 匹配货源, 洽谈中 hides the button
			// but keeps its space, and 已完成 or 已到达 shows 空车上报; CarSourceStatusClickListener makes
			// the same status tests on click.
			if (carSourceItem.getPubSts().contains("求货中")) {
				holder.matchText.setVisibility(View.VISIBLE);
				holder.matchText.setText("匹配货源");
			}
			if (carSourceItem.getPubSts().contains("洽谈中")) {
				holder.matchText.setVisibility(View.INVISIBLE);
			}
			//车辆状态为“已完成” 或 ”已到达“
			if (carSourceItem.getPubSts().contains("已完成") || carSourceItem.getPubSts().contains("已到达")) {
				holder.matchText.setVisibility(View.VISIBLE);
				holder.matchText.setText("空车上报");
			}

			// Listeners are rebuilt on every bind, so a recycled row reacts for the position it
			// now shows.
			holder.matchText.setOnClickListener(new CarSourceStatusClickListener(activity, position));
			holder.detailLayout.setOnClickListener(new CarSourceDetailClickListener(activity, position));
		}
		
		holder.carNumberText.setText(carSourceItem.getPlateNumber());
		holder.startAddressText.setText(carSourceItem.getCsourceProvince()+carSourceItem.getCsourceRegion());
		holder.endAddressText.setText(carSourceItem.getCdesProvince()+carSourceItem.getCdesRegion());
		holder.returnText.setText(carSourceItem.getCarSourceType());
		holder.typeText.setText(carSourceItem.getVehicleStatus());
		holder.introduceText.setText(carSourceItem.getVehicleType());
		holder.lengthText.setText(carSourceItem.getVehicleLength());
		holder.phoneNumberText.setText(carSourceItem.getContactNumber());
		holder.publishTimeText.setText(carSourceItem.getPubTime());
		ImageLoader.display(holder.photoView, carSourceItem.getcPic());
		holder.findGoodsText.setText(carSourceItem.getPubSts());
		
		// In selection mode the match button is hidden and the icon carries the choice; the status
		// block above is skipped in this mode, so no other listeners are attached here.
		if (activity.fromGoodsDetail) {
			holder.selectedIcon.setVisibility(View.VISIBLE);
			holder.matchText.setVisibility(View.INVISIBLE);
			holder.selectedIcon.setOnClickListener(new CarSourceSelectListener(this, carSourceItem));
		}

		return convertView;
	}
}
