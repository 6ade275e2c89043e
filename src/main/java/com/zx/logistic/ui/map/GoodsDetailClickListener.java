/*
 * Opens the goods detail screen for one goods record when its map info window is tapped, sending
 * the id as the "goodsId" extra and starting it from the outer listener's activity.
 */
package com.zx.logistic.ui.map;

import android.content.Intent;
import android.view.View;

import com.zx.logistic.ui.GoodsDetailActivity;

/**
 * 点击弹出的货源详情框让其跳转到货源详情页面
 * 
 */

class GoodsDetailClickListener implements View.OnClickListener {
	final MarkerClickListener outer;
	private final String goodsId;

	GoodsDetailClickListener(MarkerClickListener outer, final String goodsId) {
		this.outer = outer;
		this.goodsId = goodsId;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(outer.activity, GoodsDetailActivity.class);
		intent.putExtra("goodsId", goodsId);
		outer.activity.startActivity(intent);
	
	}
}
