/*
 * Handles a click on a dialog option. It calls the activity's captureImage with the image slot
 * index given at construction, then dismisses the dialog.
 */
package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.view.dialog.CityPickDialog;

class ChoiceClickListener implements View.OnClickListener {
    final RegistStep3Activity activity;

    private final int index;
    private final CityPickDialog dialog;

    ChoiceClickListener(RegistStep3Activity activity, int index, CityPickDialog dialog) {
        this.activity = activity;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.captureImage(index);
        dialog.dismiss();

    }
}
