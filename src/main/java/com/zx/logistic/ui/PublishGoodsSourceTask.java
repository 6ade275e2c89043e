/*
 * Publishes a goods source. onWork posts an inCode 40008 JSON request holding the picture path,
 * full start and end addresses, goods details, contact and bidding flag, and keeps the parsed
 * reply. onPrepare closes the progress dialog in every case. On status 200 it opens the
 * waiting-order screen, toasts the server's info and finishes; otherwise it shows the server's
 * message.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.content.Intent;

import com.zx.logistic.R;
import com.zx.logistic.bean.RegistBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

class PublishGoodsSourceTask extends NetworkTask {
	final PublishGoodsSourceActivity activity;
	private RegistBean response;
	/**
	 * This path is sent unchanged as goodsPicture.
	 */
	private final String picturePath;

	PublishGoodsSourceTask(PublishGoodsSourceActivity activity, Context context, String picturePath) {
		super(context);
		this.activity = activity;
		this.picturePath = picturePath;
	}

	@Override
	public void onPrepare() {
		// With no parsed response (the request or the parse failed), the dialog closes with the
		// busy message, as after a failed photo upload.
		if (response != null) {
			// The dialog is dismissed before the status is checked, so it closes on both success
			// and server error.
			activity.progressDialog.dismiss();
			if (response.getStatus() == 200) {
				Intent intent = new Intent(activity, Wait_order_Activity.class);
				activity.startActivity(intent);
				AppUtil.showToast(response.getContent().getInfo(), activity);
				activity.finish();
			} else {
				AppUtil.showToast(response.getMessage(), activity);
				activity.progressDialog.dismiss();
			}
		} else {
			activity.progressDialog.dismiss();
			AppUtil.showToast(R.string.server_busy, activity);
		}

	}

	@Override
	public void onWork() {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("goodsPicture", picturePath);
		content.put("sourceProvince", activity.startProvince);
		content.put("sourceRegion", activity.startCity);
		// County codes are always sent here, unlike the car-source task, which leaves out a county
		// of -1.
		content.put("sourceCounty", activity.startDistrict);

		content.put("desProvince", activity.endProvince);
		content.put("desRegion", activity.endCity);
		content.put("desCounty", activity.endDistrict);

		content.put("goodsName", activity.goodsName);
		content.put("goodsType", activity.goodsTypeCode);
		content.put("validDay", activity.validDays);
		content.put("volume", activity.goodsVolume);
		content.put("weight", activity.goodsWeight);
		content.put("linkMan", activity.contactName);
		content.put("linkPhone", activity.contactPhone);
		content.put("demandVehiLength", activity.vehicleLengthValue);
		content.put("deliveryBegin", activity.publishTime);
		content.put("demandVehiStatus", activity.vehicleStatusValue);
		content.put("remark", activity.goodsDescription);
		content.put("userId", AppConfig.userId);
		// 竞价截止时间取表单的装货日期（与 deliveryBegin 相同）
		content.put("isBidd", activity.bidFlag);
		content.put("biddEndTime", activity.publishTime);
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("inCode", "40008");

		body.put("tokenId", AppConfig.apiKey);
		body.put("content", content);
		try {

			// A failed post or parse leaves response null, which onPrepare reports as server busy.
			String josnBody = HttpManager.postJson(activity, body);
			Logger.verbose("PublishGoodsSourceActivity", "josnBody:" + josnBody);
			response = HttpManager.parseJson(josnBody, RegistBean.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
