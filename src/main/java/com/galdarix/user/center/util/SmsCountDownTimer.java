/*
 * Turns a button into a resend countdown. Each tick disables the button and shows the whole
 * seconds left, and finishing restores its original text and clickability.
 */
package com.galdarix.user.center.util;

import android.os.CountDownTimer;
import android.widget.Button;

public class SmsCountDownTimer extends CountDownTimer {

	public long secondsLeft;
	private Button button;

	public SmsCountDownTimer(long millisInFuture, long countDownInterval,
			final Button btn) {
		super(millisInFuture, countDownInterval);
		button = btn;
	}

	@Override
	public void onFinish() {
		secondsLeft = 0;
		button.setText("获取验证码");
		button.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 59400 ms left shows "59秒后重发".
		secondsLeft = millisUntilFinished / 1000;
		button.setClickable(false);
		button.setText(secondsLeft + "秒后重发");
	}
}
