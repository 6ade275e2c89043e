/*
 * Uploads one image on a background thread and records the server's id for it. run checks the
 * network, then posts a multipart request with inCode 60008, the token and the compressed image,
 * and parses the reply as a PhotoBean. On status 200, it stores the returned flowId in the
 * activity's imagePaths under this thread's index and sends that index to the activity's handler.
 * RegistSaveTask later reads those ids back from imagePaths.
 */
package com.zx.logistic.ui;

import android.os.Message;

import com.zx.logistic.R;
import com.zx.logistic.bean.PhotoBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.BitmapUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.NetworkUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class PhotoUploadThread extends Thread {
    final RegistStep3Activity activity;

    private final File file;
    private final int index;

    PhotoUploadThread(RegistStep3Activity activity, File file, int index) {
        this.activity = activity;
        this.file = file;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            if (!NetworkUtil.isNetworkAvailable(AppUtil.getContext())) {
                // With no network, no request is sent and only a toast is shown.
                AppUtil.showToast("网络无连接，请检查网络", AppUtil.getContext());

            } else {
                // The content map stays empty, so the request carries only the code, the token and
                // the file.
                Map<String, Object> content = new HashMap<String, Object>();

                Map<String, Object> json = new HashMap<String, Object>();
                json.put("inCode", "60008");
                json.put("tokenId", AppConfig.apiKey);
                json.put("content", content);
                try {
                    String josnBody = HttpManager.postMultipartWithFile(activity.getApplicationContext(), json,
                            BitmapUtil.compressImage(file.getAbsolutePath()));

                    PhotoBean bean = HttpManager.parseJson(josnBody, PhotoBean.class);
                    if (bean != null) {
                        if (bean.getStatus() == 200) {
                            String flowId = bean.getContent().getFlowId();
                            // The slot index decides the form field. RegistSaveTask sends slot 0
                            // as userPrice, 1 as busiLiceNumber, 2 as logo and 3 as
                            // companyPicture.
                            activity.imagePaths.put(index, flowId);
                            Message msg = Message.obtain();
                            // The message's what holds the slot index, so the handler can tell
                            // which image finished.
                            msg.what = index;
                            activity.handler.sendMessage(msg);
                        } else {
                            // A non-200 status sets this thread's interrupt flag. The dialog and
                            // toast work then moves to the UI thread through UploadFailRunnable.
                            interrupt();
                            activity.runOnUiThread(new UploadFailRunnable(this));
                        }
                    } else {
                        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                            activity.progressDialog.dismiss();
                        }
                        AppUtil.showToast(R.string.server_busy, activity.getApplicationContext());
                    }

                } catch (Exception e) {
                    // The failure toast appears only when the dialog was still showing. Otherwise
                    // the exception is just printed.
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                        AppUtil.showToast("图片上传失败，请重试！", activity.getApplicationContext());
                    }
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
