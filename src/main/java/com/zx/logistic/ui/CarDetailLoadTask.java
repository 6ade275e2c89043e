/*
 * Loads one car source's details for CarDetailActivity. onWork posts the carSourceId in a request
 * envelope and stores the parsed CarDetailBean in activity.carDetail. onPrepare closes the loading
 * dialog, reads that field and copies the first item's values into the activity's fields and
 * views. When the item has coordinates, onPrepare also shows the distance from the current
 * location and requests a reverse geocode.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.text.Html;
import android.widget.Toast;

import com.zx.logistic.R;
import com.zx.logistic.bean.CarDetailBean;
import com.zx.logistic.bean.CarDetailContentItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.http.image.ImageLoader;
import com.zx.logistic.ui.map.MapViewActivity;
import com.zx.logistic.util.GeoUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

class CarDetailLoadTask extends NetworkTask {

	final CarDetailActivity activity;

	CarDetailLoadTask(CarDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onPrepare() {

		if (activity.loadingDialog.isShowing() && activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}

		// A null carDetail, for example when the request threw, leaves the screen unchanged.
		if (activity.carDetail != null) {
			// Status 200 fills the screen; any other status only shows the server's message in a
			// toast.
			if (activity.carDetail.getStatus() == 200) {
				List<CarDetailContentItemBean> items = activity.carDetail
						.getContent().getItems();
				// The new items are appended, and the first element of the accumulated list drives
				// every view below.
				activity.carDetailItems.addAll(items);
				CarDetailContentItemBean carDetailContentBean = activity.carDetailItems
						.get(0);
				activity.driverName = carDetailContentBean.getClinkMan();
				activity. nameTextView.setText(activity.driverName);
				activity.avgEvaluation = carDetailContentBean
						.getCavgEvaluation();
				// An empty evaluation shows zero stars; otherwise the string is parsed, so "4.5"
				// gives four and a half stars.
				if ("".equals(activity.avgEvaluation)) {
					activity. ratingBar.setRating(0);
				} else {
					activity. ratingBar.setRating(Float
							.parseFloat(activity.avgEvaluation));
				}
				// 司机头像
				activity.headIconUrl = carDetailContentBean.getCuserPriceUrl();
				ImageLoader.displayCopy(activity.headIcon, activity.headIconUrl);

				// 车牌号
				activity.plateNumber = carDetailContentBean.getPlateNumber();
				activity.carNumberText.setText(activity.plateNumber);
				// 车源类型
				activity.carSourceTypeText.setText(carDetailContentBean
						.getCarSourceType());
				// 所处的发布状态
				activity.pubStateValueText.setText(carDetailContentBean
						.getPubSts());
				// 车的类型
				activity.vehicleType = carDetailContentBean.getVehicleType();
				activity.carFuncText.setText(activity.vehicleType);
				// 车的状态
				activity.vehicleStatus = carDetailContentBean.getVehicleStatus();
				activity.carTypeText.setText(activity.vehicleStatus);
				// 车的长度
				activity.vehicleLength = carDetailContentBean.getVehicleLength();
				activity.carLengthText.setText(activity.vehicleLength);
				// 车的载重
				activity.vehicleLoad = carDetailContentBean.getVehicleLoad();
				activity.carWeightText.setText(activity.vehicleLoad);
				// 车的照片
				activity.pictureUrl = carDetailContentBean.getcPic();
				ImageLoader.display(activity.carIcon, activity.pictureUrl);
				// 评论数量
				activity.commentNum = carDetailContentBean.getcCommentNum();
				// The NUM placeholder in the ratings_number template is replaced with the comment
				// count, and the result is rendered as HTML. A count of "12", for example, takes
				// the place of NUM.
				String template = activity.getResources().getString(R.string.ratings_number);
				String regex[] = { "NUM" };
				String replace[] = { activity.commentNum };
				String ratingsNumber = StringUtils.replaceEach(template, regex, replace);
				activity.ratingsNumberText.setText(Html.fromHtml(ratingsNumber));
				// 手机号
				activity.sourcePhone = carDetailContentBean.getMobilePhone()
						.trim();
				// 发布人Id
				activity.commentsUserId = carDetailContentBean.getPubPersonId();

				// Both coordinate strings must be non-empty before parsing. Eandw is read as
				// longitude and Nands as latitude.
				if (!"".equals(carDetailContentBean.getEandw())
						&& !"".equals(carDetailContentBean.getNands())) {
					activity.longitude = Float.parseFloat(carDetailContentBean
							.getEandw());
					activity.latitude = Float.parseFloat(carDetailContentBean
							.getNands());
					// The distance is measured from MapViewActivity.currentLocation to the car's
					// coordinates and formatted by GeoUtil.
					String distance = GeoUtil.formatDistance(
							MapViewActivity.currentLocation.getLongitude(),
							MapViewActivity.currentLocation.getLatitude(),
							activity.longitude, activity.latitude);
					activity.distanceText.setText(distance);
					// reverseGeocode takes latitude first, the reverse of the order used for the
					// distance call.
					activity.reverseGeocode(activity.latitude, activity.longitude);
				} else {
					// Without coordinates, fixed placeholder texts take the place of both the
					// distance and the address.
					activity.distanceText.setText("未获取到距离");
					activity.addressText.setText("未获取到位置信息");
					
				}
			} else {
				Toast.makeText(activity.getApplicationContext(),
						activity.carDetail.getMessage(), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	public void onWork() {
		// 第一步：准备参数
		Map<String, Object> params = new HashMap<String, Object>();
		Logger.debug("CarDetailActivity", "carSourceId:"
				+ activity.carSourceId);
		params.put("carSourceId", activity.carSourceId);
		// 第二步：合并参数
		Map<String, Object> jsonBody = new HashMap<String, Object>();
		// The request envelope carries the interface code and the API key, with the parameters
		// nested under content.
		jsonBody.put("inCode", "50007");
		jsonBody.put("tokenId", AppConfig.apiKey);
		jsonBody.put("content", params);

		try {
			// 第三步：json序列化
			String josnBody = HttpManager.postJson(activity, jsonBody);
			Logger.verbose("CarDetailActivity", "josnBody:" + josnBody);
			// 第四部：json反序列化成对象
			activity.carDetail = HttpManager.parseJson(josnBody,
					CarDetailBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
