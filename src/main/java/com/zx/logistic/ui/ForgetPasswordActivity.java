/*
 * Lets the user request a verification code for a phone number and then submit old and new
 * passwords. Tapping the code button starts a 120-second countdown and FetchAuthCodeTask, which
 * stores the reply, the returned code and the number it was requested for on this activity. The
 * reset button checks the form against those fields before starting ResetPasswordTask. Both tasks
 * read and write this activity's package fields directly.
 */
package com.zx.logistic.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zx.logistic.R;
import com.zx.logistic.bean.ReceiveAuthCodeBean;
import com.zx.logistic.bean.RegistBean;
import com.zx.logistic.util.AppUtil;

public class ForgetPasswordActivity extends BaseTitleActivity {

	/**
	 * Shared with FetchAuthCodeTask: authCodeResult and registCode hold the last reply and code,
	 * and phoneNumber holds the number the code was requested for.
	 */
	protected ReceiveAuthCodeBean authCodeResult;
	String registCode;
	EditText phoneEdit;
	private EditText passwordEdit;
	private EditText identifyEdit;
	private TextView resetPasswordText;
	TextView registIdentifyText;
	private EditText oldPasswordEdit;
	protected RegistBean registResult;
	public String TAG = "ForgetPasswordActivity";

	/**
	 * Read by ResetPasswordTask to turn off auto_login after a successful reset.
	 */
	SharedPreferences preferences;
	String phoneNumber;

	ForgetPasswordCountdownTimer countDownTimer;
	/**
	 * Tells FetchAuthCodeTask whether a failed request must stop the timer.
	 */
	boolean countingDown = false;

	private void initViews() {
		resetPasswordText = (TextView) findViewById(R.id.resetPasswordTV);
		registIdentifyText = (TextView) findViewById(R.id.registIdentifyTV);
		identifyEdit = (EditText) findViewById(R.id.registIdentifyET);
		phoneEdit = (EditText) findViewById(R.id.registPhoneNumberET);
		passwordEdit = (EditText) findViewById(R.id.passwordET);
		oldPasswordEdit = (EditText) findViewById(R.id.oldPasswordET);
		identifyEdit = (EditText) findViewById(R.id.registIdentifyET);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.registIdentifyTV: {
			// The countdown starts before the request, so a failed request has to cancel it again.
			countDownTimer.start();
			countingDown = true;
			FetchAuthCodeTask task = new FetchAuthCodeTask(this, this);
			task.execute();
			break;
		}
		case R.id.resetPasswordTV: {
			String authCode = identifyEdit.getText().toString().trim();
			String phoneNumber = phoneEdit.getText().toString().trim();
			String newpassword = passwordEdit.getText().toString().trim();
			String oldPassword = oldPasswordEdit.getText().toString().trim();
			if ("".equals(phoneNumber)) {
				Toast.makeText(getApplicationContext(), "手机号不能为空", Toast.LENGTH_SHORT)
						.show();
			} else if ("".equals(authCode)) {
				Toast.makeText(getApplicationContext(), "请获取验证码",
						Toast.LENGTH_SHORT).show();
			} else if (!authCode.equals(registCode)) {
				AppUtil.showToast("验证码不正确", getApplicationContext());
			} else if (!this.phoneNumber.equals(phoneNumber)) {
				AppUtil.showToast("验证码不正确,请重新获取", getApplicationContext());
			} else if ("".equals(oldPassword)) {
				Toast.makeText(getApplicationContext(),
						R.string.regist_password1, Toast.LENGTH_SHORT).show();
			} else if ("".equals(newpassword)) {
				Toast.makeText(getApplicationContext(),
						R.string.regist_password2, Toast.LENGTH_SHORT).show();

			} else {
				ResetPasswordTask task = new ResetPasswordTask(this, this,
						phoneNumber, oldPassword, newpassword);
				task.execute();
			}

			break;
		}
		case R.id.btn_left_ll:
		case R.id.btn_left:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		setHeader(0, this, "密码重置", 0, null);
		preferences = PreferenceManager.getDefaultSharedPreferences(AppUtil
				.getContext());
		// Counts down 120000 ms in 1000 ms ticks.
		countDownTimer = new ForgetPasswordCountdownTimer(this,
				120 * 1000L, 1000L);
		initViews();
		resetPasswordText.setOnClickListener(this);
		registIdentifyText.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks once the activity is being destroyed.
		countDownTimer.cancel();
		countDownTimer = null;
		super.onDestroy();
	}

}
