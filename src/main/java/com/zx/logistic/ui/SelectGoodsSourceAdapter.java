/*
 * Binds SelectGoodsSourceActivity.goodsList to selectable goods rows and keeps the activity's
 * selection controls in step while binding. Each row gets a GoodsSourceRowClickListener carrying
 * its goods id, and its checkbox mirrors selectedGoodsIds. becomeOrderImage, submitting and minId
 * change as a side effect of drawing rows, so their values depend on which rows have been bound.
 */
package com.zx.logistic.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.bean.MyGoodsSourceItemBean;
import com.zx.logistic.http.image.ImageLoader;

class SelectGoodsSourceAdapter extends BaseAdapter {

	
	final SelectGoodsSourceActivity activity;
	
	SelectGoodsSourceAdapter(SelectGoodsSourceActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 1.确定总共有几行
	 * 返回集合个数
	 * */
	@Override
	public int getCount() {
		return this.activity.goodsList.size();
	}

	/**
	 * 2.去除当前行对应的数据
	 * 返回集合行对象
	 * */
	@Override
	public Object getItem(int position) {
		// Returns the bean itself, not the position.
		return this.activity.goodsList.get(position);
	}

	/**
	 * 3.取出每一行的id
	 * 默认返回
	 * */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 4.获取每行显示视图
	 * 
	 * */
	@Override
	public View getView(int position, View customView, ViewGroup parent) {
		SelectGoodsSourceViewHolder holder = null;
		if (customView != null) {
			//如果有而复用原有视图的视图持有对象，设置自定义视图
			holder = (SelectGoodsSourceViewHolder) customView.getTag();
		} else {
			//如果第一次使用，那么创建视图持有对象
			holder = new SelectGoodsSourceViewHolder(activity);
			
			//加载自定义视图
			customView = LayoutInflater.from(this.activity.getApplicationContext()).inflate(R.layout.activity_select_goods_source_item, null);
			holder.carPhoto = (ImageView) customView.findViewById(R.id.selectGoodsSourceCarPhotoIV);
			holder.selectCheckBox = (CheckBox) customView.findViewById(R.id.selectGoodsSourceSelectCB);
			holder.goodsName = (TextView) customView.findViewById(R.id.selectGoodsSourceGoodsNameTV);
			holder.startAddress = (TextView) customView.findViewById(R.id.selectGoodsSourceStartAddreessTV);
			holder.endAddress = (TextView) customView.findViewById(R.id.selectGoodsSourceEndAddreessTV);
			holder.introduction = (TextView) customView.findViewById(R.id.selectGoodsSourceIntroduTV);
			holder.weight = (TextView) customView.findViewById(R.id.selectGoodsSourceWeightTV);
			holder.goodsType = (TextView) customView.findViewById(R.id.selectGoodsSourceGoodsTypeTV);
			holder.phoneNumber = (TextView) customView.findViewById(R.id.selectGoodsSourcePhoneNumberTV);
			holder.publishTime = (TextView) customView.findViewById(R.id.selectGoodsSourcePublishTimeTV);
			holder.findCarText = (TextView) customView.findViewById(R.id.tv_mygoods_source_find_car);
			holder.selectItemLayout = (LinearLayout) customView.findViewById(R.id.selectItemLL);
			
			//设置视图持有对象给视图
			customView.setTag(holder);
			
		}
		// The cast assumes goodsList holds only MyGoodsSourceItemBean objects.
		MyGoodsSourceItemBean itemBean = (MyGoodsSourceItemBean) activity.goodsList.get(position);
		holder.goodsName.setText(itemBean.getGoodsName());
		holder.publishTime.setText(itemBean.getPubDate());
		// Province and region are joined with no separator.
		holder.startAddress.setText(itemBean.getHsourceProvince() + itemBean.getHsourceRegion());
		holder.endAddress.setText(itemBean.getHdesProvince() + itemBean.getHdesRegion());
		holder.introduction.setText(itemBean.getGoodsName());
		holder.goodsType.setText(itemBean.getGoodsType());
		// Weight is shown with the tonne unit 吨 appended.
		holder.weight.setText(itemBean.getWeight() + "吨");
		holder.phoneNumber.setText(itemBean.getHmobilPhone());
		holder.findCarText.setText(itemBean.getPubSts());
		ImageLoader.display(holder.carPhoto, itemBean.getHyPic());
		String goodsId = itemBean.getGoodsId();
		// An empty goods id skips both minId and the click listener, so that row gets no toggle
		// listener; a non-numeric id makes parseLong throw NumberFormatException.
		if (!"".equals(goodsId)) {
			// Every bound row overwrites minId, so it ends as the id of the last row drawn.
			activity.minId = Long.parseLong(goodsId);
			holder.selectItemLayout.setOnClickListener(new GoodsSourceRowClickListener(activity, holder, position, goodsId));
		}
		// The button is disabled when no ids are selected and enabled again by any drawn row whose
		// id is selected.
		if (activity.selectedGoodsIds.size() == 0) {
			activity.becomeOrderImage.setEnabled(false);
		}
	
		if (activity.selectedGoodsIds.contains(goodsId)) {
			holder.selectCheckBox.setChecked(true);//选中check
			activity.becomeOrderImage.setEnabled(true);//按钮可按
			// This adapter only ever sets submitting to true.
			activity.submitting = true;
		} else {
			// Both branches set the check state because recycled rows keep the previous item's
			// check.
			holder.selectCheckBox.setChecked(false);
		}
		return customView;
	}

}
