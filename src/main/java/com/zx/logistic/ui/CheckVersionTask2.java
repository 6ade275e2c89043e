/*
 * Asks the server for the APP_VERSION_ANDROID config entry and reacts to it in SystemSetActivity.
 * onWork posts the request and keeps the parsed reply in versionInfo. onPrepare compares the first
 * config's value with the installed version code. It then starts a normal or forced update flow,
 * or reports that the app is current.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.zx.logistic.R;
import com.zx.logistic.bean.UpdateVersionBean;
import com.zx.logistic.bean.UpdateVersionConfigBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.DownloadUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;
import com.zx.logistic.util.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CheckVersionTask2 extends NetworkTask {

	final SystemSetActivity activity;
	private UpdateVersionBean versionInfo;
	
	CheckVersionTask2(SystemSetActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public void onPrepare() {

		// A null or non-200 reply, or an empty config list, does nothing here, and updating is
		// left as it was.
		if (versionInfo != null && versionInfo.getStatus() == 200) {
			List<UpdateVersionConfigBean> configList = versionInfo.getContent().getSysCfg();
			if (configList != null && configList.size() > 0) {
				UpdateVersionConfigBean configBean = configList.get(0);
				// cfgValue must be a decimal integer string; anything else makes Integer.valueOf
				// throw NumberFormatException.
				this.activity.serverVersionCode = Integer.valueOf(configBean.getCfgValue());
				
				if (this.activity.serverVersionCode > DownloadUtil.getVersionCode(this.activity.getApplicationContext())) {
					this.activity.pendingState = configBean.getCfgSystem();
					
					if (this.activity.pendingState == 0) {
						//普通升级
						Logger.debug("SystemSetActivity", "checked version not force");
						
						// The last check time is saved for a normal update and when the app is
						// already current, but not on the forced path.
						SharedPreferences.Editor editor = this.activity.preferences.edit();
						editor.putLong("lastCheckVersionTime", System.currentTimeMillis());
						editor.commit();
						
						this.activity.showUpdateDialog(this.activity, configBean);
					} else if (this.activity.pendingState == 1) {
						//强制升级
						//判断当前是不是可以下载
						String networkName = NetworkUtil.getNetworkName();
						// The network type is recognised by comparing its name with the
						// R.string.wifi text.
						if (networkName.equals(activity.getString(R.string.wifi))) {
							//开始下载
							this.activity.showDownloadProgress(configBean);
						} else {
							//强制升级，弹出提示框
							this.activity.showForceUpdateDialog(this.activity, configBean);
						}
					}
					
				} else {
					Logger.debug("SystemSetActivity", "checked version new");
					
					SharedPreferences.Editor editor = this.activity.preferences.edit();
					editor.putLong("lastCheckVersionTime", System.currentTimeMillis());
					editor.commit();
					
					AppUtil.showToast("已经是最新版本", this.activity);
					//友好提示
					this.activity.updating = false;
				}
				
			}
		}
	}

	@Override
	public void onWork() {
		Map<String, String> contentMap = new HashMap<String, String>();
		contentMap.put("cfgName", "APP_VERSION_ANDROID");
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("inCode", AppConfig.configInCode);
		params.put("tokenId", AppConfig.apiKey);
		params.put("content", contentMap);
		
		try {
			String jsonBody = HttpManager.postJson(this.activity, params);
			versionInfo = HttpManager.parseJson(jsonBody, UpdateVersionBean.class);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	
	}

}
