/*
 * Applies countdown messages to the bid dialog. A message with what 1 carries a string of four
 * "|"-separated fields, written in order to the day, hour, minute and second views; other codes
 * are ignored.
 */
package com.zx.logistic.ui;

import android.os.Handler;
import android.os.Message;

import com.zx.logistic.util.Logger;

class GoodsDetailHandler extends Handler {
	final GoodsDetailActivity activity;

	GoodsDetailHandler(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String countdown = (String) msg.obj;
			Logger.verbose("GoodsDetailActivity", countdown);

			// split takes a regex, so the bar is escaped to mean a literal "|".
			String time[] = countdown.split("\\|");
			activity.dayTV.setText(time[0]);
			activity.hourTV.setText(time[1]);
			activity.minuteTV.setText(time[2]);
			activity.secondTV.setText(time[3]);
			break;
		}
	}
}
