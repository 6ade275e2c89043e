/*
 * Handles download messages for SystemSetActivity. Message 2 carries the downloaded File, which is
 * opened as an Android package through a VIEW intent that is also attached to a notification, and
 * it clears updating. Message 3 shows a server-busy toast and closes all activities through
 * finishAll.
 */
package com.zx.logistic.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.zx.logistic.R;
import com.zx.logistic.util.AppUtil;

import java.io.File;

class SystemSetUpdateHandler extends Handler {

	final SystemSetActivity activity;
	
	SystemSetUpdateHandler(SystemSetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 2:
			
			File file = (File)msg.obj;
			
			this.activity.notifyIntent = new Intent();
			this.activity.notifyIntent.setAction(Intent.ACTION_VIEW);
			this.activity.notifyIntent.addCategory(Intent.CATEGORY_DEFAULT);
			this.activity.notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The package-archive MIME type makes the system hand the file to the package
			// installer.
			this.activity.notifyIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			String downloadCompleted = this.activity.getString(R.string.download_complete);
			this.activity.showNotification(downloadCompleted, downloadCompleted, this.activity.notifyIntent);
			this.activity.startActivity(this.activity.notifyIntent);
			this.activity.updating = false;
			break;
			
		case 3:
			AppUtil.showToast("服务器忙，请稍后再试！", this.activity);
			SystemSetActivity.finishAll();
			break;
			
		default:
			break;
		}
	}
}
