/*
 * Builds the rows of the goods-source list from the activity's displayedItems. getView either
 * reuses a recycled row through the MyGoodsSourceViewHolder kept in its tag or inflates a new one.
 * It then fills the texts and image from the item and attaches new match and row click listeners
 * bound to the position. The match label's text, set from the publish state and isBidd, is what
 * MyGoodsMatchClickListener later reads to pick its action.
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
import com.zx.logistic.bean.MyGoodsSourceItemBean;
import com.zx.logistic.http.image.ImageLoader;

class MyGoodsSourceAdapter extends BaseAdapter{

	final Mygoods_source_Activity activity;
	
	MyGoodsSourceAdapter(Mygoods_source_Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {

		return activity.displayedItems.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself, not the bean; the click listeners read displayedItems
		// directly instead.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyGoodsSourceViewHolder holder;
		// A recycled view already carries its holder in the tag, set below when that row was first
		// inflated.
		if (convertView != null) {
			holder = (MyGoodsSourceViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(activity.getApplicationContext()).
					inflate(R.layout.activity_mygoods_source_item, null);
			holder = new MyGoodsSourceViewHolder(activity);
			holder.ivCarPhoto = (ImageView) convertView.findViewById(R.id.iv_mygoods_source_car_photo);
			holder.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_mygoods_source_goodsname);
			holder.tvStartAddress = (TextView) convertView.findViewById(R.id.tv_mygoods_source_start_addreess);
			holder.tvEndAddress = (TextView) convertView.findViewById(R.id.tv_mygoods_source_end_addreess);
			holder.tvMatch = (TextView) convertView.findViewById(R.id.tv_mygoods_source_match);
			holder.tvIntroduce = (TextView) convertView.findViewById(R.id.tv_mygoods_source_introduce);
			holder.tvPhoneNumber = (TextView) convertView.findViewById(R.id.tv_mygoods_source_phone_number);
			holder.tvGoodsType = (TextView) convertView.findViewById(R.id.tv_mygoods_source_goodstype);
			holder.tvWeight = (TextView) convertView.findViewById(R.id.tv_mygoods_source_weight);
			holder.tvPublishTime = (TextView) convertView.findViewById(R.id.tv_mygoods_source_publish_time);
			holder.tvPublishTimeDetail = (TextView) convertView.findViewById(R.id.tv_mygoods_source_publish_time_detail);
			holder.tvFindCar = (TextView) convertView.findViewById(R.id.tv_mygoods_source_find_car);
			holder.tvArrow = (TextView) convertView.findViewById(R.id.tv_goods_jiantou);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.myGoodsSourceLL);
			convertView.setTag(holder);
		}
		MyGoodsSourceItemBean bean = activity.displayedItems.get(position);
		// Because && binds tighter than ||, the arrow hides when all three source fields are empty
		// or all three destination fields are empty; a null field is not equal to "" and so counts
		// as filled.
		if ("".equals(bean.getHsourceProvince()) && "".equals(bean.getHsourceRegion()) && "".equals(bean.getHsourceCounty()) 
				|| "".equals(bean.getHdesProvince()) && "".equals(bean.getHdesRegion()) && "".equals(bean.getHdesCounty())) {
			holder.tvArrow.setVisibility(View.GONE);
		} else {
			holder.tvArrow.setVisibility(View.VISIBLE);
		}
		int pubStsInt = bean.getPubStsInt();
		String isBidd = bean.getIsBidd();
		// Only publish state 0 shows the label: isBidd "1" gives "选择竞价" and "0" gives "匹配车源". Any
		// other isBidd leaves the label's visibility and text as the recycled row had them, and
		// isBidd must not be null.
		if (pubStsInt ==0) {
			if(isBidd.equals("1")){//是否竞标(0:否1：是)
			
				holder.tvMatch.setVisibility(View.VISIBLE);
				holder.tvMatch.setText("选择竞价");
			}else if(isBidd.equals("0")){
				holder.tvMatch.setVisibility(View.VISIBLE);
				holder.tvMatch.setText("匹配车源");
			}
		} else {
			holder.tvMatch.setVisibility(View.GONE);
		}
		// Both listeners are replaced on every bind, so a recycled row acts on its current
		// position and holder.
		holder.tvMatch.setOnClickListener(new MyGoodsMatchClickListener(activity, holder, position));
		// pubStsInt indexes stateNames directly and must lie within its bounds; for example, 0
		// shows stateNames[0].
		holder.tvFindCar.setText(activity.stateNames[pubStsInt]);
		holder.tvGoodsName.setText(bean.getGoodsName());
		holder.tvPublishTimeDetail.setText(bean.getPubDate());
		// Province and region are joined with no separator, and a missing value is turned into the
		// text "null".
		holder.tvStartAddress.setText(bean.getHsourceProvince()+bean.getHsourceRegion());
		holder.tvEndAddress.setText(bean.getHdesProvince()+bean.getHdesRegion());
		holder.tvIntroduce.setText(bean.getGoodsName());
		holder.tvGoodsType.setText(bean.getGoodsType());
		holder.tvWeight.setText(bean.getWeight());
		holder.tvPhoneNumber.setText(bean.getHmobilPhone());
		holder.itemLayout.setOnClickListener(new MyGoodsItemClickListener(activity, position));
		ImageLoader.display(holder.ivCarPhoto, bean.getHyPic());
		return convertView;
	}
}
