/*
 * Fetches the details a user saved earlier and fills the registration step-3 form with them.
 * onWork posts the activity's userType and userId as strings and keeps the parsed reply in
 * echoData, a field private to this task. onPrepare uses the first item of a 200 reply, fills five
 * text fields and shows up to four images. Each image shown also stores a local icon path in
 * activity.capturePaths under keys 0 to 3.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;

import com.zx.logistic.bean.EchoDataBean;
import com.zx.logistic.bean.EchoDataItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.http.image.ImageLoader;
import com.zx.logistic.util.FileUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步任务：获取用户注册的基本信息
 * 
 */
class RegistStep3EchoTask extends NetworkTask {
	final RegistStep3Activity activity;
	/**
	 * Set by onWork and read by onPrepare. It stays null when posting or parsing throws.
	 */
	private EchoDataBean echoData;

	RegistStep3EchoTask(final RegistStep3Activity activity, final Context context) {
		super(context);
		this.activity = activity;
	}

	/**
	 * An empty file name leaves both the image view and capturePaths unchanged. A null name does
	 * not equal "", so it still reaches ImageLoader.
	 */
	private void loadImage(final int type, final ImageView imgView,
	                       final String fileName, final String path) {
		if (!"".equals(fileName)) {
			ImageLoader.display(imgView, fileName);
			activity.capturePaths.put(type, path);
		}
	}

	/**
	 * Skips only the literal text "null". An empty string or a real null still reaches setText.
	 */
	private void setTextIfValid(final EditText editText, final String value) {
		if (!"null".equals(value)) {
			editText.setText(value);
		}
	}

	@Override
	public void onPrepare() {
		// A null reply, a non-200 status or an empty item list each leave the form untouched.
		// These checks run in this order so that get(0) is reached only when an item exists.
		if (echoData != null && echoData.getStatus() == 200 && !echoData.getContent().getItems().isEmpty()) {
			// Only the first item is used; a user with nothing saved yet gets no items.
			final EchoDataItemBean itemBean = echoData.getContent().getItems()
					.get(0);
			// 用户姓名
			final String userName = itemBean.getLinkMan();
			// 公司名称
			final String companyName = itemBean.getCompanyName();
			// 法人代表
			final String legalName = itemBean.getLegalPerson();
			// 公司地址
			final String companyAddress = itemBean.getCompanyAddress();
			// 公司简介
			final String companyIntr = itemBean.getCompanyProduce();
			setTextIfValid(activity.userNameEdit,userName);
			setTextIfValid(activity.companyNameEdit,companyName);
			setTextIfValid(activity.leadingNameEdit,legalName);
			setTextIfValid(activity.companyAddressEdit,companyAddress);
			setTextIfValid(activity.companyIntroduceEdit,companyIntr);
			final String userPrice = itemBean.getUserPrice();
			final String busiLiceNumber = itemBean.getBusiLiceNumber();
			final String logo = itemBean.getLogo();
			final String companyPicture = itemBean.getCompanyPicture();

			// Keys pair as 0 userPrice with userPhotoView, 1 busiLiceNumber with
			// businessLicenseView, 2 logo with companyLogoView and 3 companyPicture with
			// companyPhotoView. Each path is getIconDirPath() followed by the file name.
			loadImage(0,activity.userPhotoView,userPrice, FileUtil.getIconDirPath()+ userPrice);
			loadImage(1,activity.businessLicenseView,busiLiceNumber,FileUtil.getIconDirPath()+ busiLiceNumber);
			loadImage(2,activity.companyLogoView,logo,FileUtil.getIconDirPath()	+ logo);
			loadImage(3,activity.companyPhotoView,companyPicture,FileUtil.getIconDirPath()+ companyPicture);
		}
	}

	@Override
	public void onWork() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Both ids come from the activity, not AppConfig, and are sent as strings.
		paramsMap.put("userType", String.valueOf(activity.userType));
		paramsMap.put("userId", String.valueOf(activity.userId));

		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("inCode", "60001");
		requestMap.put("tokenId", AppConfig.apiKey);
		requestMap.put("content", paramsMap);

		try {
			final String jsonString = HttpManager.postJson(activity, requestMap);
			// The raw reply and the parsed bean are both logged under the same tag.
			Logger.debug("RegistStep3Activity", jsonString);
			echoData = HttpManager.parseJson(jsonString, EchoDataBean.class);
			Logger.debug("RegistStep3Activity", "response:" + echoData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
