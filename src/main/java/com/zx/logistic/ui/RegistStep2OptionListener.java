/*
 * Click handler for one option of a CityPickDialog. It asks RegistStep2Activity to capture an
 * image for the slot index fixed at construction, then closes the dialog.
 */
package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.view.dialog.CityPickDialog;

class RegistStep2OptionListener implements View.OnClickListener
{
    private final CityPickDialog dialog;

    /**
     * Photo slot to fill, passed unchanged to captureImage.
     */
    private final int index;

    final RegistStep2Activity activity;

    RegistStep2OptionListener(RegistStep2Activity activity, int index, CityPickDialog dialog)
    {
        this.activity = activity;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        activity.captureImage(index);
        dialog.dismiss();
    }
}
