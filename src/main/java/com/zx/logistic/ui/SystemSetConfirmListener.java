package com.zx.logistic.ui;

import android.app.Dialog;
import android.view.View;

import com.zx.logistic.bean.UpdateVersionConfigBean;

/**
 * Starts the update download with a progress dialog and closes the prompt.
 */
class SystemSetConfirmListener implements View.OnClickListener
{
    private final UpdateVersionConfigBean bean;

    private final Dialog dialog;

    final SystemSetActivity activity;

    SystemSetConfirmListener(SystemSetActivity systemsetactivity, UpdateVersionConfigBean updateversionconfigbean, Dialog dialog1)
    {
        activity = systemsetactivity;
        bean = updateversionconfigbean;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view)
    {
        // The download dialog is opened before this prompt is dismissed.
        activity.showDownloadProgress(bean);
        dialog.dismiss();
    }
}
