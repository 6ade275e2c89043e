/*
 * Network task that fetches the option names for one BaseSinglePicker's type code and appends them
 * to that picker's items. It then posts message 2 so that SinglePickerHandler fills the wheel.
 */
package com.zx.logistic.view.address.picker;

import android.content.Context;
import android.os.Message;

import com.zx.logistic.bean.CarTypePickerBean;
import com.zx.logistic.bean.CarTypePickerItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

class CarTypeLoader extends NetworkTask {
	final BaseSinglePicker outerPicker;
	private CarTypePickerBean carTypeBean;

	CarTypeLoader(BaseSinglePicker outerPicker,
			Context androidContext) {
		super(androidContext);
		this.outerPicker=outerPicker;
	}

	@Override
	public void onPrepare() {
		
	}

	/**
	 * The request holds inCode, tokenId and a content map with codeType set to the picker's type
	 * code. items is appended to and never cleared, so anything it already held stays ahead of the
	 * fetched names.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onWork() {
		Map<String,String> content = new HashMap<String, String>();
		content.put("codeType", outerPicker.getTypeCode());
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("inCode", "10003");
		params.put("tokenId", AppConfig.apiKey);
		params.put("content", content);
		try {
			String josnBody = HttpManager.postJson(AppUtil.getContext(), params);	
			Logger.verbose(outerPicker.TAG,"josnBody:"+josnBody);
			carTypeBean = HttpManager.parseJson(josnBody, CarTypePickerBean.class);
			// Names are added only when the status is 200, but message 2 is posted for any parsed
			// reply. A non-200 reply therefore fills the wheel with whatever items already held.
			// An exception prints its trace and posts nothing.
			if (carTypeBean.getStatus() == 200) {
				for (CarTypePickerItemBean carTypePickerItemBean : carTypeBean.getContent().getSysStaticDatas()) {
					outerPicker.items.add(carTypePickerItemBean.getCodeName());
				}					
			}
			Message msg=new Message();
			msg.what=2;
			outerPicker.handler.sendMessage(msg);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
