/*
 * Registration screen: the user picks an account type in a picker dialog, enters a phone number,
 * password and verification code, and ticks the terms before registering. Tapping the code button
 * starts a two-minute RegistCountDownTimer and a RegistCodeTask. Tapping register checks the
 * inputs in order, compares the code and phone with authCode and expectedPhone, and only then
 * starts RegistSubmitTask with the type code looked up in the USER_TYPE dictionary. Delete buttons
 * beside the fields are shown or hidden by onFocusChange and by one RegistTextWatcher per field.
 * All clicks, including the picker's cancel and confirm, go through one onClick switch.
 */
package com.zx.logistic.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zx.logistic.R;
import com.zx.logistic.bean.ReceiveAuthCodeBean;
import com.zx.logistic.bean.RegistBean;
import com.zx.logistic.cache.SysStaticDataDbUtil;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.IntentUtil;
import com.zx.logistic.util.Logger;
import com.zx.logistic.view.address.picker.UserTypePicker;
import com.zx.logistic.view.dialog.CityPickDialog;
import com.zx.logistic.view.dialog.DialogHelper;

public class RegistActivity extends BaseTitleActivity implements View.OnFocusChangeListener {
    public String TAG = "RegistActivity";

    private Button loginButton;

    EditText phoneEdit;

    EditText passwordEdit;

    EditText identifyEdit;

    TextView authCodeView;

    TextView phoneDeleteView;

    TextView identifyDeleteView;

    TextView passwordDeleteView;

    private TextView registView;

    private TextView protocolView;

    private LinearLayout protocolLayout;

    private CheckBox protocolCheck;

    private TextView userTypeView;

    private CityPickDialog userTypeDialog;

    protected RegistBean registBean;

    protected ReceiveAuthCodeBean authCodeBean;

    private UserTypePicker userTypePicker;

    /**
     * Checked against the trimmed typed code on submit; while it is null, any non-empty entry is
     * rejected.
     */
    String authCode;
    /**
     * The phone number that the typed code must belong to; submit is refused unless the entered
     * phone equals it.
     */
    String expectedPhone;


    RegistCountDownTimer countDownTimer;

    boolean codeSent = false;

    private int screenWidth;

    private SysStaticDataDbUtil dictCache;

    private void initViews() {
        registView = ((TextView) findViewById(R.id.registTV));
        loginButton = (Button) findViewById(R.id.loginBtn);
        protocolLayout = (LinearLayout) findViewById(R.id.registProtocolLL);
        protocolCheck = (CheckBox) findViewById(R.id.registProtocolCB);
        authCodeView = (TextView) findViewById(R.id.registIdentifyTV);
        identifyEdit = (EditText) findViewById(R.id.registIdentifyET);
        phoneEdit = (EditText) findViewById(R.id.registPhoneNumberET);
        passwordEdit = (EditText) findViewById(R.id.registPasswordET);
        identifyEdit = (EditText) findViewById(R.id.registIdentifyET);
        userTypeView = (TextView) findViewById(R.id.registTypeTV);

        phoneDeleteView = (TextView) findViewById(R.id.phoneNumberDeleteTV);
        identifyDeleteView = (TextView) findViewById(R.id.registIdentifyDeleteTV);
        passwordDeleteView = (TextView) findViewById(R.id.registPasswordDeleteTV);
        protocolView= (TextView) findViewById(R.id.registProtocolTV);
    }

    /**
     * Each field gets its own RegistTextWatcher, bound both to this activity and to that EditText.
     */
    private void addClearWatcher(final EditText editText) {
        editText.addTextChangedListener(new RegistTextWatcher(this, editText));
    }

