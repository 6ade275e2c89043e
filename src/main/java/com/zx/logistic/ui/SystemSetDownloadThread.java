/*
 * Fetches an update package in the background, reporting progress through the activity's
 * notification objects, then hands the file to SystemSetActivity's handler. The bean's cfgRemark
 * is the download source and cfgValue names the local file. A copy already on disk is reused when
 * its archive parses and matches the installed app's package name and signatures. A download that
 * fails, or fails that check, is deleted and reported with a toast, and activity.updating is
 * cleared.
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

import java.io.File;
import java.util.Arrays;

class SystemSetDownloadThread extends Thread
{
    private final UpdateVersionConfigBean bean;

    final SystemSetActivity activity;

    SystemSetDownloadThread(SystemSetActivity activity, UpdateVersionConfigBean bean)
    {
        super();
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run()
    {
        if (bean != null && !TextUtils.isEmpty(bean.getCfgRemark()))
        {
            // Path is the download subdirectory followed by logistic_<cfgValue>.apk, so each
            // version gets its own file.
            File file = new File((new StringBuilder(String.valueOf(FileUtil.getSubDirPath("download")))).append("logistic_").append(bean.getCfgValue()).append(".apk").toString());
            Logger.debug("SystemSetActivity", (new StringBuilder("downLoadApk file:")).append(file.getAbsolutePath()).toString());
            // Flag 1 is PackageManager.GET_ACTIVITIES. Only whether the result is null matters
            // here.
            PackageInfo packageinfo = activity.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 1);
            // download again unless a valid package is already on disk
            if (!file.exists() || packageinfo == null || !hasAppSignature(file))
            {
                file = DownloadUtil.downloadFileWithNotification(bean.getCfgRemark(), file.getAbsolutePath(), activity, activity.notificationManager, activity.notificationBuilder, activity.pendingIntent);
                // A fresh download is checked again. One that fails the check is deleted so the
                // next run will not reuse it.
                if (file != null && !hasAppSignature(file))
                {
                    file.delete();
                    file = null;
                }
            }
            if (file != null)
            {
                Log.d("SystemSetActivity", "file != null");
                Message message = Message.obtain();
                message.what = 2;
                message.obj = file;
                // Message 2 carries the file to the handler, which opens the installer; updating is
                // not reset on this path.
                activity.handler.sendMessage(message);
            } else
            {
                Log.d("SystemSetActivity", "file == null");
                // updating is cleared on failure so another update can be started.
                activity.updating = false;
                AppUtil.showToast("\u670D\u52A1\u5668\u5FD9\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5....", activity.getApplicationContext());
            }
        } else
        {
            // A missing bean or empty cfgRemark fails the same way, without touching the disk.
            AppUtil.showToast("\u670D\u52A1\u5668\u5FD9\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5....", activity.getApplicationContext());
            activity.updating = false;
        }
    }

    /**
     * Accepts an archive only if it parses, names this app's package, and has a non-empty
     * signature array equal to the installed app's. Any exception counts as a mismatch.
     */
    private boolean hasAppSignature(File apk)
    {
        try
        {
            PackageManager pm = activity.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || installed == null || archive.signatures == null || installed.signatures == null
                    || archive.signatures.length == 0 || !activity.getPackageName().equals(archive.packageName))
            {
                return false;
            }
            // Arrays.equals compares the arrays pair by pair in order, so the same signatures in a
            // different order do not match.
            return Arrays.equals(archive.signatures, installed.signatures);
        }
        catch (Exception exception)
        {
            return false;
        }
    }
}
