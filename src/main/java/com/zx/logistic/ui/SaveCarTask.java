/*
 * Saves a new vehicle from AddCarActivity's form and closes the screen on success. onWork turns
 * the form's display values into codes through the activity's parser and lookup helpers, posts
 * them and stores the reply in activity.response. onPrepare dismisses any progress dialog, then
 * finishes the activity with a result code or toasts the server's message.
 */
package com.zx.logistic.ui;

import android.content.Context;

import com.zx.logistic.bean.BaseResponseBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步任务：保存车辆类
 * 
 */
class SaveCarTask extends NetworkTask {
	final AddCarActivity activity;

	SaveCarTask(final AddCarActivity activity, final Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onPrepare() {
		// The null check comes first, so the task also runs when no dialog was shown.
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// A null response, as left when posting or parsing throws and no earlier reply is stored,
		// shows nothing and keeps the screen open.
		if (activity.response != null) {
			// Both conditions must hold: the status must be 200 and the message must be exactly
			// "SUCESS". A 200 reply with any other message counts as a failure, and that message
			// is shown.
			if (activity.response.getStatus() == 200
					&& "SUCESS".equals(activity.response.getMessage())) {
				AppUtil.showToast("信息保存成功", activity);
				// AddCarActivity.savedResultCode is returned as the result code to the caller.
				activity.setResult(AddCarActivity.savedResultCode);
				activity.finish();
			} else {
				AppUtil.showToast(activity.response.getMessage(),
						activity);
			}
		}
	}

	@Override
	public void onWork() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("vehiclePicture", activity.photoFlowId); // 车辆图片
		paramsMap.put("userId", AppConfig.userId); // 用户的id
		paramsMap.put("plateNumber", activity.plateNumber); // 车牌号
		// Display values go through converters before sending; for example, carType becomes the
		// vehicleStatus value through vehicleStatusParser.
		paramsMap.put("vehicleStatus",
				activity.vehicleStatusParser.getVehicleStatus(activity.carType)); // 车辆状态
		paramsMap.put("vehicleType",
				activity.vehicleTypeLookup.lookupTypeCode(activity.vehicleFunc)); // 车辆功能类型
		paramsMap.put("vehicleTrailer",
				activity.vehicleTrailerLookup.lookupTrailerCode(activity.trailerType)); // 驾驶室类型/挂车类型
		paramsMap.put("vehicleLength",
				activity.vehicleLengthParser.getVehicleLength(activity.carLength)); // 车辆长度
		paramsMap.put("vehicleLoad",
				activity.vehicleLoadParser.getVehicleLoad(activity.carWeight)); // 车辆载重
		paramsMap.put("contactNumber", activity.contactPhone); // 车辆联系人的电话
		paramsMap.put("linkman", activity.contactName);// 车辆联系人
		// lightWeight, the plate number and the contact fields are sent exactly as the activity
		// holds them.
		paramsMap.put("lightGoodsSquare", activity.lightWeight);// 车辆轻货方数
		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("inCode", "40057");
		requestMap.put("tokenId", AppConfig.apiKey);
		requestMap.put("content", paramsMap);

		try {
			String jsonString = HttpManager.postJson(activity, requestMap);
			activity.response = HttpManager.parseJson(jsonString,
					BaseResponseBean.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
