/*
 * Loads the cars and goods around a map centre from the server and adds any that are not already
 * shown to the activity's lists and markers. onWork posts the centre coordinates and stores the
 * parsed response in mapAroundData. onPrepare reads that field, so it only acts after onWork has
 * stored a response. Any exception in the request or in parsing leaves the field null, and nothing
 * is shown.
 */
package com.zx.logistic.ui.map;

import android.content.Context;
import android.widget.Toast;

import com.zx.logistic.bean.CarInfo;
import com.zx.logistic.bean.GoodsInfo;
import com.zx.logistic.bean.MapAroundDataBean;
import com.zx.logistic.bean.MapAroundInfoBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 周边信息获取的异步类
 */
class MapAroundLoader extends NetworkTask {
	final MapViewActivity activity;
	private final double centerLongitude;
	private final double centerLatitude;

	MapAroundLoader(MapViewActivity activity, Context context, double centerLongitude, double centerLatitude) {
		super(context);
		this.activity = activity;
		this.centerLongitude = centerLongitude;
		this.centerLatitude = centerLatitude;
	}

	private MapAroundDataBean mapAroundData;

	/**
	 * 过滤重复的货源信息
	 */
	private List<GoodsInfo> filterNewGoods(final List<GoodsInfo> list) {
		// Removes from the incoming list, in place, every record whose goodsId matches one the
		// activity already holds. For example, incoming A, B checked against held B returns A.
		// Repeats within the incoming list itself are kept.
		List<GoodsInfo> sameRecords = new ArrayList<GoodsInfo>();
		for (int i = 0; i < list.size(); i++) {
			for (int j = 0; j < activity.goodsInfos.size(); j++) {
				if (list.get(i).getGoodsId().equals(activity.goodsInfos.get(j).getGoodsId())) {
					Logger.debug("MapViewActivity", "getGoodsId:" + list.get(i).getGoodsId());
					sameRecords.add(list.get(i));

				}
			}
		}
		list.removeAll(sameRecords);

		Logger.debug("MapViewActivity", "list:" + list.toString());
		return list;
	}

	/**
	 * 异步获取信息后处理。
	 */
	private void handleResult(final MapAroundInfoBean mapAroundInfo) {
		if (activity.baiduMap != null) {
			Logger.debug("MapViewActivity", "carInfos size" + activity.carInfos.size());
			// The filter must run before addAll, because it compares against the list as it is
			// now. All cars, old and new, are then passed to addCarMarkers.
			activity.carInfos.addAll(filterNewCars(mapAroundInfo.getCarInfo()));// 解析出后台的物流车数据信息
			if (activity.carInfos.size() > 0)
				activity.addCarMarkers(activity.carInfos);

			Logger.debug("MapViewActivity", "goodsInfos size" + activity.goodsInfos.size());
			activity.goodsInfos.addAll(filterNewGoods(mapAroundInfo.getGoodsInfo()));// 解析出后台的货源信息

			if (activity.goodsInfos.size() > 0)
				activity.addGoodsMarkers(activity.goodsInfos);
		}

	}

	/**
	 * Same in-place filter as filterNewGoods, matched on carSourceId against the activity's cars.
	 */
	private List<CarInfo> filterNewCars(final List<CarInfo> list) {
		List<CarInfo> sameRecords = new ArrayList<CarInfo>();
		for (int i = 0; i < list.size(); i++) {
			for (int j = 0; j < activity.carInfos.size(); j++) {
				if (list.get(i).getCarSourceId().equals(activity.carInfos.get(j).getCarSourceId())) {
					Logger.debug("MapViewActivity", "getCarSourceId:" + list.get(i).getCarSourceId());
					sameRecords.add(list.get(i));

				}
			}
		}
		list.removeAll(sameRecords);

		Logger.debug("MapViewActivity", "list:" + list.toString());
		return list;
	}

	@Override
	public void onPrepare() {
		// 取得json字符串，解析它。
		if (mapAroundData != null) {
			// Status 200 means success. Any other status shows the server's message as a toast and
			// changes nothing.
			if (mapAroundData.getStatus() == 200) {
				handleResult(mapAroundData.getContent());
			} else {
				Toast.makeText(AppUtil.getContext(), mapAroundData.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 向服务器发送获取周边信息的请求。
	@Override
	public void onWork() {
		Map<String, String> content = new HashMap<String, String>();
		content.put("longitude", String.valueOf(centerLongitude));
		content.put("latitude", String.valueOf(centerLatitude));
		Map<String, Object> request = new HashMap<String, Object>();
		// The body nests the coordinates under "content", next to the fixed inCode and the API key
		// sent as tokenId.
		request.put("inCode", "40065");
		request.put("tokenId", AppConfig.apiKey);
		request.put("content", content);

		try {
			String jsonGet = HttpManager.postJson(activity, request);
			Logger.verbose("MapViewActivity", "josnBody:" + jsonGet);
			mapAroundData = HttpManager.parseJson(jsonGet, MapAroundDataBean.class);
		} catch (Exception e) {
		}
	}

}
