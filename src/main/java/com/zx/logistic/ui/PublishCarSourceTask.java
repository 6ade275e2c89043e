/*
 * Publishes a car source. onWork builds an inCode 40009 request from the activity's route,
 * vehicle, contact, validity and departure fields, sends it as multipart, and stores the parsed
 * reply in response. onPrepare then reads that reply. On status 200 it may record a preference
 * flag, closes the publish dialog, opens the waiting-order screen, toasts the server's info and
 * finishes the activity. Any other status, or no reply, closes the dialog with a message.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zx.logistic.bean.RegistBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 发车源
 */
class PublishCarSourceTask extends NetworkTask {
	final PublishCarSourceActivity activity;
	/**
	 * This stays null until onWork parses a reply.
	 */
	private RegistBean response;

	PublishCarSourceTask(PublishCarSourceActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onPrepare() {
		// response stays null when the request or parsing failed: the dialog closes and the
		// failure is shown.
		if (response != null) {
			if (response.getStatus() == 200) {
				// The flag is written only when fromPubState is true, and commit() saves it before
				// the next screen starts.
				if (activity.fromPubState) {
					activity.savedPrefs = PreferenceManager.getDefaultSharedPreferences(AppUtil.getContext());
					SharedPreferences.Editor editor = activity.savedPrefs.edit();
					editor.putBoolean("isComFromPubCar", activity.fromPubState);
					editor.commit();
				}
				// The dialog is closed before navigation, and finish() then removes the publish
				// screen from the back stack.
				activity.publishDialog.dismiss();
				Intent intent = new Intent(activity, Wait_order_Activity.class);
				activity.startActivity(intent);
				AppUtil.showToast(response.getContent().getInfo(), activity);
				activity.finish();
			} else {
				AppUtil.showToast(response.getMessage(), activity);
				activity.publishDialog.dismiss();
			}
		} else {
			AppUtil.showToast("发布失败", activity);
			activity.publishDialog.dismiss();
		}

	}

	@Override
	public void onWork() {
		Map<String, Object> content = new HashMap<String, Object>();
		// The two branches read different activity fields but send the same eleven keys. The
		// request shape does not depend on fromMyCarSource. The route codes are the ones publish
		// resolved in both.
		if (activity.fromMyCarSource) {
			content.put("sourceProvince", activity.startProvinceCode);
			content.put("sourceRegion", activity.startCityCode);
			content.put("desProvince", activity.endProvinceCode);
			content.put("desRegion", activity.endCityCode);

			content.put("vehicleType", activity.vehicleTypeCode);
			content.put("vehicleStatus", activity.vehicleStatusCode);
			content.put("plateNumber", activity.plateNumber);
			content.put("addedTel", activity.phoneNumber);
			content.put("vehicleLength", activity.vehicleLengthCode);
			content.put("vehicleTrailer", activity.vehicleTrailerCode);
			content.put("lightGoodsSquare", activity.lightGoods);
		} else {
			content.put("sourceProvince", activity.startProvinceCode);
			content.put("sourceRegion", activity.startCityCode);
			content.put("desProvince", activity.endProvinceCode);
			content.put("desRegion", activity.endCityCode);

			content.put("vehicleLength", activity.vehicleLength);
			content.put("vehicleTrailer", activity.vehicleTrailer);
			content.put("vehicleType", activity.vehicleType);
			content.put("vehicleStatus", activity.vehicleStatus);
			content.put("addedTel", activity.phoneNumber);
			content.put("lightGoodsSquare", activity.lightGoodsSquare);
			// In this branch the plate comes from selectedCarNumber, while the other branch sends
			// plateNumber.
			content.put("plateNumber", activity.selectedCarNumber);
		}

		// A district code of -1 leaves the county key out of the request, so only province and
		// region are sent for that end.
		if (activity.endDistrictCode != -1) {
			content.put("desCounty", activity.endDistrictCode);
		}
		if (activity.startDistrictCode != -1) {
			content.put("sourceCounty", activity.startDistrictCode);
		}
		content.put("addedMan", activity.contactName);
		content.put("remark", activity.remarks);

		content.put("vehicleLoad", activity.vehicleLoad);
		content.put("validDay", activity.dayCountText);
		content.put("carSourceType", activity.carTypeCode);
		content.put("goTime", activity.fullTime);
		// proCites is always sent as an empty string.
		content.put("proCites", "");
		content.put("userId", AppConfig.userId);
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("inCode", "40009");
		body.put("tokenId", AppConfig.apiKey);
		body.put("content", content);

		try {
			// This task posts multipart data, while the goods-source task posts JSON. The raw
			// reply is logged before it is parsed.
			String josnBody = HttpManager.postMultipart(activity, body);
			Logger.verbose("PublishCarSourceActivity", "josnBody:" + josnBody);
			response = HttpManager.parseJson(josnBody, RegistBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
