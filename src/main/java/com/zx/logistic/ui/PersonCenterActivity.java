/*
 * Personal center screen: shows the signed-in user's name, phone, photo and a profile-complete
 * badge taken from AppConfig, and routes taps on its rows to other screens. Rows that need a
 * complete profile go through navigateTo. It either opens the target or shows the complete-info
 * dialog with a request code from 150 to 155. When a result comes back as RESULT_OK,
 * onActivityResult maps the same code to a screen. The info row opens a registration step screen
 * chosen by user type, and passes the user's details as extras.
 */
package com.zx.logistic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.cache.SysStaticDataDbUtil;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.http.image.ImageLoader;
import com.zx.logistic.util.DialogUtil;
import com.zx.logistic.util.IntentUtil;

public class PersonCenterActivity extends BaseTitleActivity {


    private LinearLayout myCartLayout;

    private LinearLayout truckLayout;

    private LinearLayout lineLayout;

    private LinearLayout goodsLayout;

    private LinearLayout addressLayout;

    private LinearLayout orderLayout;

    private LinearLayout appraiseLayout;

    private LinearLayout systemSetLayout;

    private Button contactButton;

    private TextView userNameView;

    private TextView phoneNumberView;

    private ImageView photoView;

    private ImageView perfectBadge;

    private RelativeLayout infoLayout;

    /**
     * Dictionary lookup for USER_TYPE names, used only when the info row is tapped.
     */
    private SysStaticDataDbUtil dictCache;


    private void initViews() {
        myCartLayout = (LinearLayout) findViewById(R.id.ll_person_center_mycart);
        truckLayout = (LinearLayout) findViewById(R.id.ll_person_center_truck);
        lineLayout = (LinearLayout) findViewById(R.id.ll_person_center_line);
        goodsLayout = (LinearLayout) findViewById(R.id.ll_person_center_goods);
        addressLayout = (LinearLayout) findViewById(R.id.ll_person_center_address);
        orderLayout = (LinearLayout) findViewById(R.id.ll_person_center_order);
        appraiseLayout = (LinearLayout) findViewById(R.id.ll_person_center_appraise);
        systemSetLayout = (LinearLayout) findViewById(R.id.ll_person_center_system_set);

        photoView = (ImageView) findViewById(R.id.personPhotoIV);
        perfectBadge = (ImageView) findViewById(R.id.personPerfectIV);
        contactButton = (Button) findViewById(R.id.bt_person_center_contact);
        userNameView = (TextView) findViewById(R.id.personUserNameTV);
        phoneNumberView = (TextView) findViewById(R.id.personPhoneNumberTV);
        infoLayout = (RelativeLayout) findViewById(R.id.personInfoRL);


        // AppConfig values are read once, here in onCreate, so changes made on other screens show
        // only after this activity is recreated.
        userNameView.setText(AppConfig.contactName);
        phoneNumberView.setText(AppConfig.userPhone);
        ImageLoader.displayCopy(photoView, AppConfig.photoUrl);

        // Any value other than "Y", including "N" or an empty string, gets the incomplete badge.
        if (AppConfig.profileComplete.equals("Y")) {
            perfectBadge.setBackgroundResource(R.drawable.personal_head_ico2);
        } else {
            perfectBadge.setBackgroundResource(R.drawable.personal_head_ico1);
        }

    }

    /**
     * Only the exact value "N" blocks navigation; any other value, such as "Y", starts targetClass
     * directly. The requestCode is handed to the dialog, and onActivityResult maps codes 150 to
     * 155 back to screens, so new rows need a matching case there.
     */
    private void navigateTo(Class targetClass, int requestCode) {
        if (AppConfig.profileComplete.equals("N")) {//未完善信息
            //弹出提示框
            DialogUtil.showCompleteInfoDialog(this, requestCode);
        } else {//已完善信息
            IntentUtil.startActivity(this, targetClass);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result goes on to a screen; any other result leaves the user here, and
        // super still runs for every result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 150:
                    IntentUtil.startActivity(this, MyCarActivity.class);
                    break;
                case 151:
                    IntentUtil.startActivity(this, MyCarSourceActivity.class);
                    break;
                case 152:
                    IntentUtil.startActivity(this, Mygoods_source_Activity.class);
                    break;
                case 153:
                    IntentUtil.startActivity(this, CommonUseAddressActivity.class);
                    break;
                case 154:
                    IntentUtil.startActivity(this, MyOrderActivity.class);
                    break;
                // Code 155 opens MyAppriseActivity here, while a tap on the same row with a
                // complete profile opens AppraiseManagerActivity.
                case 155:
                    IntentUtil.startActivity(this, MyAppriseActivity.class);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Intent newIntent;
        switch (v.getId()) {
            case R.id.ll_person_center_mycart:
                navigateTo(MyCarActivity.class, 150);
                break;
            case R.id.ll_person_center_truck:
                navigateTo(MyCarSourceActivity.class, 151);
                break;
            case R.id.ll_person_center_goods:
                navigateTo(Mygoods_source_Activity.class, 152);
                break;
            case R.id.ll_person_center_address:
                navigateTo(CommonUseAddressActivity.class, 153);
                break;
            case R.id.ll_person_center_order:
                navigateTo(MyOrderActivity.class, 154);
                break;
            case R.id.ll_person_center_appraise:
                navigateTo(AppraiseManagerActivity.class, 155);
                break;
            // System settings and the contact button skip the profile-complete check.
            case R.id.ll_person_center_system_set:
                newIntent = new Intent(this, SystemSetActivity.class);
                startActivity(newIntent);
                break;
            case R.id.bt_person_center_contact:
                DialogUtil.showCallDialog(this, "400-555-0199");
                break;
            case R.id.btn_left_ll:
            case R.id.btn_left:

                finish();
                break;
            case R.id.personInfoRL:
                Intent intent;
                // User types "3" and "9" go to step 2, and every other type goes to step 3; for
                // example, userType "9" opens RegistStep2Activity.
                if (AppConfig.userType.equals("3") || AppConfig.userType.equals("9")) {
                    intent = new Intent(this, RegistStep2Activity.class);
                } else {
                    intent = new Intent(this, RegistStep3Activity.class);
                }
                intent.putExtra("phoneNumber", AppConfig.userPhone);
                // Integer.valueOf throws NumberFormatException when userType is not a plain
                // integer string.
                intent.putExtra("userType", Integer.valueOf(AppConfig.userType));
                // Passes the display name that the USER_TYPE dictionary maps to this type code.
                intent.putExtra("userTypeStr", dictCache.queryValueNameMap("USER_TYPE").get(AppConfig.userType));
                intent.putExtra("userId", AppConfig.userId);
                startActivity(intent);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_center);
        // dictCache must be assigned before any tap on the info row, because that handler reads
        // it.
        dictCache = SysStaticDataDbUtil.getInstance(getApplicationContext());
        setHeader(0, this, "个人中心", 0, null);
        // initViews assigns the layout fields, so it must run before the listeners below are
        // attached.
        initViews();
        myCartLayout.setOnClickListener(this);
        truckLayout.setOnClickListener(this);
        lineLayout.setOnClickListener(this);
        goodsLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        appraiseLayout.setOnClickListener(this);
        systemSetLayout.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
    }


}
