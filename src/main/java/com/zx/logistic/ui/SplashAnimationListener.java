/*
 * Ends the splash screen when its animation finishes. It opens SearchMode_IndexActivity if
 * activity.isGuideShown is true, otherwise GuidActivity, then finishes the splash activity so it
 * does not stay on the back stack.
 */
package com.zx.logistic.ui;

import android.content.Intent;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {

	private Intent intent;
	final MainActivity activity;

	SplashAnimationListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (activity.isGuideShown) {
			intent = new Intent(activity,
					SearchMode_IndexActivity.class);
			activity.startActivity(intent);
		} else {
			intent = new Intent(activity, GuidActivity.class);
			activity.startActivity(intent);
		}

		activity.finish();// 结束启动动画界面
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
