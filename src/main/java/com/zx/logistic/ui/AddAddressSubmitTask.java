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
 * Posts the address to inCode 40061 together with roadCode. On status 200 it shows the server's
 * info text and returns the edit to the list; any other status shows the server's message.
 */
class AddAddressSubmitTask extends NetworkTask
{
    final addAddressActivity activity;

    AddAddressSubmitTask(addAddressActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onPrepare()
    {
        // Only a status of 200 returns result code 2 with the original list position, so the list
        // changes that row only once the server has saved it; a null bean shows nothing.
        if (activity.registBean != null && activity.registBean.status == 200)
        {
            String s = activity.registBean.getContent().getInfo();
            Toast.makeText(activity.getApplicationContext(), s, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("EDITRESULTKEY", activity.regionAddress + " " + activity.detailAddress);
            intent.putExtra("EDITDETAILADDRESSKEY", activity.detailAddress);
            intent.putExtra("EDITPOSITION", activity.position);
            activity.setResult(2, intent);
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
