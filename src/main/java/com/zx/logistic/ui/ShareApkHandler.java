/*
 * Handler on the index activity that finishes the update flow. Message 2 carries a downloaded APK,
 * which it announces with a completion notification and opens in the package installer. Message 3
 * shows a busy toast and removes the loading dialog. Other message codes are ignored.
 */
package com.zx.logistic.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.zx.logistic.R;
import com.zx.logistic.util.AppUtil;

import java.io.File;

class ShareApkHandler extends Handler {
	final SearchMode_IndexActivity activity;
	ShareApkHandler(final SearchMode_IndexActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			final File apkFile = (File) msg.obj;
			activity.homeIntent = new Intent();
			activity.homeIntent.setAction(Intent.ACTION_VIEW);
			activity.homeIntent.addCategory(Intent.CATEGORY_DEFAULT);
			activity.homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// A file URI with the package-archive MIME type is what routes the intent to the
			// installer.
			activity.homeIntent.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");
			// The same intent is passed to the notification before it is started here.
			activity.showDownloadNotification(activity.getString(R.string.download_complete),
					activity.getString(R.string.download_complete),
					activity.homeIntent);

			activity.startActivity(activity.homeIntent);
			break;
		case 3:
			AppUtil.showToast("服务器忙，请稍后再试！", activity);
			activity.destroyLoadingDialog();
			break;
		}
	};
}
