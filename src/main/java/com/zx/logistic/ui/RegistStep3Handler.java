/*
 * Chains RegistStep3Activity's photo uploads and final submit on the handler's thread. A message
 * with what 0, 1 or 2 starts the upload for the next index, and what 3 calls submitRegistration;
 * for example, what 1 calls uploadPhoto(2).
 */
package com.zx.logistic.ui;

import android.os.Handler;
import android.os.Message;

class RegistStep3Handler extends Handler
{
    final RegistStep3Activity activity;

    RegistStep3Handler(RegistStep3Activity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        // each finished upload starts the next one, the last submits the registration
        switch (message.what)
        {
        case 0:
            // Each step continues only while the progress dialog is showing. A dialog closed by a
            // failure path therefore stops the chain, and later messages are dropped.
            if (activity.progressDialog != null && activity.progressDialog.isShowing())
            {
                activity.uploadPhoto(1);
            }
            break;
        case 1:
            if (activity.progressDialog != null && activity.progressDialog.isShowing())
            {
                activity.uploadPhoto(2);
            }
            break;
        case 2:
            if (activity.progressDialog != null && activity.progressDialog.isShowing())
            {
                activity.uploadPhoto(3);
            }
            break;
        case 3:
            if (activity.progressDialog != null && activity.progressDialog.isShowing())
            {
                activity.submitRegistration();
            }
            break;
        default:
            break;
        }
        super.handleMessage(message);
    }
}
