/*
 * Handles a tap on a goods source row in SelectGoodsSourceActivity and keeps at most one goods id
 * in selectedGoodsIds. Only an item whose publish status equals the literal "求车中" can be chosen;
 * any other item shows a toast and leaves the selection unchanged. Tapping the chosen item clears
 * it and disables the order button, while tapping a different item replaces it. Each change ends
 * with notifyDataSetChanged so the checkboxes are redrawn.
 */
package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.bean.MyGoodsSourceItemBean;
import com.zx.logistic.util.AppUtil;

class GoodsSourceRowClickListener implements View.OnClickListener {

	final SelectGoodsSourceActivity activity;
	private SelectGoodsSourceViewHolder holder;
	private int position;
	private String goodsSourceId;

	public GoodsSourceRowClickListener(SelectGoodsSourceActivity activity, SelectGoodsSourceViewHolder holder,
			int position, String goodsSourceId) {
		this.activity = activity;
		this.holder = holder;
		this.position = position;
		this.goodsSourceId = goodsSourceId;
	}

	@Override
	public void onClick(View v) {
		MyGoodsSourceItemBean item = activity.goodsList.get(position);
		if (!"求车中".equals(item.getPubSts())) {
			AppUtil.showToast("请选择其他货源", activity);
		} else {

			if (activity.selectedGoodsIds.size() == 0) {
				activity.selectedGoodsIds.add(goodsSourceId);
				holder.selectCheckBox.setChecked(true);
				activity.becomeOrderImage.setEnabled(true);
				activity.submitting = true;

			} else {
				if (activity.selectedGoodsIds.contains(goodsSourceId)) {
					activity.selectedGoodsIds.clear();
					holder.selectCheckBox.setChecked(false);
					activity.becomeOrderImage.setEnabled(false);
				} else {
					activity.selectedGoodsIds.clear();
					activity.selectedGoodsIds.add(goodsSourceId);
					holder.selectCheckBox.setChecked(true);
					activity.becomeOrderImage.setEnabled(true);
					activity.submitting = true;
				}
			}

			activity.adapter.notifyDataSetChanged();
		}

	}

}
