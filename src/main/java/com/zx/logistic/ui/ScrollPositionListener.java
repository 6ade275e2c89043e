/*
 * Layout listener that passes the scroll view's current vertical offset to activity.select after
 * every global layout pass.
 */
package com.zx.logistic.ui;

import android.view.ViewTreeObserver;

class ScrollPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final SearchMode_IndexActivity activity;
	ScrollPositionListener(final SearchMode_IndexActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.select(activity.myScrollView.getScrollY());
	}
}