    /**
     * The dialog's cancel and confirm buttons are routed to this activity's onClick, so both are
     * handled in the same switch as the screen's own buttons.
     */
    private void initUserTypeDialog(CityPickDialog dialog) {
        View contentView = dialog.getContentView();
        TextView cancelView = (TextView) contentView.findViewById(R.id.cancel);
        TextView confirmView = (TextView) contentView.findViewById(R.id.confirm);
        userTypePicker = (UserTypePicker) contentView.findViewById(R.id.userTypePicker);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                userTypeDialog.dismiss();
                break;
            case R.id.confirm:
                // Copies the picker's display name into userTypeView; on submit that text is
                // mapped back to a type code through USER_TYPE.
                String selectedValue = userTypePicker.getSelectedValue();
                userTypeView.setText(selectedValue);
                userTypeDialog.dismiss();
                break;
            case R.id.registIdentifyTV:
                // The countdown starts before the request is sent, so it runs whether or not the
                // request succeeds.
                countDownTimer.start();
                codeSent = true;
                new RegistCodeTask(this, this).execute();
                break;
            case R.id.registTypeTV:
                userTypeDialog = DialogHelper.showDialog(this, R.layout.net_user_type_pick_dialog);
                initUserTypeDialog(userTypeDialog);
                break;
            case R.id.phoneNumberDeleteTV:
                phoneEdit.setText("");
                break;
            case R.id.registIdentifyDeleteTV:
                identifyEdit.setText("");
                break;
            case R.id.registPasswordDeleteTV:
                passwordEdit.setText("");
                break;
            case R.id.registProtocolLL:
                // The whole row toggles the checkbox, and the register button's enabled state
                // follows it; for example, unchecking disables registering.
                protocolCheck.toggle();
                if (protocolCheck.isChecked()) {
                    registView.setEnabled(true);
                } else {
                    registView.setEnabled(false);
                }
                break;
            case R.id.registProtocolTV:
                IntentUtil.startActivity(this, ProtocolActivity.class);
                break;
            case R.id.registTV:
                String identifyCode = identifyEdit.getText().toString().trim();
                String phone = phoneEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                String userTypeStr = userTypeView.getText().toString().trim();

                // Checks run in a fixed order: account type, then phone and password, then code
                // presence, then code match, then phone match; the first failure shows its toast
                // and stops.
                if("".equals(userTypeStr)){
                    Toast.makeText(getApplicationContext(), "请选择账户类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(phone) || "".equals(password)) {
                    Toast.makeText(getApplicationContext(), "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if ("".equals(identifyCode)){
                    Toast.makeText(getApplicationContext(), "请获取验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                Logger.debug(TAG, "registCode checking");
                // A wrong code and a changed phone both end the click through break, and nothing
                // is submitted.
                if (!(identifyCode.equals(authCode))) {
                    AppUtil.showToast("验证码不正确", getApplicationContext());
                    break;
                } else if(!expectedPhone.equals(phone)){
                    AppUtil.showToast("验证码不正确,请重新获取", getApplicationContext());
                    break;
                }
                // Reverse lookup from display name to type code; the name comes from the picker,
                // so it is expected to be a dictionary entry.
                String userType = dictCache.queryNameValueMap("USER_TYPE").get(userTypeStr);
                new RegistSubmitTask(this, this, phone, userType, password,userTypeStr)
                        .execute();
                break;
            case  R.id.loginBtn:
                IntentUtil.startActivity(this, LoginActivity.class);
                this.finish();
                break;
            case R.id.btn_left:
            case R.id.btn_left_ll:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        setHeader(0, this, "注册账号", 0, null);
        dictCache = SysStaticDataDbUtil.getInstance(AppUtil.getContext());
        // A total of 120 * 1000 ms with a 1000 ms interval gives about 120 one-second ticks over
        // two minutes.
        countDownTimer = new RegistCountDownTimer(this, 120 * 1000, 1000);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        initViews();
        loginButton.setOnClickListener(this);
        registView.setOnClickListener(this);
        authCodeView.setOnClickListener(this);
        userTypeView.setOnClickListener(this);
        protocolLayout.setOnClickListener(this);
        protocolView.setOnClickListener(this);

        phoneDeleteView.setOnClickListener(this);
        passwordDeleteView.setOnClickListener(this);
        identifyDeleteView.setOnClickListener(this);

        addClearWatcher(phoneEdit);
        addClearWatcher(passwordEdit);
        addClearWatcher(identifyEdit);

        phoneEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        identifyEdit.setOnFocusChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any pending ticks, so the timer does not call back into a destroyed
        // activity.
        countDownTimer.cancel();
        countDownTimer = null;
        super.onDestroy();
    }

    /**
     * A delete button is visible only while its field has focus and its trimmed text is not empty;
     * for example, a focused phone field holding "  " keeps the button hidden, and losing focus
     * always hides it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String normalText;
        switch(v.getId()){
            case R.id.registPhoneNumberET:
                normalText = phoneEdit.getText().toString().trim();
                if(hasFocus){
                    if("".equals(normalText)){
                        phoneDeleteView.setVisibility(View.GONE);
                    }else{
                        phoneDeleteView.setVisibility(View.VISIBLE);
                    }
                }else{
                    phoneDeleteView.setVisibility(View.GONE);
                }
                break;
            case R.id.registIdentifyET:
                normalText = identifyEdit.getText().toString().trim();
                if(hasFocus){
                    if("".equals(normalText)){
                        identifyDeleteView.setVisibility(View.GONE);
                    }else{
                        identifyDeleteView.setVisibility(View.VISIBLE);
                    }
                }else{
                    identifyDeleteView.setVisibility(View.GONE);
                }
                break;
            case R.id.registPasswordET:
                normalText = passwordEdit.getText().toString().trim();
                if(hasFocus){
                    if("".equals(normalText)){
                        passwordDeleteView.setVisibility(View.GONE);
                    }else{
                        passwordDeleteView.setVisibility(View.VISIBLE);
                    }
                }else{
                    passwordDeleteView.setVisibility(View.GONE);
                }
                break;
        }
    }
}
