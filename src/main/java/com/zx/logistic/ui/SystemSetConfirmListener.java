/*
 * Confirm button of a dialog. It hands the chosen version's config bean to showDownloadProgress on
 * SystemSetActivity, then closes the dialog.
 */
package com.zx.logistic.ui;

import android.app.Dialog;
import android.view.View;

import com.zx.logistic.bean.UpdateVersionConfigBean;

class SystemSetConfirmListener implements View.OnClickListener
{
    /**
     * Config entry for the version to fetch, passed on unchanged.
     */
    private final UpdateVersionConfigBean bean;

    private final Dialog dialog;

    final SystemSetActivity activity;

    SystemSetConfirmListener(SystemSetActivity activity, UpdateVersionConfigBean bean, Dialog dialog)
    {
        this.activity = activity;
        this.bean = bean;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        activity.showDownloadProgress(bean);
        dialog.dismiss();
    }
}
