package com.zx.logistic.ui;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.zx.logistic.bean.UpdateVersionBean;
import com.zx.logistic.bean.UpdateVersionConfigBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.service.SysStaticDataService;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches the APP_LOCATION_DIST setting, stores it as locationDist and then re-runs
 * onLocationChanged with the held location.
 */
class SearchModeLocationConfigTask extends NetworkTask
{
    private final BDLocation location;

    private UpdateVersionBean response;

    final SearchMode_IndexActivity activity;

    SearchModeLocationConfigTask(SearchMode_IndexActivity activity, Context context, BDLocation location)
    {
        super(context);
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void onPrepare()
    {
        if (response != null && response.getStatus() == 200)
        {
            List<UpdateVersionConfigBean> sysCfg = response.getContent().getSysCfg();
            if (sysCfg != null && sysCfg.size() > 0)
            {
                // Only the first config entry is used.
                String cfgValue = sysCfg.get(0).getCfgValue();
                if (!"".equals(cfgValue))
                {
                    // cfgValue must parse as an int; an empty value leaves locationDist unchanged
                    // and skips onLocationChanged.
                    SysStaticDataService.locationDist = Integer.valueOf(cfgValue);
                    activity.onLocationChanged(location);
                }
            }
        }
    }

    @Override
    public void onWork()
    {
        Map content = new HashMap();
        content.put("cfgName", "APP_LOCATION_DIST");
        Map<String, Object> map = new HashMap<String, Object>();
        // inCode here is AppConfig.configInCode, not a fixed code as in the other requests.
        map.put("inCode", AppConfig.configInCode);
        map.put("tokenId", AppConfig.apiKey);
        map.put("content", content);
        try
        {
            response = HttpManager.parseJson(HttpManager.postJson(AppUtil.getContext(), map), UpdateVersionBean.class);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
