/*
 * Touch listener that returns true for every event, so the attached view consumes all touches and
 * its own onTouchEvent never sees them.
 */
package com.zx.logistic.ui;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {
	final SearchMode_IndexActivity activity;
	TouchConsumeListener(final SearchMode_IndexActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
