package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.util.DialogUtil;

/**
 * Opens the call dialog for the number that was copied from the adapter when this listener was
 * created.
 */
class CallClickListener implements View.OnClickListener {
    final SearchBidAdapter adapter;
    // phone number of the row this listener was created for
    private final String mobilePhone;

    CallClickListener(SearchBidAdapter adapter) {
        this.adapter = adapter;
        this.mobilePhone = adapter.mobilePhone;
    }

    @Override
    public void onClick(View v) {
        DialogUtil.showCallDialog(adapter.activity, mobilePhone);
    }
}
