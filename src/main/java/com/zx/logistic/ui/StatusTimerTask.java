/*
 * Timer job that, while the bidding has not expired, recomputes the countdown on
 * GoodsDetailActivity and posts it to the activity's handler as message 1 in the form
 * day|hour|minute|second.
 */
package com.zx.logistic.ui;

import android.os.Message;

import java.util.TimerTask;

/**
 * 计时器
 */
class StatusTimerTask extends TimerTask {
    final GoodsDetailActivity detailActivity;

    StatusTimerTask(GoodsDetailActivity activity) {
        this.detailActivity = activity;
    }

    @Override
    public void run() {
        if (!this.detailActivity.expired) {
            // The four strings are read right after updateCountdown, so the message carries
            // whatever that call left in them; for example 1, 02, 03, 04 gives 1|02|03|04.
            this.detailActivity.updateCountdown(this.detailActivity.biddEndTime);
            StringBuffer buffer = new StringBuffer();
            buffer.append(this.detailActivity.dayStr).append("|").append(this.detailActivity.hourStr).append("|").append(this.detailActivity.minuteStr).append("|").append(this.detailActivity.secondStr);
            Message message = Message.obtain();
            message.what = 1;
            message.obj = buffer.toString();
            this.detailActivity.handler.sendMessage(message);
        }
    }
}
