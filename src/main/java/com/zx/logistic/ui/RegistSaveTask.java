/*
 * Sends the final registration form and acts on the reply. onWork gathers the text fields passed
 * in, plus the image ids that the photo uploads stored in the activity's imagePaths, and posts
 * them with inCode 50015. It keeps the parsed RegistBean in result. On status 200, onPrepare marks
 * the profile complete and the user logged in, starts auto-login with the activity's phone number
 * and password, and opens the search index screen. It then finishes the activity with RESULT_OK.
 * Any other status shows the server's message and leaves the user on this screen.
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

class RegistSaveTask extends NetworkTask {
    final RegistStep3Activity activity;

    /**
     * Stays null until onWork parses a reply, and stays null if the request throws.
     */
    private RegistBean result;
    private final String linkman;
    private final String legalPerson;
    private final String companyName;
    private final String companyAddress;
    private final String companyProfile;

    RegistSaveTask(RegistStep3Activity activity, Context ctx, String linkman, String legalPerson, String companyName,
                   String companyAddress, String companyProfile) {
        super(ctx);
        this.activity = activity;
        this.linkman = linkman;
        this.legalPerson = legalPerson;
        this.companyName = companyName;
        this.companyAddress = companyAddress;
        this.companyProfile = companyProfile;
    }

    /**
     * Acts on the response that onWork stored. A null result means onWork failed: unless its catch
     * block has already dismissed the dialog and shown a toast, the dialog closes with that toast
     * here.
     */
    @Override
    public void onPrepare() {
        if (result != null) {
            if (result.getStatus() == 200) {
                Toast.makeText(activity.getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
                // The global profile and login flags are set before auto-login and the next screen
                // start, so that both see the completed state.
                AppConfig.profileComplete = "Y";
                AppConfig.isLoggedIn = true;
                AutoLogin.start(activity, activity.phoneNumber, activity.password);
                activity.progressDialog.dismiss();
                Intent intent = new Intent(activity.getApplicationContext(), SearchMode_IndexActivity.class);
                activity.startActivity(intent);
                // The result is set before finish, so the calling screen receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                // A non-200 reply shows the server's own message and keeps the form open, so the
                // user can correct it and try again.
                Toast.makeText(activity.getApplicationContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                activity.progressDialog.dismiss();
            }
        } else if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
            AppUtil.showToast("服务器忙，请稍后再试", activity.getApplicationContext());
        }
    }

    @Override
    public void onWork() {
        Map<String, Object> content = new HashMap<String, Object>();
        // Slots 0 to 3 hold the flowIds written by PhotoUploadThread. The puts below read them out
        // of order: 0 userPrice, 1 busiLiceNumber, 3 companyPicture, 2 logo.
        content.put("userPrice", activity.imagePaths.get(0));
        content.put("busiLiceNumber", activity.imagePaths.get(1));
        // The numeric user id is sent as a string.
        content.put("userId", String.valueOf(activity.userId));
        content.put("linkman", linkman);
        content.put("legalPerson", legalPerson);
        content.put("companyPicture", activity.imagePaths.get(3));
        content.put("companyName", companyName);
        content.put("logo", activity.imagePaths.get(2));
        content.put("companyAddress", companyAddress);
        content.put("companyProfile", companyProfile);
        content.put("userType", activity.userType);
        Map<String, Object> json = new HashMap<String, Object>();
        json.put("inCode", "50015");
        json.put("tokenId", AppConfig.apiKey);
        json.put("content", content);
        try {
            // The call blocks until the reply arrives. A thrown error skips the parse, so result
            // stays null.
            String josnBody = HttpManager.postJson(activity, json);
            result = HttpManager.parseJson(josnBody, RegistBean.class);
        } catch (Exception e) {
            // The dialog may already be gone, so it is dismissed only while showing. result stays
            // null, and onPrepare finds the dialog gone.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            AppUtil.showToast("服务器忙，请稍后再试", activity.getApplicationContext());
            e.printStackTrace();
        }

    }
}
