/*
 * Uploads one registration photo in the background and records the server's id for it. The file is
 * compressed, posted as multipart to inCode 60008, and the reply parsed as a PhotoBean. On status
 * 200 the compressed copy is deleted, the flowId is stored in activity.imagePaths under this
 * thread's index, and a handler message whose what equals that index is sent. A non-200 status, a
 * null bean and an exception each close a showing progress dialog, each by its own path.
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

class RegistStep2UploadThread extends Thread
{
    private final File file;

    /**
     * Slot this upload fills, also used as the message's what. For example, index 2 puts its
     * flowId at imagePaths key 2 and sends what 2.
     */
    private final int index;

    final RegistStep2Activity activity;

    RegistStep2UploadThread(RegistStep2Activity activity, File file, int index)
    {
        super();
        this.activity = activity;
        this.file = file;
        this.index = index;
    }

    @Override
    public void run()
    {
        try
        {
            // With no network only a toast is shown. The dialog stays open and no message is sent.
            if (!NetworkUtil.isNetworkAvailable(AppUtil.getContext()))
            {
                AppUtil.showToast("\u7F51\u7EDC\u65E0\u8FDE\u63A5\uff0c\u8BF7\u68C0\u67E5\u7F51\u7EDC", AppUtil.getContext());
            } else
            {
                // Compression runs before the request, so the multipart body carries the
                // compressed file rather than the original.
                File compressed = BitmapUtil.compressImage(file.getAbsolutePath());
                HashMap content = new HashMap();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("inCode", "60008");
                map.put("tokenId", AppConfig.apiKey);
                map.put("content", content);
                PhotoBean bean = HttpManager.parseJson(HttpManager.postMultipartWithFile(activity.getApplicationContext(), map, compressed), PhotoBean.class);
                if (bean != null)
                {
                    if (bean.getStatus() == 200)
                    {
                        // Only the compressed copy is removed after success. The original file is
                        // left in place.
                        if (compressed.exists())
                        {
                            compressed.delete();
                        }
                        String flowId = bean.getContent().getFlowId();
                        activity.imagePaths.put(index, flowId);
                        Message message = Message.obtain();
                        message.what = index;
                        activity.handler.sendMessage(message);
                    } else
                    {
                        interrupt();
                        activity.runOnUiThread(new RegistStep2UploadFailRunnable(this));
                    }
                } else
                {
                    // A null bean closes the dialog right here on this thread and shows the
                    // server_busy string resource.
                    if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
                    {
                        activity.progressDialog.dismiss();
                    }
                    AppUtil.showToast(R.string.server_busy, activity.getApplicationContext());
                }
            }
        }
        catch (Exception exception)
        {
            // Unlike the null-bean path, the toast here appears only when a showing dialog was
            // just closed.
            if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
            {
                activity.progressDialog.dismiss();
                AppUtil.showToast("\u56FE\u7247\u4E0A\u4F20\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5\uFF01", activity.getApplicationContext());
            }
            exception.printStackTrace();
        }
    }
}
