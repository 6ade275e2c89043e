/*
 * Watches raw touches to add pull-to-refresh on top of normal ScrollView scrolling. ACTION_DOWN
 * records the start point only if the view is already at the top, and ACTION_UP compares the
 * finger's travel with an 80dp threshold. Once refresh is triggered, the refreshing flag blocks
 * further triggers until the owner calls stopRefresh, so every refresh must end with that call.
 */
package com.zx.logistic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 首页滚动视图：滚动时把 scrollY 交给 SelectListener，在顶部下拉松手后调用 CloseListener.close()（刷新，stopRefresh 结束）
 */
public class MyScrollView extends ScrollView {

	private SelectListener selectListener;
	private CloseListener closeListener;
	/** 在顶部按下时的 y，-1 表示不在顶部 */
	private float downY = -1;
	/** 下拉刷新进行中，stopRefresh 之前不再触发 */
	private boolean refreshing = false;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSelectListener(SelectListener selectListener) {
		this.selectListener = selectListener;
	}

	/**
	 * Registers the CloseListener that fires on pull-to-refresh; despite the method name, it
	 * receives only close(), never scroll offsets.
	 */
	public void setScrollListener(CloseListener closeListener) {
		this.closeListener = closeListener;
	}

	/** 刷新结束 */
	public void stopRefresh() {
		refreshing = false;
	}

	/** 把内容布局加入滚动视图 */
	public void setScrollContent(View content) {
		// ScrollView accepts only one direct child, so a second call throws IllegalStateException.
		addView(content);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (selectListener != null) {
			// Receives the new vertical offset t in pixels on every change, including scrolls made
			// by code.
			selectListener.select(t);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch that starts below the top stores -1, so dragging back to the top mid-gesture
			// cannot trigger a refresh.
			downY = getScrollY() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// 下拉超过 80dp 即刷新
			if (!refreshing && downY >= 0 && getScrollY() == 0 && closeListener != null
					&& ev.getY() - downY > 80 * getResources().getDisplayMetrics().density) {
				// Example at density 3: the threshold is 240 px, so a drag from y=100 to y=350
				// (250 px) triggers, while one to y=300 does not. The flag is set before close()
				// is called.
				refreshing = true;
				closeListener.close();
			}
			// Reset on every release so the next gesture starts clean.
			downY = -1;
			break;
		}
		// Events always continue to ScrollView, so normal scrolling and child touch handling still
		// run.
		return super.dispatchTouchEvent(ev);
	}
}
