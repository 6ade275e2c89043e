/*
 * One watcher is made per edit field, and the id of the view passed to the constructor selects
 * which field it handles. On each change it reads that field's trimmed text from the activity and
 * shows the field's delete icon when the text is non-empty, hiding it otherwise.
 */
package com.zx.logistic.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.zx.logistic.R;

/**
 * 手机号码，验证码，密码编辑框监听器
 */
class RegistTextWatcher implements TextWatcher {
	private String phoneText;
	private String identifyText;
	private String passwordText;
	private final EditText watchedView;
	final RegistActivity activity;

	RegistTextWatcher(RegistActivity activity, EditText watchedView) {
		this.activity = activity;
		this.watchedView = watchedView;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The branch is picked by the watched view's id, and the text is reread from the
		// activity's field rather than taken from s.
		switch (watchedView.getId()) {
		case R.id.registPhoneNumberET:
			phoneText = activity.phoneEdit.getText().toString().trim();
			// Because the text is trimmed, input that is only spaces counts as empty and hides the
			// icon.
			if (!"".equals(phoneText)) {
				activity.phoneDeleteView.setVisibility(View.VISIBLE);
			} else {
				activity.phoneDeleteView.setVisibility(View.GONE);
			}
			break;
		case R.id.registIdentifyET:
			identifyText = activity.identifyEdit.getText().toString().trim();
			if (!"".equals(identifyText)) {
				activity.identifyDeleteView.setVisibility(View.VISIBLE);
			} else {
				activity.identifyDeleteView.setVisibility(View.GONE);
			}
			break;
		case R.id.registPasswordET:
			passwordText = activity.passwordEdit.getText().toString().trim();
			if (!"".equals(passwordText)) {
				activity.passwordDeleteView.setVisibility(View.VISIBLE);
			} else {
				activity.passwordDeleteView.setVisibility(View.GONE);
			}
			break;
		// A view with any other id changes nothing.
		default:
			break;
		}
	}

}
