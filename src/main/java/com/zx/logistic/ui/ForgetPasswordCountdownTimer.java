/*
 * Counts down before a verification code can be resent. Each tick disables the label and shows the
 * whole seconds left; at the end the label shows resend text and is enabled again.
 */
package com.zx.logistic.ui;

import android.os.CountDownTimer;

class ForgetPasswordCountdownTimer extends CountDownTimer {
	final ForgetPasswordActivity activity;

	public ForgetPasswordCountdownTimer(ForgetPasswordActivity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	public void onFinish() {
		activity.registIdentifyText.setText("重发验证码");
		activity.registIdentifyText.setEnabled(true);
	}

	public void onTick(long millisUntilFinished) {
		activity.registIdentifyText.setEnabled(false);
		// Integer division drops the fraction, so 4999 ms left shows as 4.
		activity.registIdentifyText.setText(millisUntilFinished / 1000 + "秒后重发");
	}
}
