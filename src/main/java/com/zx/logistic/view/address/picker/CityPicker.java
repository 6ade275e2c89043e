/*
 * Three linked wheels for province, city and county. On construction it builds lookup tables,
 * either by parsing the address.json asset or, once the isDataPrepared preference is true, by
 * reading them from CityDataDbUtil. Both paths post message 2 to CityHandler. updateViews fills
 * the wheels from those tables, using setDefaults values when given, and attaches the select
 * listeners. The getters read the wheels' current state.
 */
package com.zx.logistic.view.address.picker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zx.logistic.R;
import com.zx.logistic.bean.CityInfo;
import com.zx.logistic.bean.CityPickerBean;
import com.zx.logistic.cache.CityDataDbUtil;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.FileUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.view.addresspicker.ScrollerNumberPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityPicker extends LinearLayout {
	String TAG="CityPicker";
	private CityDataDbUtil dbUtil;
	private Context context;
	/**
	 * 省份选择器控件
	 */
	ScrollerNumberPicker provincePicker;
	/**
	 * 城市选择器控件
	 */
	ScrollerNumberPicker cityNumberPicker;
	/**
	 * 县区选择器控件
	 */
	ScrollerNumberPicker countyPicker;
	/**
	 * 省名称列表缓存
	 */
	ArrayList<String> provinceNames = new ArrayList<String>();
	
	/**
	 * 城市数据缓存
	 */
	HashMap<String, List<CityInfo>> cityMap = new HashMap<String, List<CityInfo>>();
	
	/**
	 * 县区数据缓存
	 */
	HashMap<String, List<CityInfo>> countyMap = new HashMap<String, List<CityInfo>>();
	
	/**
	 * Maps city name to id, built from SYS_CITY rows plus the "全境" name mapped to "0". A repeated
	 * name keeps the last id seen. updateViews looks up defaultArea here.
	 */
	HashMap<String,String> idByName=new HashMap<String, String>();
	
	/**
	 * Maps province name to id; updateViews turns the name at the chosen wheel index into the key
	 * for cityMap.
	 */
	HashMap<String,String> provinceIdByName=new HashMap<String, String>();
	
	/**
	 * 省省级区划类型
	 */
	private String provinceType="SYS_PROVINCE";
	/**
	 * 城市区划类型
	 */
	private String cityType="SYS_CITY";
	/**
	 * 县区区划类型
	 */
	private String districtType="SYS_DISTRICT";
	

	
	/**
	 * 选中选项
	 */
	private String selectedText;
	
	/**
	 * 默认省份选择项索引
	 */
	private int provinceDefault=3;
	
	/**
	 * 默认城市选择项索引
	 */
	private int cityDefault=0;
	
	/**
	 * 默认县区选择项索引
	 */
	private int countyDefault=0;
	
	/**
	 * 省份选择项索引
	 */
	private int provinceIndex;
	
	/**
	 * 城市选择项索引
	 */
	private int cityIndex;

	/**
	 * 县区选择项索引
	 */
	private int countyIndex;
	
	/**
	 * updateViews passes it a map and an id and gets back the name list for a wheel; it is fetched
	 * again on every updateViews call.
	 */
	CityCodeUtil dataHelper;
	
	/**
	 * 主线程消息处理
	 */
	Handler handler = new CityHandler(this);; 
	
	/**
	 * City name whose counties fill the county wheel; null or empty selects the one-entry list
	 * stored under "0".
	 */
	private String defaultArea;
	
	/**
	 * Starts true and is set false once updateViews sees a non-null defaultArea. Only the
	 * constructors set it back to true.
	 */
	private boolean useDefault=true;
	private SharedPreferences prefs;
	
	CityPickerCallback dataListener;

	
	public CityPicker(Context context) {
		super(context);
		this.context=context;
		useDefault=true;
		loadCache();		
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		useDefault=true;
		loadCache();	
	}
	
	/**
	 * hasCityData is only logged. The branch depends solely on the isDataPrepared preference,
	 * which reads false when the key is absent, so the asset is parsed. On the database path all
	 * five tables are read before message 2 is posted.
	 */
	private void loadCache() {
		prefs = PreferenceManager.getDefaultSharedPreferences(AppUtil.getContext());
		boolean isDataPrepared=prefs.getBoolean("isDataPrepared", false);
		dbUtil=CityDataDbUtil.getInstance(getContext());
		Logger.debug(TAG, "isDataPrepared:"+isDataPrepared);
		Logger.debug(TAG, "cityDataDbUtil hasCityData:"+dbUtil.hasCityData());
		//判断数据库中是否没有数据，如果没有则解析，如果有则不需要重复解析
		if (!isDataPrepared) {
			parseAddressJson();
		}else{
			idByName=dbUtil.queryCityIds();
			provinceIdByName=dbUtil.queryProvinceIds();
			cityMap=dbUtil.queryCityMap(cityType);
			countyMap=dbUtil.queryCityMap(districtType);
			provinceNames=dbUtil.queryProvinceNames();
			Message msg=new Message();
			msg.what=2;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 解析地址json
	 */
	private void parseAddressJson() {
		// Rows are handled in file order, and each list is created on first use. A seeded "全境"
		// entry therefore comes first only when its province or city row precedes its children.
		// For example, cities A then B under province "11" give cityMap {"11": [全境, A, B]}.
		try {
			String cityJson = FileUtil.readAsset(AppUtil.getContext(), "address.json");
			CityPickerBean cityPickerBean = HttpManager.parseJson(cityJson, CityPickerBean.class);
			
			List<CityInfo> cityInfos = cityPickerBean.getContent().getItems();
			
			if (cityInfos.size()>0) {
				for (CityInfo cityInfo : cityInfos) {
					if (cityInfo.getType().equals(provinceType)) {
						//省份
						String id=cityInfo.getId();
						System.out.println(provinceNames);
						//省id
						String pid=id; 
						// Every province row seeds its city list with a "全境" entry of id "0" and
						// maps that name to "0" in idByName, so all provinces share that one id.
						provinceIdByName.put((cityInfo.getName()), pid);
						//省份名字
						provinceNames.add(cityInfo.getName());
						//根据省份id缓存城市列表
						List<CityInfo> cityList = cityMap.get(id);
						if (cityList == null) {
							cityList = new ArrayList<CityInfo>();
						}
						CityInfo bean = new CityInfo();
						bean.setId("0");
						bean.setName("全境");
						bean.setpId(pid);
						bean.setType(cityType);
						cityList.add(bean);
						idByName.put("全境", "0");
						cityMap.put(pid, cityList);
					} else if (cityInfo.getType().equals(cityType)) {
						//地级市
						String cid=cityInfo.getId();
						// A city row joins its province's list in cityMap and seeds countyMap
						// under its own id. A city with id "1101" thus maps to [全境, then its
						// district rows].
						idByName.put(cityInfo.getName(), cid);
						String pid=cityInfo.getpId();
						List<CityInfo> cityList = cityMap.get(pid);
						if (cityList == null) {
							cityList = new ArrayList<CityInfo>();
						}
						cityList.add(cityInfo);
						cityMap.put(pid, cityList);					
						List<CityInfo> countyList = countyMap.get(cid);
						if (countyList == null) {
							countyList = new ArrayList<CityInfo>();
						}
						CityInfo countyInfo = new CityInfo();
						countyInfo.setId("0");
						countyInfo.setName("全境");
						countyInfo.setpId(cid);
						countyInfo.setType(districtType);
						countyList.add(countyInfo);
						countyMap.put(cid, countyList);
					} else if (cityInfo.getType().equals(districtType)) {
						//县区
						String pid=cityInfo.getpId();
						List<CityInfo> countyList = countyMap.get(pid);
						if (countyList == null) {
							countyList = new ArrayList<CityInfo>();
						}
						countyList.add(cityInfo);
						countyMap.put(pid, countyList);					
					}					
				}
			}
						
			// Every "全境" city has id "0", so this single "全境" county under "0" is what choosing
			// that city yields.
			List<CityInfo> countyList = countyMap.get("0");
			if (countyList == null) {
				countyList = new ArrayList<CityInfo>();
			}
			CityInfo countyInfo = new CityInfo();
			countyInfo.setId("0");
			countyInfo.setName("全境");
			countyInfo.setpId("0");
			countyInfo.setType(districtType);
			countyList.add(countyInfo);
			countyMap.put("0", countyList);	
			
			Message msg=new Message();
			msg.what=2;
			handler.sendMessage(msg);


		} catch (Exception e) {
			// Any read or parse failure lands here. No message 2 is posted, and the tables stay as
			// far as the loop got.
			e.printStackTrace();
		}

	}
	
	/**
	 * 更新视图
	 */
	public void updateViews() {	
		// Needs the three wheels bound and the tables loaded. Without setDefaults, provinceDefault
		// is also 3, so both branches pick index 3. Either way provinceNames must hold more
		// entries than the chosen index, or get throws IndexOutOfBoundsException.
		dataHelper=CityCodeUtil.getInstance();	
		provincePicker.setData(provinceNames);
		
		// Any non-null defaultArea, even an empty string, switches to the setDefaults province
		// index. The county branch below treats an empty string like null.
		if (defaultArea!=null) {
			useDefault=false;
		}
		
		// Cities are looked up by the id of the province shown at the default wheel index.
		if (useDefault) {
			provincePicker.setDefault(3);
			ArrayList<String> cityList=dataHelper.getCities(cityMap,provinceIdByName.get(provinceNames.get(3)));
			cityNumberPicker.setData(cityList);
		} else {
			provincePicker.setDefault(provinceDefault);
			ArrayList<String> cityList=dataHelper.getCities(cityMap,provinceIdByName.get(provinceNames.get(provinceDefault)));
			cityNumberPicker.setData(cityList);
		}
		cityNumberPicker.setDefault(cityDefault);
				
		// The county list is chosen by defaultArea alone, not by the city at cityDefault. The two
		// match only if the caller passes matching values.
		if ("".equals(defaultArea)||defaultArea==null) {
			ArrayList<String> countyList=dataHelper.getCounties(countyMap,"0");
			countyPicker.setData(countyList);
		} else {
			String defaultAreaId=idByName.get(defaultArea);
			ArrayList<String> countyList=dataHelper.getCounties(countyMap,defaultAreaId);
			countyPicker.setData(countyList);
		}
		countyPicker.setDefault(countyDefault);
		
		// 添加change事件
		provincePicker.setOnSelectListener(new CityProvinceListener(this));
		cityNumberPicker.setOnSelectListener(new CityCityListener(this));
		countyPicker.setOnSelectListener(new CityCountyListener(this));

		
	}
	
	/**
	 * Only stores the values; they take effect on the next updateViews. defaultArea is matched
	 * against city names in idByName.
	 */
	public void setDefaults(int provinceDefault,int cityDefault,int countyDefault,String defaultArea){
		this.provinceDefault=provinceDefault;
		this.cityDefault=cityDefault;
		this.countyDefault=countyDefault;
		this.defaultArea=defaultArea;
	}
	
	
	/**
	 * Joins the three wheel texts with single spaces, for example "P C D". All four text getters
	 * overwrite the shared selectedText field.
	 */
	public String getSelectedText(){
		selectedText=provincePicker.getSelectedText()+" "+cityNumberPicker.getSelectedText()+" "+countyPicker.getSelectedText();
		return selectedText;
	}
	
	public String getProvinceText(){
		selectedText=provincePicker.getSelectedText();
		return selectedText;
	}
	
	public String getCityText(){
		selectedText=cityNumberPicker.getSelectedText();
		return selectedText;
	}
	
	public String getCountyText(){
		selectedText=countyPicker.getSelectedText();
		return selectedText;
	}
	
	/**
	 * Each index getter re-reads its wheel and caches the result in the matching index field.
	 */
	public int getProvinceIndex(){
		provinceIndex=provincePicker.getSelected();
		return provinceIndex;
	}
	
	public int getCityIndex(){
		cityIndex=cityNumberPicker.getSelected();
		return cityIndex;
	}
	
	public int getCountyIndex(){
		countyIndex=countyPicker.getSelected();
		return countyIndex;
	}
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The wheels are bound only here, so updateViews and every getter depend on inflation
		// having finished. Each wheel gets its own CityTouchListener.
		LayoutInflater.from(getContext()).inflate(R.layout.net_city_picker,this); 
		provincePicker=(ScrollerNumberPicker)this.findViewById(R.id.province);
		cityNumberPicker=(ScrollerNumberPicker)this.findViewById(R.id.city);
		countyPicker=(ScrollerNumberPicker)this.findViewById(R.id.couny);
		

		this.provincePicker.setOnTouchListener(new CityTouchListener(this));
		this.cityNumberPicker.setOnTouchListener(new CityTouchListener(this));
		this.countyPicker.setOnTouchListener(new CityTouchListener(this));
		
	}

}
