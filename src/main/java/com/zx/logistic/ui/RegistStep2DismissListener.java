/*
 * Click handler that closes the CityPickDialog it was built with and changes nothing on
 * RegistStep2Activity.
 */
package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.view.dialog.CityPickDialog;

class RegistStep2DismissListener implements View.OnClickListener
{
    private final CityPickDialog dialog;

    final RegistStep2Activity activity;

    RegistStep2DismissListener(RegistStep2Activity activity, CityPickDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
