/*
 * Asks the server for the APP_CACHE_IDENT setting and uses it to decide whether cached static data
 * must be rebuilt. onWork posts the request and keeps the parsed reply in updateVersion. onPrepare
 * then reads that field, so a failed request leaves it null and onPrepare does nothing.
 */
package com.zx.logistic.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.zx.logistic.bean.UpdateVersionBean;
import com.zx.logistic.bean.UpdateVersionConfigBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.DownloadUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CacheIdentConfigTask extends NetworkTask {
	
	private UpdateVersionBean updateVersion;
	
	final SysStaticDataService service;
	
	CacheIdentConfigTask(SysStaticDataService service, Context context) {
		super(context);
		this.service = service;
	}

	@Override
	public void onWork() {
		String cfgName = "APP_CACHE_IDENT";
		Map<String, String> contentMap = new HashMap<String, String>();
		contentMap.put("cfgName", cfgName);
		
		Map<String, Object> params=new HashMap<String, Object>();
		
		params.put("inCode", AppConfig.configInCode);
		params.put("tokenId", AppConfig.apiKey);
		params.put("content", contentMap);
		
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
				// The first entry's value is parsed as an integer and compared with the app's
				// version code. With value "12" and version code 10, every type is deleted and
				// fetched again, while "10" changes nothing. A non-numeric value throws
				// NumberFormatException here.
				int cfgValue = Integer.valueOf(sysCfg.get(0).getCfgValue());
				if (cfgValue > DownloadUtil.getVersionCode(service.getApplicationContext())) {
					Logger.debug("SysStaticDataService", "checked StaticData");
					SharedPreferences.Editor editor = service.prefs.edit();
					editor.putLong("lastCheckStaticData", System.currentTimeMillis());
					editor.commit();
					
					for (String typeItem : service.staticDataTypes) {
						service.staticDataDbUtil.deleteByType(typeItem);
						service.fetchStaticData(typeItem);
					}
				}
			} else {
				// With no config entries it falls back to the per-type completeness check.
				service.checkStaticDataPrepared();
			}
		}
	}
	
}
