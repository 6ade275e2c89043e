/*
 * Fetches one goods listing and fills GoodsDetailActivity with it. onWork posts the goods id and
 * API token, then stores the parsed response in activity.searchBean. onPrepare reads that bean,
 * dismisses the loading dialog and, on status 200, copies the items into contentItems and binds
 * the first one to the views. Auction listings get a countdown from updateCountdown; other
 * listings show the price. When coordinates are present, they give a distance from the map
 * screen's current location and start reverse geocoding.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.zx.logistic.R;
import com.zx.logistic.bean.SearchAnswerGoodsBean;
import com.zx.logistic.bean.SearchAnswerGoodsContentItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.http.image.ImageLoader;
import com.zx.logistic.ui.map.MapViewActivity;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.GeoUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

class GoodsDetailLoader extends NetworkTask {

	final GoodsDetailActivity activity;

	GoodsDetailLoader(GoodsDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onPrepare() {
		if (activity.loadingDialog.isShowing() && activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (activity.searchBean != null) {

			// A status other than 200 shows the server's message as a short toast and binds
			// nothing.
			if (activity.searchBean.status != 200) {
				Toast.makeText(activity.getApplicationContext(),
						activity.searchBean.getMessage(), Toast.LENGTH_SHORT)
						.show();

			} else {
				// Items are appended to what contentItems already holds; the views show element 0.
				activity.contentItems.addAll(activity.searchBean
						.getContent().getItems());

				SearchAnswerGoodsContentItemBean data = activity.contentItems
						.get(0);
				activity.nameTV.setText(data.getHlinkMan());
				// An empty average rating leaves the bar at its default value; any other value is
				// parsed as a float.
				if (!"".equals(data.getHavgEvaluation())) {
					Float rating = Float.parseFloat(data
							.getHavgEvaluation());
					activity.ratingBar.setRating(rating);

				}

				// The "NUM" token in the comment-count resource is replaced with this listing's
				// count, and the result is rendered as HTML.
				String commentText = StringUtils.replaceEach(
						AppUtil.getString(R.string.commen_num),
						new String[] { "NUM" },
						new String[] { data.gethCommentNum() });
				activity.ratingsNumberTV.setText(Html.fromHtml(commentText));

				activity.packTimeTV.setText(data.getDeliveryBegin());

				activity.startAddressTV.setText(data.getHsourceProvince()
						+ data.getHsourceRegion() + data.getHsourceCounty());
				activity.endAddressTV.setText(data.getHdesProvince()
						+ data.getHdesRegion() + data.getHdesCounty());

				activity.goodsNameView.setText(data.getGoodsName());
				activity.goodsTypeView.setText(data.getGoodsType());
				activity.goodsWeightView.setText(data.getWeight());

				activity.publishTimeTV.setText(data.getPubDate());
				activity.goodsVolumeView.setText(data.getLength() + "*"
						+ data.getWidth() + "*" + data.getHeight());

				activity.remarkTV.setText(data.getRemark());

				activity.phone = data.getHmobilPhone();

				ImageLoader.displayCopy(activity.headIconIV,
						data.getHuserPriceUrl());
				ImageLoader.display(activity.goodsIconIV, data.getHyPic());

				activity.commentUserId = data.getOpId();

				// The countdown text is built once, from the strings updateCountdown has just set.
				if ("1".equals(activity.biddFlag)) {
					activity.biddEndTime = data
							.getBiddEndTime();
					activity.updateCountdown(activity.biddEndTime);
					activity.biddTimeTV.setVisibility(View.VISIBLE);
					activity.biddTimeTV.setText(activity.dayStr + "天"
							+ activity.hourStr + "时" 
						+ activity.minuteStr	+ "分" + activity.secondStr + "秒");
				} else {
					activity.priceTV.setText(data.getPrice());
					activity.biddTimeTV.setVisibility(View.INVISIBLE);
				}

				// If either coordinate is empty, fallback texts are shown. Otherwise both are
				// parsed, and the distance is measured from MapViewActivity.currentLocation, a
				// static shared with the map screen.
				if ("".equals(data.getEandw())
						|| "".equals(data.getNands())) {
					activity.distanceTV.setText("未获取到距离");
					activity.addressTV.setText("未获取到位置信息");
				} else {
					Float longitude = Float.parseFloat(data
							.getEandw());
					Float latitude = Float.parseFloat(data
							.getNands());
					String formatDistance = GeoUtil.formatDistance(
							MapViewActivity.currentLocation.getLongitude(),
							MapViewActivity.currentLocation.getLatitude(),
							longitude, latitude);
					activity.distanceTV.setText(formatDistance);
					activity.reverseGeocode(latitude, longitude);
				}
			}
		}
	}

	@Override
	public void onWork() {

		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, Object> content = new HashMap<String, Object>();
		// The goods id is sent under "harSourceId" inside "content", alongside request code
		// "50008", in a map that HttpManager posts as JSON.
		content.put("harSourceId", activity.goodsId);
		map.put("inCode", "50008");
		map.put("tokenId", AppConfig.apiKey);
		map.put("content", content);
		try {
			String josnBody = HttpManager.postJson(activity, map);
			Logger.verbose("GoodsDetailActivity", "josnBody:" + josnBody);
			activity.searchBean = HttpManager
					.parseJson(josnBody, SearchAnswerGoodsBean.class);
		} catch (Exception e) {
			// On failure the exception is printed and searchBean keeps its earlier value; if that
			// is null, onPrepare only dismisses the dialog.
			e.printStackTrace();
		}
	}
}
