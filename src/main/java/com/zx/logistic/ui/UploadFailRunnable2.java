/*
 * Runs on the UI thread after an upload returns a non-200 status, dismisses the publish screen's
 * progress dialog if it is showing, and shows the upload-failed toast.
 */
package com.zx.logistic.ui;

import com.zx.logistic.util.AppUtil;

class UploadFailRunnable2 implements Runnable {
	final PhotoUploadThread2 uploadThread;

	UploadFailRunnable2(PhotoUploadThread2 uploadThread) {
		this.uploadThread = uploadThread;
	}

	@Override
	public void run() {
		if (uploadThread.activity.progressDialog != null && uploadThread.activity.progressDialog.isShowing()) {
			uploadThread.activity.progressDialog.dismiss();
		}
		AppUtil.showToast("图片上传失败，请重试！", uploadThread.activity.getApplicationContext());
	}
}
