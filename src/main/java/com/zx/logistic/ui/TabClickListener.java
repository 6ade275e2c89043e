/*
 * Slides the tab cursor image from the current tab to the tapped one and stores that tab in
 * activity.orderType. The layout width is split into thirds: with layoutWidth 900, a tap on index
 * 2 from orderType 0 moves the cursor from x 0 to x 600 over 300 ms. setFillAfter keeps the cursor
 * at x 600 after the animation.
 */
package com.zx.logistic.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class TabClickListener implements View.OnClickListener {
	final SearchMode_IndexActivity activity;
	private int index=0;
	
	public TabClickListener(SearchMode_IndexActivity activity, int index) {
		this.activity=activity;
		this.index=index;
	}

	@Override
	public void onClick(View v) {
		Animation animation = new TranslateAnimation(
				activity.layoutWidth * activity.orderType / 3,
				activity.layoutWidth * index / 3,
				0, 0
				);
	animation.setFillAfter(true);
	animation.setDuration(300); // 动画持续时间
	activity.cursorImage.startAnimation(animation); // 启动动画
	activity.orderType = index ;
		
	}

}
