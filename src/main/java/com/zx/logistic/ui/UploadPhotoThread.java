/*
 * Uploads one photo on a background thread as a multipart request with code 60008, sending a
 * compressed copy of the file. On a reply with status 200 it stores the returned flow id in
 * activity.pictureUrl, which SaveCarInfoTask later sends as vehiclePicture. It then signals the
 * activity's uiHandler with message 1. Failures are reported through runnables posted to the UI
 * thread: one for a non-200 status, and another when no PhotoBean comes back from parsing.
 */
package com.zx.logistic.ui;

import android.os.Message;

import com.zx.logistic.bean.PhotoBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.BitmapUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.NetworkUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片上传线程
 */
class UploadPhotoThread extends Thread {
    final EditCarActivity activity;
    private final File photoFile;

    UploadPhotoThread(EditCarActivity activity, File photoFile) {
        this.activity = activity;
        this.photoFile = photoFile;
    }

    @Override
    public void run() {
        String responseData;
        PhotoBean flowIdBean = null;
        // Without a network connection nothing is sent, and only a toast is shown.
        if (!NetworkUtil.isNetworkAvailable(AppUtil.getContext())) {
            AppUtil.showToast("网络无连接，请检查网络", AppUtil.getContext());
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            Map<String, Object> httpParams = new HashMap<String, Object>();
            httpParams.put("inCode", "60008");
            httpParams.put("tokenId", AppConfig.apiKey);
            httpParams.put("content", params);
            try {
                String photoPath = this.photoFile.getAbsolutePath();
                // BitmapUtil.compressImage is given the file path; the compressed result, not the
                // original file, is what gets posted.
                responseData = HttpManager.postMultipartWithFile(activity.getApplicationContext(), httpParams,
                        BitmapUtil.compressImage(photoPath));
                flowIdBean = HttpManager.parseJson(responseData, PhotoBean.class);
                if (flowIdBean != null) {
                    if (flowIdBean.getStatus() == 200) {
                        activity.pictureUrl = flowIdBean.getContent().getFlowId();
                        if (activity.pictureUrl != null) {
                            Message.obtain();
                            // Message 1 is sent only when a flow id came back; a 200 reply with a
                            // null id sends nothing.
                            activity.uiHandler.sendEmptyMessage(1);
                        }
                    } else {
                        // interrupt only sets this thread's interrupt flag; run keeps going and
                        // posts the failure toast.
                        this.interrupt();
                        activity.runOnUiThread(new UploadFailToastRunnable(UploadPhotoThread.this));
                    }

                } else {
                    activity.runOnUiThread(new UploadFailDialogRunnable(UploadPhotoThread.this));
                }
            } catch (Exception e) {

                // Any exception from the post or the parse closes the activity's progress dialog
                // and is logged.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                e.printStackTrace();
            }
        }
    }

}
