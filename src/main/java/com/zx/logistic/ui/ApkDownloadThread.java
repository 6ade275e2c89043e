/*
 * Background worker for the update download that reports progress through a ProgressDialog. It
 * reuses the APK already in the download folder when that file parses and passes
 * isSignedLikeThisApp; otherwise it downloads through DownloadUtil.downloadFile with the dialog.
 * The result is checked again and deleted if the check fails. A good file is installed directly
 * via DownloadUtil.installApk. A null config, an empty cfgRemark or no usable file instead sends
 * message 3 to activity.handler, which shows a busy toast. Each branch of run clears
 * activity.isUpdating.
 */
package com.zx.logistic.ui;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zx.logistic.bean.UpdateVersionConfigBean;
import com.zx.logistic.util.DownloadUtil;
import com.zx.logistic.util.FileUtil;
import com.zx.logistic.util.Logger;

import android.content.pm.Signature;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

class ApkDownloadThread extends Thread {
	private final UpdateVersionConfigBean updateConfig;
	private final ProgressDialog progressDialog;
	final SearchMode_IndexActivity activity;

	ApkDownloadThread(final SearchMode_IndexActivity activity,
			final UpdateVersionConfigBean updateConfig,
			final ProgressDialog progressDialog) {
		super();
		this.activity = activity;
		this.updateConfig = updateConfig;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		if (updateConfig == null
				|| TextUtils.isEmpty(updateConfig.getCfgRemark())) {
			activity.isUpdating = false;
			Message msg = Message.obtain();
			msg.what = 3;
			activity.handler.sendMessage(msg);
		} else {
			// The file is named logistic_ plus cfgValue plus .apk, e.g. cfgValue 7 gives
			// logistic_7.apk.
			final File file = new File(FileUtil.getSubDirPath("download")+"logistic_"
					+ updateConfig.getCfgValue() + ".apk");
			Logger.debug(SearchMode_IndexActivity.logTag, "downLoadApk file:" + file.getAbsolutePath());
			final PackageInfo pinfo = activity.getPackageManager()
					.getPackageArchiveInfo(file.getAbsolutePath(),
							PackageManager.GET_ACTIVITIES);
			File files = null;
			// isSignedLikeThisApp runs only on a file that exists and parses; any failure here
			// leads to a fresh download to the same path.
			if (!file.exists() || pinfo == null || !isSignedLikeThisApp(file)) {
				files = DownloadUtil.downloadFile(updateConfig.getCfgRemark(),
						file.getAbsolutePath(), activity, progressDialog);
			} else {
				files = file;
			}
			// The check repeats for the downloaded file, and a mismatch deletes it so it is not
			// reused next time.
			if (files != null && !isSignedLikeThisApp(files)) {
				files.delete();
				files = null;
			}
			if (files != null) {
				Log.d(SearchMode_IndexActivity.logTag, "file != null");
				// The dialog is dismissed on both outcomes, before the install or the error
				// message.
				progressDialog.dismiss();
				DownloadUtil.installApk(files);
			} else {
				progressDialog.dismiss();
				Log.d(SearchMode_IndexActivity.logTag, "file == null");
				Message msg = Message.obtain();
				msg.what = 3;
				activity.handler.sendMessage(msg);
			}
			activity.isUpdating = false;
		}
	}

	/**
	 * Returns true only when the archive's package name matches this app and its signing
	 * certificates, taken as a set, equal the installed app's. Any missing data or an uninstalled
	 * package yields false.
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
