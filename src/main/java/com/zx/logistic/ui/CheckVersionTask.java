/*
 * Asks the server for the latest Android app version and chooses how to update. onWork posts
 * cfgName APP_VERSION_ANDROID with the configured inCode and token and stores the parsed reply in
 * versionBean. onPrepare reads versionBean, which only onWork sets. When the first config entry's
 * value is above the installed version code, cfgSystem picks either an optional update dialog or a
 * forced update. Otherwise the check time is saved and isUpdating is cleared.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.zx.logistic.R;
import com.zx.logistic.bean.UpdateVersionBean;
import com.zx.logistic.bean.UpdateVersionConfigBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.DownloadUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;
import com.zx.logistic.util.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CheckVersionTask extends NetworkTask{
	private UpdateVersionBean versionBean;
	final SearchMode_IndexActivity activity;

	CheckVersionTask(SearchMode_IndexActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onPrepare() {
		// When versionBean is null, the status isn't 200 or the config list is empty, nothing
		// happens and isUpdating keeps its value.
		if(versionBean!=null){
			if(versionBean.getStatus()==200){
				List<UpdateVersionConfigBean> sysCfgList = versionBean.getContent().getSysCfg();
				
				if(sysCfgList!=null&&sysCfgList.size()>0){
					UpdateVersionConfigBean bean = sysCfgList.get(0);
					// Integer.valueOf throws NumberFormatException unless cfgValue is a plain
					// integer. For example, "12" against an installed code of 11 counts as newer.
					activity.serverVersionCode=Integer.valueOf(bean.getCfgValue());
					Logger.debug(SearchMode_IndexActivity.logTag, "cfgValue:"+activity.serverVersionCode);
					if(activity.serverVersionCode>DownloadUtil.getVersionCode(activity.getApplicationContext())){
						// 0: optional update, 1: forced update
						activity.versionState=bean.getCfgSystem();
						if(activity.versionState==0){
							Logger.debug(SearchMode_IndexActivity.logTag, "checked version not force");
							SharedPreferences.Editor editor = activity.preferences.edit();
							// lastCheckVersionTime is written only in the optional case and in the
							// up-to-date case, never for a forced update.
							editor.putLong("lastCheckVersionTime", System.currentTimeMillis());
							editor.commit();
							activity.showUpdateDialog(activity, bean);
							
						}else if(activity.versionState==1){
							// A forced update downloads at once when the network name equals the
							// wifi string resource. On any other network the user is asked first.
							if(NetworkUtil.getNetworkName().equals(activity.getString(R.string.wifi))){
								activity.downloadUpdate(bean);
							}else{
								activity.showForceUpdateDialog(activity, bean);
							}
							
						}
							
					}else{
						Logger.debug(SearchMode_IndexActivity.logTag, "checked version not new");
						SharedPreferences.Editor editor = activity.preferences.edit();
						editor.putLong("lastCheckVersionTime", System.currentTimeMillis());
						editor.commit();
						activity.isUpdating=false;
					}
				}
			}
		}
		
	}

	@Override
	public void onWork() {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("cfgName",  "APP_VERSION_ANDROID");
		
		Map<String, Object> allDataMap = new HashMap<String, Object>();
		allDataMap.put("inCode", AppConfig.configInCode);
		allDataMap.put("tokenId", AppConfig.apiKey);
		allDataMap.put("content", dataMap);
		
		try{
			String josnBody=HttpManager.postJson(activity, allDataMap);
			versionBean = HttpManager.parseJson(josnBody, UpdateVersionBean.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

}
