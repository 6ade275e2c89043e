/*
 * Fetches a user's saved registration data under inCode 60001 for the activity's userType and
 * userId. onPrepare prefills the name field and up to four photo views from the first returned
 * item. For each image it records a local path, the icon directory plus the server name, in
 * capturePaths under keys 0 to 3.
 */
package com.zx.logistic.ui;

import android.content.Context;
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

class Step2EchoTask extends NetworkTask {
	private EchoDataBean echoData;
	final RegistStep2Activity activity;

	Step2EchoTask(RegistStep2Activity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	/**
	 * An empty name skips both the image load and the path entry, so that index stays absent from
	 * capturePaths.
	 */
	private void bindImage(int index, ImageView view, String name, String value) {
		if (!"".equals(name)) {
			ImageLoader.display(view, name);
			// The key is the photo slot, so a name "a.jpg" at slot 1 stores the icon directory
			// followed by "a.jpg" under 1.
			activity.capturePaths.put(index, value);
		}
	}

	@Override
	public void onPrepare() {
		if (echoData != null) {
			if (echoData.getStatus() == 200 && !echoData.getContent().getItems().isEmpty()) {
				// Only the first item is used; a user with nothing saved yet gets no items.
				EchoDataItemBean item = echoData.getContent().getItems().get(0);
				String name = item.getLinkMan();
				// A literal "null" string from the server leaves the name field unchanged.
				if (!"null".equals(name)) {
					activity.userNameEdit.setText(name);
				}
				// The user photo name is read from getUserPrice and bound to slot 0.
				String userPic = item.getUserPrice();
				String idenPicture = item.getIdenPicture();
				String adriverLicense = item.getAdriverLicense();
				String drivingLicensse = item.getDrivingLicensse();
				Logger.debug("RegistStep2Activity", "adriverLicensse:" + adriverLicense);
				Logger.debug("RegistStep2Activity", "drivingLicensse:" + drivingLicensse);

				bindImage(0, activity.userPhotoView, userPic, FileUtil.getIconDirPath() + userPic);
				bindImage(1, activity.identifyView, idenPicture, FileUtil.getIconDirPath() + idenPicture);
				bindImage(2, activity.drivingLicenseView, adriverLicense, FileUtil.getIconDirPath() + adriverLicense);
				bindImage(3, activity.travelLicenseView, drivingLicensse, FileUtil.getIconDirPath() + drivingLicensse);

			}
		}

	}

	@Override
	public void onWork() {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("userType", String.valueOf(activity.userType));
		content.put("userId", String.valueOf(activity.userId));

		Map<String, Object> body = new HashMap<String, Object>();
		body.put("inCode", "60001");
		body.put("tokenId", AppConfig.apiKey);
		body.put("content", content);
		try {
			String josnBody = HttpManager.postJson(activity, body);
			Logger.debug("RegistStep2Activity", josnBody);
			echoData = HttpManager.parseJson(josnBody, EchoDataBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
