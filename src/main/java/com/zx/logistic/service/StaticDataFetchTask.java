/*
 * Downloads the static code list for one codeType and stores it in the local static data table.
 * The insert happens in onWork, and only when the reply has status 200 and no rows for that type
 * exist yet, so callers that want fresh rows delete the type first. Any exception is printed and
 * leaves the table unchanged.
 */
package com.zx.logistic.service;

import android.content.Context;
import android.util.Log;

import com.zx.logistic.bean.CarTypePickerBean;
import com.zx.logistic.bean.CarTypePickerItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class StaticDataFetchTask extends NetworkTask {
	
	private CarTypePickerBean carTypeBean;
	/**
	 * The code type is both sent to the server and used as the key for storage and lookup.
	 */
	final private String codeType;
	
	final SysStaticDataService service;

	StaticDataFetchTask(SysStaticDataService service, Context context, String codeType) {
		super(context);
		this.service = service;
		this.codeType = codeType;
	}

	@Override
	public void onWork() {
		Map<String, String> contentMap = new HashMap<String, String>();
		contentMap.put("codeType", codeType);
		
		Map<String, Object> params=new HashMap<String, Object>();
		
		// Uses the fixed inCode "10003" rather than AppConfig.configInCode.
		params.put("inCode", "10003");
		params.put("tokenId", AppConfig.apiKey);
		params.put("content", contentMap);
		
		try {
			String josnBody = HttpManager.postJson(AppUtil.getContext(), params);
			Logger.verbose("SysStaticDataService", "josnBody:" + josnBody);
			
			carTypeBean = HttpManager.parseJson(josnBody, CarTypePickerBean.class);
			if(carTypeBean!=null && carTypeBean.getStatus()==200){
				List<CarTypePickerItemBean> sysStaticDatas = carTypeBean.getContent().getSysStaticDatas();

				if (!service.staticDataDbUtil.isExistInSysStaticDataByType(codeType)) {
					service.staticDataDbUtil.insertStaticData(sysStaticDatas, codeType);
				}
				
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepare() {
		// Only reads back and logs the stored names for this type.
		List<String> dataByType = service.staticDataDbUtil.queryNamesByType(codeType);
		Log.d("SysStaticDataService", "dataByType:" + dataByType);
	}
	
}
