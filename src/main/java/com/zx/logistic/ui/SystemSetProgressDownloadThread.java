/*
 * Follows the same download-and-verify steps as SystemSetDownloadThread, but reports progress in a
 * ProgressDialog and starts the installer directly from this thread. The cached
 * logistic_<cfgValue>.apk is reused when it parses and passes the signature check. Otherwise it is
 * downloaded from cfgRemark and checked again. Every failure reaches the activity's handler as
 * message 3.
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

import java.io.File;
import java.util.Arrays;

class SystemSetProgressDownloadThread extends Thread
{
    private final UpdateVersionConfigBean bean;

    /**
     * Receives progress through DownloadUtil.downloadFile. This thread dismisses it after a
     * download attempt, but the missing-bean path leaves it open.
     */
    private final ProgressDialog progressDialog;

    final SystemSetActivity activity;

    SystemSetProgressDownloadThread(SystemSetActivity activity, UpdateVersionConfigBean bean, ProgressDialog progressDialog)
    {
        super();
        this.activity = activity;
        this.bean = bean;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run()
    {
        if (bean != null && !TextUtils.isEmpty(bean.getCfgRemark()))
        {
            File file = new File((new StringBuilder(String.valueOf(FileUtil.getSubDirPath("download")))).append("logistic_").append(bean.getCfgValue()).append(".apk").toString());
            Logger.debug("SystemSetActivity", (new StringBuilder("downLoadApk file:")).append(file.getAbsolutePath()).toString());
            PackageInfo packageinfo = activity.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 1);
            // download again unless a valid package is already on disk
            if (!file.exists() || packageinfo == null || !hasAppSignature(file))
            {
                // A null result, or a file deleted by the check below, falls through to message 3.
                file = DownloadUtil.downloadFile(bean.getCfgRemark(), file.getAbsolutePath(), activity, progressDialog);
                if (file != null && !hasAppSignature(file))
                {
                    file.delete();
                    file = null;
                }
            }
            if (file != null)
            {
                Log.d("SystemSetActivity", "file != null");
                progressDialog.dismiss();
                // Unlike SystemSetDownloadThread, the install starts here and updating is cleared
                // right after installApk returns.
                DownloadUtil.installApk(file);
                activity.updating = false;
            } else
            {
                progressDialog.dismiss();
                Log.d("SystemSetActivity", "file == null");
                Message message = Message.obtain();
                // Failures are signalled with message 3 instead of a toast from this thread.
                message.what = 3;
                activity.handler.sendMessage(message);
            }
        } else
        {
            Message message = Message.obtain();
            message.what = 3;
            activity.handler.sendMessage(message);
        }
    }

    /**
     * Uses the same rule as SystemSetDownloadThread: the package name must match, the signature
     * arrays must be equal in order, and any error returns false.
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
            return Arrays.equals(archive.signatures, installed.signatures);
        }
        catch (Exception exception)
        {
            return false;
        }
    }
}
