/*
 * Dismisses the activity's progress dialog when it exists and is showing, then tells the user the
 * image upload failed and to retry.
 */
package com.zx.logistic.ui;

import com.zx.logistic.util.AppUtil;

class UploadFailedRunnable implements Runnable {

	final AddCarUploadThread thread;
	
	UploadFailedRunnable(AddCarUploadThread thread) {
		this.thread = thread;
	}
	
	@Override
	public void run() {
		if (this.thread.activity.progressDialog != null
				&& this.thread.activity.progressDialog.isShowing()) {
			this.thread.activity.progressDialog.dismiss();
		}
		AppUtil.showToast("图片上传失败，请重试！", this.thread.activity.getApplicationContext());
	}

}
