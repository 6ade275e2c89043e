/*
 * Deletes one vehicle on the server and, on success, removes its row from MyCarActivity's list.
 * onWork builds a request holding the vehicle code, a fixed inCode and the app's tokenId, posts it
 * and parses a BaseResponseBean into the response field. onPrepare reads that field and only acts
 * when status is 200 and the message equals the literal "SUCESS".
 */
package com.zx.logistic.ui;

import android.content.Context;

import com.zx.logistic.bean.BaseResponseBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

class DeleteCarTask extends NetworkTask{
	
	final MyCarActivity activity;
	/**
	 * Index into activity.carList that onPrepare removes after a successful delete.
	 */
	private final int position;
	private final String vehicleCode;
	private BaseResponseBean response;
	
	DeleteCarTask(MyCarActivity activity, Context context, int position, String vehicleCode){
		super(context);
		this.activity = activity;
		this.position = position;
		this.vehicleCode = vehicleCode;
	}

	@Override
	public void onPrepare() {
		
		// A null response, or any other status or message, leaves the list untouched and shows no
		// feedback.
		if (response != null && response.getStatus() == 200 && "SUCESS".equals(response.getMessage())) {
			AppUtil.showToast("删除车辆成功", activity);
			activity.carList.remove(position);
			activity.carAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onWork() {
		Map<String,Object> innerMap = new HashMap<String, Object>();
		innerMap.put("vehicleCode", vehicleCode);
		
		Map<String,Object> reqMap = new HashMap<String, Object>();
		reqMap.put("inCode", "40060");
		reqMap.put("tokenId", AppConfig.apiKey);
		reqMap.put("content", innerMap);
		try {
			String josnBody = HttpManager.postJson(activity, reqMap);
			Logger.verbose("MyCarActivity", "josnBody:" + josnBody);
			response = HttpManager.parseJson(josnBody, BaseResponseBean.class);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
	}

}
