/*
 * Handles a click on a dialog option. It calls the activity's pickImage with the stored image slot
 * index, then dismisses the dialog.
 */
package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.view.dialog.CityPickDialog;

class OptionClickListener implements View.OnClickListener {
    final RegistStep3Activity activity;

    private final int index;
    private final CityPickDialog dialog;

    OptionClickListener(RegistStep3Activity activity, int index, CityPickDialog dialog) {
        this.activity = activity;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.pickImage(index);
        dialog.dismiss();

    }
}
