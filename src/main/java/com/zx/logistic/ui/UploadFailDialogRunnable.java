/*
 * Runnable that dismisses the upload activity's progress dialog if it is showing, then shows a
 * retry toast using the application context.
 */
package com.zx.logistic.ui;

import com.zx.logistic.util.AppUtil;

class UploadFailDialogRunnable implements Runnable{ 
	final UploadPhotoThread uploadTask;
	UploadFailDialogRunnable(UploadPhotoThread uploadTask) {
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
