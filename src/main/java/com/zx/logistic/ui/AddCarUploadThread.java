/*
 * Runs one photo upload off the UI thread for AddCarActivity. It checks connectivity, compresses
 * the file with BitmapUtil, posts it as multipart to inCode 60008 with an empty content map, and
 * parses the reply as a PhotoBean. A successful upload hands the flowId back to the activity
 * through photoFlowId and handler message 1. A non-200 status and a null bean are reported on the
 * UI thread through two separate runnables.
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
 * Uploads one compressed photo and stores the returned flowId in photoFlowId.
 */
class AddCarUploadThread extends Thread
{
    /**
     * Source image. The request sends whatever BitmapUtil.compressImage returns for its path, not
     * this file itself.
     */
    private final File file;

    final AddCarActivity activity;

    AddCarUploadThread(AddCarActivity activity, File file)
    {
        super();
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run()
    {
        // Without a network only a toast is shown. No handler message is sent and the progress
        // dialog is left as it is.
        if (!NetworkUtil.isNetworkAvailable(AppUtil.getContext()))
        {
            AppUtil.showToast("\u7F51\u7EDC\u65E0\u8FDE\u63A5\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC", AppUtil.getContext());
        } else
        {
            HashMap content = new HashMap();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("inCode", "60008");
            map.put("tokenId", AppConfig.apiKey);
            map.put("content", content);
            try
            {
                // Compression, upload and parsing run in one expression, so an exception from any
                // of them lands in the catch below.
                PhotoBean bean = HttpManager.parseJson(HttpManager.postMultipartWithFile(activity.getApplicationContext(), map, BitmapUtil.compressImage(file.getAbsolutePath())), PhotoBean.class);
                if (bean != null)
                {
                    if (bean.getStatus() == 200)
                    {
                        // photoFlowId holds the flowId; a null flowId sends no message.
                        activity.photoFlowId = bean.getContent().getFlowId();
                        if (activity.photoFlowId != null)
                        {
                            Message.obtain();
                            activity.handler.sendEmptyMessage(1);
                        }
                    } else
                    {
                        interrupt();
                        // A non-200 status is reported through UploadFailedRunnable on the UI
                        // thread.
                        activity.runOnUiThread(new UploadFailedRunnable(this));
                    }
                } else
                {
                    // A null bean takes a different runnable, UploadFailedRetryRunnable, so it is
                    // kept apart from a bad status.
                    activity.runOnUiThread(new UploadFailedRetryRunnable(this));
                }
            }
            catch (Exception exception)
            {
                // An exception only closes the dialog if it is showing. No toast or handler
                // message follows.
                if (activity.progressDialog != null && activity.progressDialog.isShowing())
                {
                    activity.progressDialog.dismiss();
                }
                exception.printStackTrace();
            }
        }
    }
}
