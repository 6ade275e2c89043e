/*
 * Pull-down header for XListView: a container from xlistview_header is added at zero height with
 * bottom gravity, so raising its height reveals the content from the bottom. XListView drives that
 * height with setVisibleHeight during drags and Scroller animations. setState switches between 0
 * (pull hint), 1 (release hint) and 2 (loading). It flips the arrow with 180 ms rotations and
 * swaps it for a progress bar while loading.
 */
package com.zx.logistic.view.definelistview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zx.logistic.R;

public class HeaderView extends LinearLayout {

	private LinearLayout container;
	private ImageView arrowView;
	private ProgressBar progressBar;
	private TextView hintView;
	/**
	 * Starts at 0, so an initial setState(0) returns at once and the layout's own hint text stays.
	 */
	private int state = 0;
	private Animation rotateUp;
	private Animation rotateDown;
	private final int animDuration = 180;

	public HeaderView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(container, lp); // 把container添加到当前的HeaderView中
		setGravity(Gravity.BOTTOM);
		arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

		rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(animDuration);
		// Fill-after keeps the arrow in its rotated pose once the animation ends.
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(animDuration);
		rotateDown.setFillAfter(true);
	}

	public int getVisibleHeight() {
		// This is the laid-out height, so it trails setVisibleHeight until the next layout.
		return container.getHeight();
	}

	public void setState(int state) {
		// Repeated calls with the same state return early, so calls on every move don't restart
		// animations.
		if (state == this.state)
			return;

		if (state == 2) { // 处于刷新状态, 隐藏箭头,显示进度条
			arrowView.clearAnimation();
			arrowView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {// 处于其它状态
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		switch (state) {
		case 0: // 下拉刷新
			// The arrow rotates back only when leaving state 1; leaving state 2 just clears it.
			if (this.state == 1) {
				arrowView.startAnimation(rotateDown);
			}
			if (this.state == 2) {
				arrowView.clearAnimation();
			}
			hintView.setText("下拉刷新");
			break;
		case 1: // 松开刷新数据
			if (this.state != 1) {
				arrowView.clearAnimation();
				arrowView.startAnimation(rotateUp);
				hintView.setText("松开刷新数据");
			}
			break;
		case 2: // 正在加载
			hintView.setText("正在加载...");
			break;
		default:
		}
		this.state = state;
	}

	public void setVisibleHeight(int height) {
		// A negative height, e.g. -10 after pushing back up, is clamped to 0.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) container
				.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

}
