/*
 * Submits the second registration step as a NetworkTask. onWork posts the stored image flowIds,
 * user id, linkman, phone and user type to inCode 50015 and keeps the parsed RegistBean. Status
 * 200 marks the profile complete and logged in, starts AutoLogin, opens SearchMode_IndexActivity
 * and finishes with RESULT_OK. Any other status shows the server's message and keeps the activity
 * open. Every outcome ends with the activity's progressDialog closed.
 */
package com.zx.logistic.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zx.logistic.bean.RegistBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.NetworkTask;
import com.zx.logistic.view.autologin.AutoLogin;

import java.util.HashMap;
import java.util.Map;

class RegistStep2SaveTask extends NetworkTask
{
    /**
     * Null when the request throws or parsing yields nothing, and onPrepare reads null as a failed
     * request.
     */
    private RegistBean response;

    final RegistStep2Activity activity;

    /**
     * Contact name fixed when the task is built and sent unchanged as linkman.
     */
    private final String linkman;

    RegistStep2SaveTask(RegistStep2Activity activity, Context context, String linkman)
    {
        super(context);
        this.activity = activity;
        this.linkman = linkman;
    }

    @Override
    public void onPrepare()
    {
        // Acts on the response that onWork stores. Without one the request failed: unless onWork's
        // catch has already closed the dialog, it closes here with a busy message.
        if (response != null)
        {
            if (response.getStatus() == 200)
            {
                // Flags are set before AutoLogin.start so the login and the next screen already
                // see the user as registered and logged in.
                Toast.makeText(activity.getApplicationContext(), "\u4fdd\u5b58\u6210\u529f", Toast.LENGTH_SHORT).show();
                AppConfig.profileComplete = "Y";
                AppConfig.isLoggedIn = true;
                AutoLogin.start(activity, activity.phoneNumber, activity.password);
                activity.progressDialog.dismiss();
                Intent intent = new Intent(activity.getApplicationContext(), SearchMode_IndexActivity.class);
                activity.startActivity(intent);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else
            {
                // A non-200 reply does not finish the activity, so the user stays on this screen
                // with the server's message.
                Toast.makeText(activity.getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                activity.progressDialog.dismiss();
            }
        } else if (activity.progressDialog.isShowing())
        {
            activity.progressDialog.dismiss();
            AppUtil.showToast("\u670d\u52a1\u5668\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", activity.getApplicationContext());
        }
    }

    @Override
    public void onWork()
    {
        Map content = new HashMap();
        // Slots 0 and 1 must already hold flowIds for every user type. They are looked up by
        // index, so the matching uploads have to finish before this task runs.
        content.put("userPrice", activity.imagePaths.get(0));
        content.put("idenPicture", activity.imagePaths.get(1));
        // user type 3 also uploads both licence photos
        if (activity.userType == 3)
        {
            // Example: with userType 3 the content carries four flowIds from slots 0 to 3. Any
            // other type sends only slots 0 and 1.
            content.put("adriverLicense", activity.imagePaths.get(2));
            content.put("drivingLicense", activity.imagePaths.get(3));
        }
        // userId is sent as a string while userType goes out as its int value.
        content.put("userId", String.valueOf(activity.userId));
        content.put("linkman", linkman);
        content.put("mobilePhone", activity.phoneNumber);
        content.put("userType", activity.userType);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("inCode", "50015");
        map.put("tokenId", AppConfig.apiKey);
        map.put("content", content);
        try
        {
            response = HttpManager.parseJson(HttpManager.postJson(activity, map), RegistBean.class);
        }
        catch (Exception exception)
        {
            if (activity.progressDialog != null && activity.progressDialog.isShowing())
            {
                activity.progressDialog.dismiss();
            }
            // This repeats the busy message from onPrepare's null branch. The dismissal just above
            // keeps onPrepare's isShowing check from firing a second time.
            AppUtil.showToast("\u670d\u52a1\u5668\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", activity.getApplicationContext());
            exception.printStackTrace();
        }
    }
}
