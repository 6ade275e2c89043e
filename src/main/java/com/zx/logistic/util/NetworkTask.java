/*
 * Each execute call starts a new Thread that runs onWork and then posts onPrepare through
 * AppUtil.postToMain. If onWork throws, the post is skipped and onPrepare never runs.
 */
package com.zx.logistic.util;

import android.content.Context;

/**
 * 网络任务：onWork 在后台线程执行，完成后 onPrepare 在主线程执行
 */
public abstract class NetworkTask implements Runnable {

	protected Context context;

	public NetworkTask(Context context) {
		this.context = context;
	}

	public abstract void onWork();

	public abstract void onPrepare();

	public void execute() {
		new Thread(this).start();
	}

	@Override
	public void run() {
		onWork();
		AppUtil.postToMain(new Runnable() {
			@Override
			public void run() {
				onPrepare();
			}
		});
	}
}
