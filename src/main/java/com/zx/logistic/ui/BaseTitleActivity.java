/*
 * Base for screens with a shared title bar. setContentView finds the bar and routes its left-side
 * clicks to the subclass's onClick. The chained setters then fill in the buttons and title and
 * make the bar visible. A static list tracks every live instance from onCreate to onDestroy, so
 * finishAll and exitApp can close them together.
 */
package com.zx.logistic.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.logistic.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 所有带标题的Activity基类，特点在于左右键显示和事件处理；需调用{@link #setContentView(int)}
 */
public abstract class BaseTitleActivity extends FragmentActivity implements OnClickListener {

	/**
	 * Set in onResume and cleared in onPause, so it is non-null only while one of these screens is
	 * in the foreground.
	 */
	private static BaseTitleActivity currentActivity = null;
	/**
	 * Every instance is added in onCreate and removed in onDestroy, so activityCount reports the
	 * instances that have not yet been destroyed.
	 */
	private static final List<BaseTitleActivity> activities = new LinkedList<BaseTitleActivity>();

	private View titleBar;// 头标题栏
	private LinearLayout leftLayout;// 左层

	public static void finishAll() {
		List<BaseTitleActivity> copy;
		synchronized (activities) {
			// The loop runs over a snapshot taken under the lock, so removals made by onDestroy
			// cannot disturb the iteration.
			copy = new ArrayList<BaseTitleActivity>(activities);
		}
		for (BaseTitleActivity activity : copy) {
			activity.finish();
		}
	}

	public static int activityCount() {
		return activities.size();
	}

	/**
	 * 设置左侧按钮
	 */
	protected BaseTitleActivity setLeftButton(int drawableId, OnClickListener onClickListener) {
		ImageView leftButton = (ImageView) titleBar.findViewById(R.id.btn_left);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setImageResource(drawableId);
		leftButton.setOnClickListener(onClickListener);
		return this;
	}

	/**
	 * Passing 0 as leftDrawableId picks the back icon with this activity as its listener, and
	 * leftClickListener is ignored. The right button, title and visible bar are always set, so
	 * setContentView must have found a title bar first.
	 */
	protected BaseTitleActivity setHeader(int leftDrawableId, OnClickListener leftClickListener, String title,
			int rightDrawableId, OnClickListener rightClickListener) {
		if (leftDrawableId == 0) {
			setLeftButton(R.drawable.header_icon_back, this).setTitle(title)
					.setRightButton(rightDrawableId, rightClickListener).showTitleBar();
		} else {
			setLeftButton(leftDrawableId, leftClickListener).setTitle(title)
					.setRightButton(rightDrawableId, rightClickListener).showTitleBar();
		}
		return this;
	}

	/**
	 * 设置标题
	 */
	protected BaseTitleActivity setTitle(String title) {
		TextView textView = (TextView) titleBar.findViewById(R.id.title);
		textView.setText(title);
		textView.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * 设置右侧按钮
	 */
	protected BaseTitleActivity setRightButton(int drawableId, OnClickListener onClickListener) {
		ImageView rightButton = (ImageView) titleBar.findViewById(R.id.btn_right);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setImageResource(drawableId);
		rightButton.setOnClickListener(onClickListener);
		return this;
	}

	/**
	 * 头标题区域显示
	 */
	protected BaseTitleActivity showTitleBar() {
		titleBar.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Every tracked screen is finished before the process is killed.
	 */
	public void exitApp() {

		finishAll(); // 关闭所有相关的Activity
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		activities.add(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		activities.remove(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		currentActivity = null;
		super.onPause();
	}

	@Override
	protected void onResume() {
		currentActivity = this;
		super.onResume();
	}

	/**
	 * Layouts without a title_bar view leave titleBar null, and any later setter call on such a
	 * screen would throw a NullPointerException. Both the left area and the left button send
	 * clicks to this activity's onClick.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		titleBar = findViewById(R.id.title_bar);
		if (titleBar != null) {
			leftLayout = (LinearLayout) titleBar.findViewById(R.id.btn_left_ll);
			leftLayout.setOnClickListener(this);
			ImageView leftButton = (ImageView) titleBar.findViewById(R.id.btn_left);
			leftButton.setOnClickListener(this);
		}
	}

}
