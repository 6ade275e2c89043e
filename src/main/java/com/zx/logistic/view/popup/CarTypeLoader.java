/*
 * Fetches one code type's name/value pairs from the server for a CodePopup. onWork posts a request
 * carrying inCode 10003, the API key and the popup's codeType, and parses the reply into response.
 * onPrepare reads response, so it has data only when it runs after onWork. On status 200 it
 * appends "取消" and then every name to the popup's items and maps each name to its value in
 * codeMap. It then posts a NotifyRunnable to refresh the adapter.
 */
package com.zx.logistic.view.popup;

import android.content.Context;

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

/**
 * 
 * @ClassName: CarTypeLoader
 * @Description: 从服务器加载车型数据
 */
class CarTypeLoader extends NetworkTask {

	CarTypeLoader(CodePopup codePopup, Context context) {
		super(context);
		this.codePopup=codePopup;
	}

	/**
	 * Stays null when the request or parsing throws.
	 */
	private CarTypePickerBean response;
	final CodePopup codePopup;
	/**
	 * Runs on the main thread, where the adapter reads items and codeMap.
	 */
	@Override
	public void onPrepare() {
		try {
			// Other statuses add nothing but still post the refresh.
			if (response.getStatus() == 200) {
				List<CarTypePickerItemBean> itemList = response.getContent()
						.getSysStaticDatas();
				codePopup.items.add("取消");
				// A repeated name is listed twice, while codeMap keeps the later value.
				for (CarTypePickerItemBean temCarType : itemList) {
					final String temCarTypeName=temCarType.getCodeName();
					final String temCarTypeCode=temCarType.getCodeValue();
					// 向数组里添加数据
					codePopup.items.add(temCarTypeName);
					// 向codeMap中加入数据
					codePopup.codeMap.put(temCarTypeName, temCarTypeCode);
				}
			}

			// 发送消息，通知UI组件httpResonse状态发生改变，
			AppUtil.postToMain(new NotifyRunnable(this));
		} catch (Exception e) {
			// Any failure, including no reply or null content, is printed and skips the notify,
			// leaving the list as it was.
			e.printStackTrace();
		}
	}

	@Override
	public void onWork() {
		Map<String, Object> sysParas = new HashMap<String, Object>();
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("codeType", codePopup.codeType);

		sysParas.put("inCode", "10003");
		sysParas.put("tokenId", AppConfig.apiKey);
		sysParas.put("content", content);

		try {
			String josnBody = HttpManager.postJson(AppUtil.getContext(),
					sysParas);
			Logger.verbose("ShowPopView", "josnBody:" + josnBody);
			response = HttpManager.parseJson(josnBody, CarTypePickerBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
