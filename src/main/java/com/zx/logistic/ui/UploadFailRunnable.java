/*
 * Runs on the UI thread after PhotoUploadThread gets a non-200 upload reply. It closes the
 * activity's progress dialog if it is showing, then shows the upload-failed toast.
 */
package com.zx.logistic.ui;

import com.zx.logistic.util.AppUtil;

class UploadFailRunnable implements Runnable {
    final PhotoUploadThread uploadTask;

    UploadFailRunnable(PhotoUploadThread uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public void run() {
        if (uploadTask.activity.progressDialog != null && uploadTask.activity.progressDialog.isShowing()) {
            uploadTask.activity.progressDialog.dismiss();
        }
        AppUtil.showToast("图片上传失败，请重试！", uploadTask.activity.getApplicationContext());
    }
}
