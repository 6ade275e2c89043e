/*
 * Click handler whose only effect is BaseTitleActivity.finishAll(). It reads nothing from the view
 * or the activity.
 */
package com.zx.logistic.ui;

import android.view.View;

class SystemSetActionListener implements View.OnClickListener
{
    final SystemSetActivity activity;

    SystemSetActionListener(SystemSetActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        BaseTitleActivity.finishAll();
    }
}
