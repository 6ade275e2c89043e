/*
 * All three ViewPager callbacks return at once, so attaching this listener leaves paging behavior
 * unchanged. The GuidActivity reference is stored but never read.
 */
package com.zx.logistic.ui;

import android.support.v4.view.ViewPager;

/**
 * 引导页翻页监听，引导页没有页码指示，翻页时不做处理
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuidActivity activity;

	GuidePageChangeListener(GuidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
