package com.zx.logistic.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.logistic.bean.RegistBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the address to inCode 40061 together with roadCode and shows the server's info text when
 * the status is 200.
 */
class AddAddressSubmitTask extends NetworkTask
{
    final addAddressActivity activity;

    AddAddressSubmitTask(addAddressActivity addaddressactivity, Context context)
    {
        super(context);
        activity = addaddressactivity;
    }

    @Override
    public void onPrepare()
    {
        // Only a status of 200 shows a toast; a null bean or a failed status shows nothing.
        if (activity.registBean != null && activity.registBean.status == 200)
        {
            String s = activity.registBean.getContent().getInfo();
            Toast.makeText(activity.getApplicationContext(), s, 0).show();
        }
    }

    @Override
    public void onWork()
    {
        Map content = new HashMap();
        content.put("sourceProvince", activity.provinceCode);
        content.put("sourceRegion", activity.cityCode);
        content.put("sourceCounty", activity.countyCode);
        // roadCode is the one field this request adds to the AddAddressLoadTask body.
        content.put("roadCode", activity.roadCode);
        content.put("userId", AppConfig.userId);
        content.put("roadDel", activity.detailAddress);
        content.put("roadType", "2");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("inCode", "40061");
        map.put("tokenId", AppConfig.apiKey);
        map.put("content", content);
        try
        {
            String s = HttpManager.postJson(activity, map);
            // Writes to the same registBean field that AddAddressLoadTask uses.
            activity.registBean = HttpManager.parseJson(s, RegistBean.class);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
