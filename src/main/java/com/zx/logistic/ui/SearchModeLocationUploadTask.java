/*
 * Runs as a NetworkTask for SearchMode_IndexActivity. onWork posts the coordinates given to the
 * constructor and keeps the parsed RegistBean, and onPrepare reads that reply afterwards. Each
 * outcome is logged under the activity's logTag.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.zx.logistic.bean.RegistBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one position fix to inCode 40064 under AppConfig.userPhone and records the time of the last
 * success.
 */
class SearchModeLocationUploadTask extends NetworkTask
{
    /**
     * Coordinates are kept as strings and sent exactly as given, without parsing.
     */
    private final String latitude;

    private final String longitude;

    /**
     * Null when the request throws or parsing yields nothing. In that case onPrepare does nothing,
     * not even a log line.
     */
    private RegistBean response;

    final SearchMode_IndexActivity activity;

    /**
     * Parameter order is longitude first, then latitude.
     */
    SearchModeLocationUploadTask(SearchMode_IndexActivity activity, Context context, String longitude, String latitude)
    {
        super(context);
        this.activity = activity;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public void onPrepare()
    {
        if (response != null)
        {
            if (response.getStatus() != 200)
            {
                Logger.debug(SearchMode_IndexActivity.logTag, "location to server :unsuccess");
            } else
            {
                // locationReported is set only on success; a failed status only logs a message.
                activity.locationReported = true;
                // lastLocationTime holds System.currentTimeMillis() at the time of success. commit
                // writes it synchronously before the log line.
                SharedPreferences.Editor editor = activity.preferences.edit();
                editor.putLong("lastLocationTime", System.currentTimeMillis());
                editor.commit();
                Logger.debug(SearchMode_IndexActivity.logTag, "location to server :success");
            }
        }
    }

    @Override
    public void onWork()
    {
        Map content = new HashMap();
        content.put("billId", AppConfig.userPhone);
        content.put("longitude", longitude);
        content.put("latitude", latitude);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("inCode", "40064");
        map.put("tokenId", AppConfig.apiKey);
        map.put("content", content);
        try
        {
            // The request goes through AppUtil's context, not the activity.
            response = HttpManager.parseJson(HttpManager.postJson(AppUtil.getContext(), map), RegistBean.class);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
