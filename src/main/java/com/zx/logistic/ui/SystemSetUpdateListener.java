/*
 * Update button of a dialog. It calls initNotification and then downloadUpdate with the chosen
 * config bean, in that order, and closes the dialog last.
 */
package com.zx.logistic.ui;

import android.app.Dialog;
import android.view.View;

import com.zx.logistic.bean.UpdateVersionConfigBean;

class SystemSetUpdateListener implements View.OnClickListener
{
    /**
     * Config entry for the version to download, passed on unchanged.
     */
    private final UpdateVersionConfigBean bean;

    private final Dialog dialog;

    final SystemSetActivity activity;

    SystemSetUpdateListener(SystemSetActivity activity, UpdateVersionConfigBean bean, Dialog dialog)
    {
        this.activity = activity;
        this.bean = bean;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        activity.initNotification();
        activity.downloadUpdate(bean);
        dialog.dismiss();
    }
}
