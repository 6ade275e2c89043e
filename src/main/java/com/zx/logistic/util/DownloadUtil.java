/*
 * Reads this app's version code, compares another package's installed version, downloads a file
 * over HTTP and hands an APK to the system installer. The two public download methods both wrap
 * the private download loop and differ only in the Progress callback. One moves a ProgressDialog;
 * the other re-posts a notification. download does blocking network I/O on the calling thread,
 * which Android rejects on the main thread, and returns the File or null.
 */
package com.zx.logistic.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本信息、安装包下载与安装
 */
public class DownloadUtil {

	/**
	 * One id is shared by every progress notification, so each update replaces the previous one
	 * instead of stacking.
	 */
	private static final int NOTIFICATION_ID = 1;

	public static int getVersionCode(Context context) {
		try {
			// Returns the version of this app itself, or 0 if the package manager cannot find it.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** 是否已安装不低于 versionCode 的版本 */
	public static boolean isPackageInstalled(PackageManager pm, String packageName, int versionCode) {
		try {
			PackageInfo info = pm.getPackageInfo(packageName, 0);
			// True when the installed version is equal or newer; for example, installed 12 against
			// a required 10 passes. A missing package returns false instead of throwing.
			return info.versionCode >= versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 下载并在进度框中显示进度；失败返回 null */
	public static File downloadFile(String url, String path, Activity activity, final ProgressDialog progressDialog) {
		return download(url, path, new Progress() {
			@Override
			public void update(int percent) {
				// Called on the downloading thread with the percent computed in download.
				progressDialog.setProgress(percent);
			}
		});
	}

	/** 下载并在通知栏中显示进度；失败返回 null */
	public static File downloadFileWithNotification(String url, String path, Activity activity,
			final NotificationManager nm, final NotificationCompat.Builder builder, PendingIntent pendingIntent) {
		// The pending intent is attached before the first update, so tapping works from the first
		// progress notice.
		builder.setContentIntent(pendingIntent);
		return download(url, path, new Progress() {
			@Override
			public void update(int percent) {
				// Text such as 已下载45% is set, and the whole notification is re-posted for every
				// buffer written, even when the percent has not changed.
				builder.setContentText("已下载" + percent + "%");
				nm.notify(NOTIFICATION_ID, builder.getNotification());
			}
		});
	}

	public static void installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// The start goes through AppUtil.getContext() rather than an Activity, and starting an
		// activity from a non-Activity Context without a new-task flag is rejected.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AppUtil.getContext().startActivity(intent);
	}

	private interface Progress {
		void update(int percent);
	}

	private static File download(String url, String path, Progress progress) {
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		// Only a File object; nothing exists on disk until the output stream opens after a 200
		// response.
		File file = new File(path);
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any status other than 200 returns null without writing anything; the finally block
			// still disconnects.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// Is -1 when the server sends no length. Then no progress is reported, but the
			// download still runs to the end.
			int total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			// Reads up to 8 KiB per loop, and each read triggers one progress update.
			byte[] buffer = new byte[8192];
			int done = 0;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				done += n;
				if (total > 0) {
					// Example: with total 200000, after 50000 bytes the callback gets
					// 50000*100/200000 = 25.
					progress.update(done * 100 / total);
				}
			}
			return file;
		} catch (Exception e) {
			// Any exception mid-transfer deletes the partial file and returns null, so a non-null
			// result never comes from a failed transfer.
			file.delete();
			return null;
		} finally {
			// Runs on every path, including the early non-200 return. closeQuietly skips streams
			// that never opened.
			IoUtil.closeQuietly(in);
			IoUtil.closeQuietly(out);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
