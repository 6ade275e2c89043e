/*
 * Opens GoodsDetailActivity for the goods source at a fixed row position, passing its goodsId with
 * isBidd "0" and isFromGoodsItem true.
 */
package com.zx.logistic.ui;

import android.content.Intent;
import android.view.View;

import com.zx.logistic.bean.MyGoodsSourceItemBean;

class MyGoodsItemClickListener implements View.OnClickListener{

	final Mygoods_source_Activity activity;

	private Intent intent;
	private int position;

	public MyGoodsItemClickListener(Mygoods_source_Activity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// The bean is fetched from displayedItems at click time, using the position bound when the
		// row was last filled.
		MyGoodsSourceItemBean bean = activity.displayedItems.get(position);
		intent = new Intent(activity.getApplicationContext(), GoodsDetailActivity.class);
		intent.putExtra("isBidd", "0");
		intent.putExtra("isFromGoodsItem", true);
		intent.putExtra("goodsId", bean.getGoodsId());
		activity.startActivity(intent);
	}
}
