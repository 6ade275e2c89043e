/*
 * Drives the resend-code button: each tick disables it and shows the seconds left, and finishing
 * re-enables it with resend text.
 */
package com.zx.logistic.ui;

import android.os.CountDownTimer;

class RegistCountDownTimer extends CountDownTimer {
	final RegistActivity activity;

	public RegistCountDownTimer(RegistActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.authCodeView.setText("重发验证码");
		activity.authCodeView.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity
				.authCodeView.setEnabled(false);
		// Integer division truncates, so 4999 ms remaining shows 4.
		activity.authCodeView.setText(millisUntilFinished / 1000 + "秒后重发");
	}
}
