/*
 * Handles a click that only dismisses the given CityPickDialog. onClick does not use the stored
 * activity.
 */
package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.view.dialog.CityPickDialog;

class DismissClickListener implements View.OnClickListener {
    final RegistStep3Activity activity;

    private final CityPickDialog dialog;

    DismissClickListener(RegistStep3Activity activity, CityPickDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
