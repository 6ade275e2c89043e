package com.zx.logistic.service;

import android.content.Context;

import com.zx.logistic.bean.UpdateVersionBean;
import com.zx.logistic.bean.UpdateVersionConfigBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches the APP_LOCATION_DIST config and stores its first cfgValue as an integer in
 * locationDist.
 */
class LocationDistConfigTask extends NetworkTask {
	
	private UpdateVersionBean updateVersion;
	
	final SysStaticDataService service;
	
	LocationDistConfigTask(SysStaticDataService service, Context context) {
		super(context);
		this.service = service;
	}

	@Override
	public void onWork() {
		String cfgName = "APP_LOCATION_DIST";
		Map<String, String> contentMap = new HashMap<String, String>();
		contentMap.put("cfgName", cfgName);
		
		Map<String, Object> params=new HashMap<String, Object>();
		
		params.put("inCode", AppConfig.configInCode);
		params.put("tokenId", AppConfig.apiKey);
		params.put("content", contentMap);
		
		// Any exception leaves updateVersion null, so onPrepare skips the update.
		try {
			String josnBody = HttpManager.postJson(AppUtil.getContext(), params);
			
			updateVersion = HttpManager.parseJson(josnBody, UpdateVersionBean.class);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepare() {
		if (updateVersion != null && updateVersion.getStatus() == 200) {
			List<UpdateVersionConfigBean> sysCfg = updateVersion.getContent().getSysCfg();
			if (sysCfg != null && sysCfg.size() > 0) {
				String cfgValue = sysCfg.get(0).getCfgValue();
				// An empty value keeps locationDist at 0, so the next connect asks again. A null
				// or non-numeric value throws NumberFormatException from Integer.valueOf.
				if (!"".equals(cfgValue)) {
					SysStaticDataService.locationDist = Integer.valueOf(cfgValue);
				}
			}
		}
	}
	
}
