/*
 * Runs on a background thread to get the update APK named by updateConfig. It reuses the copy
 * already in the download folder when that copy parses as a package and passes
 * isSignedLikeThisApp; otherwise it downloads the APK through DownloadUtil, using cfgRemark, and
 * shows progress in the activity's notification. Whatever file results is checked again and
 * deleted if the check fails. A good file goes to activity.handler as message 2; with no usable
 * file, or with a null config or empty remark, a busy toast is shown instead. Both branches of run
 * end by setting activity.isUpdating to false.
 */
package com.zx.logistic.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zx.logistic.bean.UpdateVersionConfigBean;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.DownloadUtil;
import com.zx.logistic.util.FileUtil;
import com.zx.logistic.util.Logger;

import android.content.pm.Signature;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

class ApkDownloadRetryThread extends Thread {

	private final UpdateVersionConfigBean updateConfig;
	final SearchMode_IndexActivity activity;;

	ApkDownloadRetryThread(final SearchMode_IndexActivity activity,
			final UpdateVersionConfigBean updateConfig) {
		super();
		this.activity = activity;
		this.updateConfig = updateConfig;
	}

	@Override
	public void run() {
		// An empty cfgRemark counts as no config, so no file is looked up or downloaded.
		if (updateConfig == null
				|| TextUtils.isEmpty(updateConfig.getCfgRemark())) {
			AppUtil.showToast("服务器忙，请稍后再试....", activity.getApplicationContext());
			activity.isUpdating = false;
		} else {

			// The cached file name comes from cfgValue, e.g. cfgValue 7 gives logistic_7.apk in
			// the download subfolder, so a different cfgValue never reuses an older file.
			final File file = new File(FileUtil.getSubDirPath("download") + "logistic_"
					+ updateConfig.getCfgValue() + ".apk");
			Logger.debug(SearchMode_IndexActivity.logTag, "downLoadApk file:" + file.getAbsolutePath());
			// pinfo serves only as a parse check: null means the file is absent or is not a
			// readable APK.
			final PackageInfo pinfo = activity.getPackageManager()
					.getPackageArchiveInfo(file.getAbsolutePath(),
							PackageManager.GET_ACTIVITIES);
			File files = null;
			// Short-circuit order matters here: the signature check reads the archive only once
			// the file exists and parses.
			if (!file.exists() || pinfo == null || !isSignedLikeThisApp(file)) {
				files = DownloadUtil.downloadFileWithNotification(
						updateConfig.getCfgRemark(), file.getAbsolutePath(),
						activity, activity.notificationManager, activity.notificationBuilder,
						activity.pendingIntent);
			} else {
				files = file;
			}
			// A downloaded file is checked too, since it may carry another package name or signing
			// set; deleting it keeps the next attempt from reusing it.
			if (files != null && !isSignedLikeThisApp(files)) {
				files.delete();
				files = null;
			}
			if (files != null) {
				Log.d(SearchMode_IndexActivity.logTag, "file != null");
				// Message 2 hands the file to the handler, which builds the install intent and
				// notification and opens the installer.
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = files;
				activity.handler.sendMessage(msg);
			} else {
				Log.d(SearchMode_IndexActivity.logTag, "file == null");
				AppUtil.showToast("服务器忙，请稍后再试....", activity.getApplicationContext());
			}
			activity.isUpdating = false;
		}
	}

	/**
	 * Returns true only if the archive declares this app's package name and its signing
	 * certificates equal those of the installed app. They are compared as sets, so order and
	 * duplicates don't count. An unparseable archive, one with no signatures, or a missing
	 * installed package gives false.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		final PackageManager pm = activity.getPackageManager();
		final PackageInfo archive = pm.getPackageArchiveInfo(
				apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !activity.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			final PackageInfo installed = pm.getPackageInfo(
					activity.getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null
					&& new HashSet<Signature>(Arrays.asList(installed.signatures))
							.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
