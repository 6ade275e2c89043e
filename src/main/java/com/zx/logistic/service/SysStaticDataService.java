/*
 * Keeps cached reference data in step with the server. onCreate sets up the type list, preferences
 * and two database helpers, then registers ConnectivityReceiver. Each usable connection starts
 * StaticDataCheckRunnable, which fills city data and calls back into the fetch and check methods
 * here. The task and receiver classes reach this service's package-private fields directly.
 */
package com.zx.logistic.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zx.logistic.bean.CityInfo;
import com.zx.logistic.bean.CityPickerBean;
import com.zx.logistic.cache.CityDataDbUtil;
import com.zx.logistic.cache.SysStaticDataDbUtil;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.FileUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要用于检查和更新系统的静态数据。
 */
public class SysStaticDataService extends Service {
	
	List<String> staticDataTypes;
	SysStaticDataDbUtil staticDataDbUtil = null;
	CityDataDbUtil cityDbUtil;
	/**
	 * Shared with the helper classes; holds lastCheckStaticData, isDataPrepared and one
	 * <type>dataPrepared flag per type.
	 */
	SharedPreferences prefs;
	
	private BroadcastReceiver networkReceiver;
	
	/**
	 * Static and public, so it outlives this instance; 0 means no value has been loaded yet.
	 */
	public static int locationDist = 0;
	
	private void registerNetworkReceiver() {
		networkReceiver = new ConnectivityReceiver(this);
		IntentFilter filter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
	}
	
	final void startCityDataCheck() {
		Thread cityDataThread = new Thread(new StaticDataCheckRunnable(this));
		cityDataThread.start();
	}
	
	/**
	 * Fills the city table from the address.json asset. Any failure, such as a missing asset or a
	 * parsed result without content, is caught and printed, leaving the table as it was.
	 */
	final void loadCityData() {
		try {
			String strContent = FileUtil.readAsset(AppUtil.getContext(), "address.json");
			CityPickerBean cityPicker = HttpManager.parseJson(strContent, CityPickerBean.class);
			
			List<CityInfo> data = cityPicker.getContent().getItems();
			cityDbUtil.insertCities(data);
			Log.d("SysStaticDataService", "province:" + cityDbUtil.queryProvinceNames());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void fetchStaticData(String codeType) {
		new StaticDataFetchTask(this, AppUtil.getContext(), codeType).execute();
	}
	
	final void fetchCacheIdentConfig() {
		new CacheIdentConfigTask(this, this).execute();
	}
	
	protected void fetchLocationDistConfig() {
		new LocationDistConfigTask(this, this).execute();
	}
	
	protected void checkStaticDataPrepared() {
		for (String typeItem : staticDataTypes) {
			if (!staticDataDbUtil.isExistInSysStaticDataByType(typeItem)) {
				Log.d("SysStaticDataService", "checkStaticDataPrepared dbUtil");
				fetchStaticData(typeItem);
			} else {
				// The flag key is the type name plus dataPrepared, for example
				// USER_TYPEdataPrepared. An unset flag counts as false, so existing rows are
				// deleted and fetched again.
				boolean dataPrepared = prefs.getBoolean(typeItem + "dataPrepared", false);
				Logger.debug("SysStaticDataService", typeItem + "：dataPrepared：" + dataPrepared);
				if (!dataPrepared) {
					Logger.debug("SysStaticDataService", "if (!dataPrepared)：" + dataPrepared);
					staticDataDbUtil.deleteByType(typeItem);
					fetchStaticData(typeItem);
				}
			}
		}
	}
	
	/**
	 * There are twelve types; each name is sent as codeType and keys its rows and its prepared
	 * flag.
	 */
	private void initStaticDataTypes() {
		staticDataTypes.add("USER_TYPE");
		staticDataTypes.add("VEHICLE_STATUS");
		staticDataTypes.add("VEHICLE_TYPE");
		staticDataTypes.add("VEHICLE_LENGTH");
		staticDataTypes.add("VEHICLE_LOAD");
		staticDataTypes.add("CAR_PUB_STS");
		staticDataTypes.add("GOODS_PUB_STS");
		staticDataTypes.add("GOODS_TYPE");
		staticDataTypes.add("ORDER_STATE");
		staticDataTypes.add("CAR_SOURCE_TYPE");
		staticDataTypes.add("VEHI_TRAILER");
		staticDataTypes.add("CYCLE_DATA");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		staticDataTypes = new ArrayList<String>();
		this.initStaticDataTypes();
		prefs = PreferenceManager.getDefaultSharedPreferences(AppUtil.getContext());
		staticDataDbUtil = SysStaticDataDbUtil.getInstance(this);
		cityDbUtil = CityDataDbUtil.getInstance(this);
		// Registered last, since the receiver touches prefs and both database helpers through this
		// service.
		registerNetworkReceiver();
	}
	
	@Override
	public void onDestroy() {
		Logger.debug("SysStaticDataService", "onDestroy");
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null && intent.getAction() != null) {
			Logger.debug("SysStaticDataService", "onStartCommand" + intent.getAction());
		}
		// START_STICKY asks the system to recreate the service after it is killed.
		return Service.START_STICKY;
	}

}
