/*
 * A lazily created shared helper that turns a province or city code into the display names of its
 * child cities or counties. It reads them from maps keyed by the parent code. Each call clears and
 * refills a reused pair of lists, adding names and ids in the same order, so name i and id i
 * describe the same CityInfo. The name list returned is the helper's own field. The next call of
 * the same method therefore clears and refills the very list object the previous call returned.
 */
package com.zx.logistic.view.address.picker;

import com.zx.logistic.bean.CityInfo;
import com.zx.logistic.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用于记录对应的代码
 */
public class CityCodeUtil {

	public static CityCodeUtil instance;
	private ArrayList<String> provinceNames = new ArrayList<String>();
	private ArrayList<String> cityNames = new ArrayList<String>();
	private ArrayList<String> countyNames = new ArrayList<String>();
	/**
	 * These public id lists run parallel to the private name lists. Nothing in this class fills
	 * provinceIds.
	 */
	public ArrayList<String> provinceIds = new ArrayList<String>();
	public ArrayList<String> cityIds = new ArrayList<String>();
	public ArrayList<String> countyIds = new ArrayList<String>();

	private CityCodeUtil() {
		
	}

	/**
	 * Creates the single instance on the first call and returns that same object afterwards. The
	 * null check has no locking.
	 */
	public static CityCodeUtil getInstance() {
		if (null == instance) {
			instance = new CityCodeUtil();
		}
		return instance;
	}

	/**
	 * 根据省code，选出该省对应的市
	 * 
	 * @param cityMap
	 * @param provinceCode
	 */
	public ArrayList<String> getCities(
			HashMap<String, List<CityInfo>> cityMap,
			String provinceCode) {
		if (cityIds.size() > 0) {
			cityIds.clear();
		}
		if (cityNames.size() > 0) {
			cityNames.clear();
		}
		ArrayList<String> cities = new ArrayList<String>();
		Logger.debug("CityCodeUtil", "provicecode:" + provinceCode);
		// A provinceCode with no entry gives null, and the toString call below then throws
		// NullPointerException. A code whose list holds three CityInfo entries yields three names,
		// and cityIds holds their three ids.
		List<CityInfo> cityInfos = cityMap.get(provinceCode);
		System.out.println("city--->" + cityInfos.toString());
		for (int i = 0; i < cityInfos.size(); i++) {
			cityNames.add(cityInfos.get(i).getName());
			cityIds.add(cityInfos.get(i).getId());
		}

		return cityNames;
	}

	/**
	 * 根据市code，选出该市对应的区
	 * 
	 * @param countyMap
	 * @param cityCode
	 */
	public ArrayList<String> getCounties(
			HashMap<String, List<CityInfo>> countyMap,
			String cityCode) {
		System.out.println("countycode" + cityCode);
		if (countyIds.size() > 0) {
			countyIds.clear();
		}
		if (countyNames.size() > 0) {
			countyNames.clear();
		}
		ArrayList<String> counties = null;
		if (null == counties) {
			counties = new ArrayList<String>();
		}

		// A cityCode with no entry in countyMap gives null, and the size check in the loop then
		// throws NullPointerException.
		List<CityInfo> countyInfos = countyMap.get(cityCode);

		for (int i = 0; i < countyInfos.size(); i++) {
			countyNames.add(countyInfos.get(i).getName());
			countyIds.add(countyInfos.get(i).getId());
		}
		return countyNames;
	}

}
