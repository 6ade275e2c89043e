/*
 * Binds each ItemsBean in the home list to one index_list_item row. getView takes the car-source
 * branch when getCarSourceId is non-empty and the goods branch otherwise. Both branches fill the
 * same six views, so a recycled row never keeps text left over from the other kind. Every string
 * passes through StringUtils.defaultString, so null fields show as blank rather than the word
 * null. The adapter holds the caller's list by reference, so the rows always reflect that same
 * list object.
 */
package com.zx.logistic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.bean.ItemsBean;
import com.zx.logistic.http.image.ImageLoader;
import com.zx.logistic.util.StringUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 首页最新信息列表：一行是一条车源（c 开头的字段）或一条货源（h 开头的字段）
 */
public class ItemsListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference and read on every getCount and getView call, so it must not be null.
	 */
	private List<ItemsBean> items;

	public ItemsListAdapter(Context context, List<ItemsBean> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Uses the row position as the id, so an id follows the position rather than the item when the
	 * list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates with a null parent only when no recycled row is offered; otherwise the old
			// row is refilled below.
			convertView = LayoutInflater.from(context).inflate(R.layout.index_list_item, null);
		}
		// There is no cached holder, so every bind runs six findViewById lookups.
		ImageView headIcon = (ImageView) convertView.findViewById(R.id.itemHeadIV);
		TextView kindTV = (TextView) convertView.findViewById(R.id.itemKindTV);
		TextView nameTV = (TextView) convertView.findViewById(R.id.itemNameTV);
		TextView routeTV = (TextView) convertView.findViewById(R.id.itemRouteTV);
		TextView detailTV = (TextView) convertView.findViewById(R.id.itemDetailTV);
		TextView timeTV = (TextView) convertView.findViewById(R.id.itemTimeTV);

		ItemsBean item = items.get(position);
		// 有车源编号的是车源，否则是货源
		if (!StringUtil.isEmpty(item.getCarSourceId())) {
			// Car rows get a blue tag and use the c-prefixed fields for the avatar, contact, route
			// and vehicle details.
			kindTV.setText("车源");
			kindTV.setBackgroundResource(R.color.blue);
			ImageLoader.displayCopy(headIcon, item.getCuserPriceUrl());
			nameTV.setText(StringUtils.defaultString(item.getClinkMan()));
			// The route is source province and region, an arrow, then destination province and
			// region. A missing part simply drops out, so a null source region still leaves the
			// arrow and both provinces.
			routeTV.setText(StringUtils.defaultString(item.getCsourceProvince())
					+ StringUtils.defaultString(item.getCsourceRegion()) + " → "
					+ StringUtils.defaultString(item.getCdesProvince())
					+ StringUtils.defaultString(item.getCdesRegion()));
			detailTV.setText(StringUtils.defaultString(item.getVehicleLength()) + " "
					+ StringUtils.defaultString(item.getVehicleType()) + " "
					+ StringUtils.defaultString(item.getVehicleStatus()));
		} else {
			// A goods row is tagged 竞价 only when isBidd is exactly the string "1". Any other
			// value, including null, shows 货源.
			kindTV.setText("1".equals(item.getIsBidd()) ? "竞价" : "货源");
			kindTV.setBackgroundResource(R.color.orange);
			ImageLoader.displayCopy(headIcon, item.getHuserPriceUrl());
			nameTV.setText(StringUtils.defaultString(item.getHlinkMan()));
			routeTV.setText(StringUtils.defaultString(item.getHsourceProvince())
					+ StringUtils.defaultString(item.getHsourceRegion()) + " → "
					+ StringUtils.defaultString(item.getHdesProvince())
					+ StringUtils.defaultString(item.getHdesRegion()));
			// Joins the goods name, type and weight with single spaces. Empty fields are not
			// skipped, so they leave doubled spaces.
			detailTV.setText(StringUtils.defaultString(item.getGoodsName()) + " "
					+ StringUtils.defaultString(item.getGoodsType()) + " "
					+ StringUtils.defaultString(item.getWeight()));
		}
		// Used for both kinds. Keeps only the text before the first space of deliveryBegin, so a
		// value of the form "date time" shows only its date part. A null value becomes an empty
		// string, which split turns into [""], so the time view shows blank.
		timeTV.setText(StringUtils.defaultString(item.getDeliveryBegin()).split(" ")[0]);
		return convertView;
	}
}
