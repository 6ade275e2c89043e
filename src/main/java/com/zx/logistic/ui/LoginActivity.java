/*
 * Login screen: reads phone number and password, starts a LoginTask when both are non-empty, and
 * routes to the register, forgot-password or previous screen. onCreate binds the views and then
 * sets this activity as click listener on both buttons, the forgot-password text and the
 * auto-login row, so onClick is the single dispatch point. Back, from the header button or the
 * hardware key, either closes this screen or, when it is the only activity left, opens
 * SearchMode_IndexActivity.
 */
package com.zx.logistic.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zx.logistic.R;
import com.zx.logistic.bean.LoginBean;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.IntentUtil;
import com.zx.logistic.util.Logger;

/*
登录页
*/
public class LoginActivity extends BaseTitleActivity {
	private EditText phoneNumberEdit;
	private EditText passwordEdit;
	private TextView phoneDeleteView;
	private TextView passwordDeleteView;
	private TextView forgotPasswordView;
	private LinearLayout autoLoginLayout;
	private CheckBox autoLoginCheckBox;
	private Button loginButton;
	private Button registButton;
	/**
	 * Mirrors the auto-login checkbox; starts true and changes only when the auto-login row is
	 * tapped.
	 */
	boolean autoLogin=true;
	SharedPreferences preferences;
	protected LoginBean loginBean;

	
	private void bindViews() {
		phoneNumberEdit=(EditText) findViewById(R.id.loginPhoneNumberET);
		passwordEdit=(EditText) findViewById(R.id.loginPasswordET);
		
		phoneDeleteView=(TextView) findViewById(R.id.phoneNumberDeleteTV);
		passwordDeleteView=(TextView) findViewById(R.id.loginPasswordDeleteTV);
		
		forgotPasswordView=(TextView) findViewById(R.id.forgotPasswordTV);
		autoLoginLayout=(LinearLayout) findViewById(R.id.autoLoginLL);
		autoLoginCheckBox=(CheckBox) findViewById(R.id.autoLoginCB);
		loginButton=(Button) findViewById(R.id.loginBtn);
		registButton=(Button) findViewById(R.id.registBtn);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.registBtn://注册
			IntentUtil.startActivity(this, RegistActivity.class);
			finish();
			break;
		case R.id.btn_left:
		case R.id.btn_left_ll:
			Logger.debug("LoginActivity", "getActivitySize():"+activityCount());
			// An activityCount() of 1 means this is the last screen, so instead of finishing it
			// opens the search index screen without finishing this one.
			if(activityCount()>1){
				finish();
			}else{
				IntentUtil.startActivity(this, SearchMode_IndexActivity.class);
			}
			break;
		case R.id.loginBtn:
			String phoneNumber=phoneNumberEdit.getText().toString().trim();
			String password=passwordEdit.getText().toString().trim();
			// Both fields are trimmed first, so input of only spaces counts as empty and shows the
			// toast instead of starting the task.
			if(!"".equals(phoneNumber)&&!"".equals(password)){
				new LoginTask(this, this, phoneNumber, password).execute();
			}else{
				Toast.makeText(getApplicationContext(), "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
			
		case R.id.forgotPasswordTV://忘记密码
			//跳转到找回密码页面
			IntentUtil.startActivity(this, ForgetPasswordActivity.class);
			finish();
			break;
		case R.id.autoLoginLL://自动登录
			// A tap anywhere on the row toggles the box, and autoLogin is read back from it so the
			// two stay equal.
			autoLoginCheckBox.toggle();
			 autoLogin=autoLoginCheckBox.isChecked();
			 
			 Logger.debug("LoginActivity", "isAutoLogin:"+autoLogin);
			break;
			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		setHeader(0,  this,"用户登录" ,0,null);   //设置头部标题，左右切换等参数
		preferences=PreferenceManager.getDefaultSharedPreferences(AppUtil.getContext());
		// bindViews must run before the listener calls below, which would otherwise hit null
		// fields.
		bindViews();
		
		// 添加监听器
		loginButton.setOnClickListener(this);
		registButton.setOnClickListener(this);
		forgotPasswordView.setOnClickListener(this);
		autoLoginLayout.setOnClickListener(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(activityCount()>1){
				finish();
			}else{
				IntentUtil.startActivity(this, SearchMode_IndexActivity.class);
			}
			
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
