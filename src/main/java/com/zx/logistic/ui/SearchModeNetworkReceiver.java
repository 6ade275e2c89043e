/*
 * Receives broadcasts for SearchMode_IndexActivity. When a connectivity change leaves an available
 * network, it starts a version check unless one already ran today or is in progress. Any other
 * action is only logged.
 */
package com.zx.logistic.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateUtils;

import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkUtil;

class SearchModeNetworkReceiver extends BroadcastReceiver
{
    final SearchMode_IndexActivity activity;

    SearchModeNetworkReceiver(SearchMode_IndexActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        ConnectivityManager connectivitymanager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        String action = intent.getAction();
        Logger.debug(SearchMode_IndexActivity.logTag, (new StringBuilder("onReceive action: ")).append(action).toString());
        // Only the connectivity action is handled; any other action stops after the log line.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action))
        {
            NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
            // A null active network, as when offline, skips the check.
            if (networkinfo != null && networkinfo.isAvailable())
            {
                Logger.debug(SearchMode_IndexActivity.logTag, "onReceive AppConstants.NET_FLAG is true");
                // check for a new version at most once a day
                if (!DateUtils.isToday(activity.preferences.getLong("lastCheckVersionTime", -1L)))
                {
                    // A missing lastCheckVersionTime reads as -1, which is never today, so the
                    // first connection with no stored time starts a check.
                    Logger.debug(SearchMode_IndexActivity.logTag, "Isn't today! check version");
                    if (NetworkUtil.isNetworkAvailable(activity.getApplicationContext()) && !activity.isUpdating)
                    {
                        // isUpdating is set before the request, so another broadcast arriving in
                        // the meantime does not start a second check. This receiver never clears
                        // it.
                        activity.isUpdating = true;
                        activity.requestVersionUpdate();
                    }
                }
            }
        }
    }
}
