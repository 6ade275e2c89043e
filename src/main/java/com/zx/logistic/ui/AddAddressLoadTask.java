package com.zx.logistic.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zx.logistic.bean.RegistBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the address to inCode 40061 without a roadCode and stores the reply in the activity's
 * registBean; the reply carries the new address's roadCode.
 */
class AddAddressLoadTask extends NetworkTask
{
    final addAddressActivity activity;

    AddAddressLoadTask(addAddressActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onPrepare()
    {
        // registBean is shared with AddAddressSubmitTask, so it holds whichever task's reply
        // arrived last. On success the new row goes back to the list with the server's roadCode.
        if (activity.registBean != null && activity.registBean.status == 200)
        {
            Intent intent = new Intent();
            intent.putExtra("KEY", activity.regionAddress + " " + activity.detailAddress);
            intent.putExtra("DETAILADDRESSKEY", activity.detailAddress);
            intent.putExtra("roadCode", activity.registBean.getContent().getRoadCode());
            activity.setResult(1, intent);
            activity.finish();
        }
        else if (activity.registBean != null)
        {
            Toast.makeText(activity.getApplicationContext(), activity.registBean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWork()
    {
        Map content = new HashMap();
        content.put("sourceProvince", activity.provinceCode);
        content.put("sourceRegion", activity.cityCode);
        content.put("sourceCounty", activity.countyCode);
        content.put("userId", AppConfig.userId);
        content.put("roadDel", activity.detailAddress);
        // roadType is always sent as the string "2".
        content.put("roadType", "2");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("inCode", "40061");
        map.put("tokenId", AppConfig.apiKey);
        map.put("content", content);
        try
        {
            String s = HttpManager.postJson(activity, map);
            activity.registBean = HttpManager.parseJson(s, RegistBean.class);
        }
        catch (Exception exception)
        {
            // On an exception, registBean keeps its previous value.
            exception.printStackTrace();
        }
    }
}
