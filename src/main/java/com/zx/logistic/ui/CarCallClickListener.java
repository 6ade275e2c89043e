package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.util.DialogUtil;

/**
 * Opens the call dialog for the number copied from activity.mobilePhone when this listener was
 * created.
 */
class CarCallClickListener implements View.OnClickListener {
    final CarsListAdapter adapter;
    // phone number of the row this listener was created for
    private final String mobilePhone;

    CarCallClickListener(CarsListAdapter adapter) {
        this.adapter = adapter;
        this.mobilePhone = adapter.activity.mobilePhone;
    }

    @Override
    public void onClick(View v) {
        DialogUtil.showCallDialog(adapter.activity, mobilePhone);
    }
}
