/*
 * Sends a login request for a phone number and password and applies the parsed reply to the
 * LoginActivity that started it. doInBackground posts a nested map through HttpManager: the
 * credentials go under "content", next to a fixed inCode and AppConfig.apiKey. It stores the
 * parsed LoginBean on activity.loginBean, the state it shares with onFinished. On status 200,
 * onFinished copies the user's details into the static AppConfig, saves them to the activity's
 * preferences only if auto login is on, and closes the activity with RESULT_OK. Any other status
 * shows the server's message and leaves the activity open.
 */
package com.zx.logistic.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.zx.logistic.R;
import com.zx.logistic.bean.LoginBean;
import com.zx.logistic.bean.LoginContentBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.ProgressTask;

import java.util.HashMap;
import java.util.Map;

class LoginTask extends ProgressTask {
    /**
     * The activity is both the result holder (loginBean) and the source of the autoLogin flag and
     * preferences read in onFinished.
     */
    final LoginActivity activity;
    private final String phoneNumber;
    private final String password;

    LoginTask(LoginActivity loginActivity, Context context, String phoneNumber, String password) {
        super(context);
        activity = loginActivity;
        this.phoneNumber = phoneNumber;
        this.password = password;
    }

    @Override
    public void onFinished() {
        // Logs true when no response was stored, which is the case onFinished then skips without
        // any toast.
        Log.d("LoginActivity", "response:" + (activity.loginBean == null));
        if(activity.loginBean != null)
            if(activity.loginBean.status == 200) {
                LoginContentBean loginContentBean = activity.loginBean.getContent();
                AppConfig.isLoggedIn = true;
                Logger.debug("LoginActivity", "AppConfig.isLoggedIn:" + AppConfig.isLoggedIn);
                // The reply's user id must be a decimal number that fits a long, or Long.valueOf
                // throws here.
                AppConfig.userId = Long.valueOf(loginContentBean.getUserId());
                Logger.debug("LoginActivity", loginContentBean.getUserId());
                AppConfig.photoUrl = loginContentBean.getUserPicture();
                // The phone number comes from what the user typed, not from the reply.
                AppConfig.userPhone = phoneNumber;
                AppConfig.contactName = loginContentBean.getLinkMan();
                
                AppConfig.userType = String.valueOf(loginContentBean.getUserType());
                AppConfig.profileComplete = loginContentBean.getFlag();
                Logger.debug("LoginActivity", "content.getLinkMan():" + loginContentBean.getLinkMan() + ",content.getUserPicture():" + loginContentBean.getUserPicture());
                // Fields are saved to preferences only when auto login is chosen; otherwise they
                // live in AppConfig alone.
                if(activity.autoLogin) {
                    SharedPreferences.Editor editor = activity.preferences.edit();
                    editor.putString("shared_user_id", loginContentBean.getUserId());
                    editor.putString("shared_user_picture", loginContentBean.getUserPicture());
                    editor.putString("shared_phone_number", phoneNumber);
                    editor.putString("shared_user_name", loginContentBean.getLinkMan());
                    editor.putString("shared_user_type", String.valueOf(loginContentBean.getUserType()));
                    editor.putBoolean("shared_logined", true);
                    // Always writes true, since this block runs only when autoLogin is set.
                    editor.putBoolean("auto_login", activity.autoLogin);
                    editor.putString("shared_echo_data_flag", loginContentBean.getFlag());
                    // The token id is kept only in preferences; nothing in this method puts it
                    // into AppConfig.
                    editor.putString("shared_token_id", loginContentBean.getTokenId());
                    // commit writes synchronously and returns a success flag, which is not
                    // checked.
                    editor.commit();
                }
                Toast.makeText(activity.getApplicationContext(), "\u767B\u9646\u6210\u529F", Toast.LENGTH_SHORT).show();
                // RESULT_OK tells the caller the login succeeded before the activity closes.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.loginBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
    }

    @Override
    public void doInBackground() {
        Map<String,String> content = new HashMap<String, String>();
        content.put("billId", phoneNumber);
        content.put("pwd", password);
        
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("inCode", "0000");
        map.put("tokenId", AppConfig.apiKey);
        map.put("content", content);
        try {
            // Any failure in posting or parsing lands in the catch, leaving activity.loginBean
            // unassigned by this run.
            String json  = HttpManager.postJson(activity, map);
            activity.loginBean = HttpManager.parseJson(json, LoginBean.class);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public String getMessage() {
        // Text shown by the progress display while the request runs.
        return activity.getString(R.string.loading);
    }
}
