/*
 * Posted to the UI thread by RegistStep2UploadThread when the server returns a non-200 status. It
 * closes the activity's progress dialog if one is showing, then shows a toast.
 */
package com.zx.logistic.ui;

import com.zx.logistic.util.AppUtil;

class RegistStep2UploadFailRunnable implements Runnable
{
    final RegistStep2UploadThread uploadThread;

    RegistStep2UploadFailRunnable(RegistStep2UploadThread uploadThread)
    {
        this.uploadThread = uploadThread;
    }

    @Override
    public void run()
    {
        // Both checks cover a dialog that was never created or was already closed by another path.
        if ((uploadThread.activity.progressDialog != null) && (uploadThread.activity.progressDialog.isShowing()))
        {
            uploadThread.activity.progressDialog.dismiss();
        }
        AppUtil.showToast("\u56FE\u7247\u4E0A\u4F20\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5\uFF01", uploadThread.activity.getApplicationContext());
    }
}
