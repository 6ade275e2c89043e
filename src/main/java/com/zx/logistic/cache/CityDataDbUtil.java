/*
 * Caches a province, city and district hierarchy in the city_data table of SysStaticData.db,
 * through one lazily created shared instance that holds an open database. Each row has a TEXT id,
 * a parent pId and a type tag taken from the three type fields below. Queries either list names,
 * map names to ids for one type, or group one type's rows by parent. insertCities writes a batch
 * and then adds fixed "全境" rows under city and province ids. It records isDataPrepared in the
 * default SharedPreferences only when its failure count is zero.
 */
package com.zx.logistic.cache;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.zx.logistic.bean.CityInfo;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityDataDbUtil {
	/**
	 * The database is opened once in the constructor and reused by every method until finalize
	 * closes it.
	 */
	private StaticDataDbHelper dbHelper=null;
	private SQLiteDatabase database = null;
	private SharedPreferences preferences;
	/**
	 * These three values are matched against the type column by the queries and by
	 * insertRootEntries.
	 */
	private String provinceType="SYS_PROVINCE";
	private String cityType="SYS_CITY";
	private String districtType="SYS_DISTRICT";
	/**
	 * Created on the first getInstance call and kept reachable by this static field afterwards.
	 */
	static CityDataDbUtil instance=null;
	private CityDataDbUtil(Context context){
		dbHelper=new StaticDataDbHelper(context);
		database=dbHelper.getReadableDatabase();
		// The preferences come from AppUtil.getContext(), not from the context argument.
		preferences = PreferenceManager
				.getDefaultSharedPreferences(AppUtil.getContext());
	}
	
	/**
	 * Only the first caller's context builds the instance; later calls return it whatever context
	 * they pass.
	 */
	public static CityDataDbUtil getInstance(Context context){
		if(instance==null){
			instance=new CityDataDbUtil(context);
		}
		return instance;
	}

	
	/**
	 * Groups the rows of one type by pId. For example, rows (id "1", pId "A"), (id "2", pId "A")
	 * and (id "3", pId "B") give {A: [1, 2], B: [3]}. A type with no rows gives an empty map, and
	 * an exception gives null.
	 */
	public HashMap<String, List<CityInfo>> queryCityMap(String cityType){
		Cursor cursor=null;
		try {
			// id is a TEXT column, so the ordering is by string: "10" sorts before "9".
			cursor=database.query("city_data", null, "type=?", new String[]{String.valueOf(cityType)}, null, null,"id");
			String cityName=null;
			CityInfo cityInfo=null;
			String pId=null;
			List<CityInfo> list=null;
			HashMap<String, List<CityInfo>> result=new HashMap<String, List<CityInfo>>();
			while(cursor.moveToNext()){
				cityInfo=new CityInfo();
				cityInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				pId=cursor.getString(cursor.getColumnIndex("pId"));
				cityInfo.setpId(pId);
				cityName=cursor.getString(cursor.getColumnIndex("name"));
				cityInfo.setName(cityName);
				cityInfo.setType(cursor.getString(cursor.getColumnIndex("type")));
				// Fetch or create the parent's list; putting it back each time only re-stores the
				// same list.
				list=result.get(pId);
				if(list==null){
					list=new ArrayList<CityInfo>();	
				}
				list.add(cityInfo);
				result.put(pId, list);
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null)cursor.close();
		}
		// Reached only when the query or reading a row threw.
		return null;
	}
	
	/**
	 * True when the table holds any row of any type; a failed query yields false.
	 */
	public boolean hasCityData(){
		Cursor cursor=null;
		boolean result=false;
		Logger.debug("CityDataDbUtil", "hasCityData");
		try {
			cursor=database.query("city_data", null, null, null, null, null, null);
			if(cursor.getCount()>0){
				result=true;
			}
			
		} catch (Exception e) {
		     e.printStackTrace();
		}finally{
			if(cursor!=null)cursor.close();
		}
		
		Logger.debug("CityDataDbUtil", "hasCityData result:"+result);
		return result;
	}
	
	public ArrayList<String> queryProvinceNames(){
		ArrayList<String> provinceNames=new ArrayList<String>();
		Cursor cursor=null;
		try {
			// Names come back in table order; a province with a duplicate name appears twice.
			cursor=database.query("city_data", null, "type='"+provinceType+"'", null, null, null,null);
			while(cursor.moveToNext()){
				provinceNames.add(cursor.getString(cursor.getColumnIndex("name")));
			}
			return provinceNames;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null)cursor.close();
		}
		return null;
	}
	
	/**
	 * Maps name to id. Rows with the same name overwrite each other, so the last one in id order
	 * wins. All "全境" city rows collapse into one key that maps to "0".
	 */
	public HashMap<String, String> queryCityIds(){
		Cursor cursor=null;
		try {
			HashMap<String, String> cityIds=new HashMap<String, String>();
			cursor=database.query("city_data", null, "type='"+cityType+"'", null, null, null,"id");
			while(cursor.moveToNext()){
				cityIds.put(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("id")));
			}
			return cityIds;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null)cursor.close();
		}
		return null;
	}
	
	/**
	 * Returns the number of rows whose insert returned -1, which is how SQLiteDatabase.insert
	 * reports a failure.
	 */
	public int insertCities(List<CityInfo> infos){
		int count=0;
		for(CityInfo info:infos){
			long result=0;
			try {
				ContentValues values=new ContentValues();
				values.put("name", info.getName());
				values.put("id", info.getId());
				values.put("pId", info.getpId());
				values.put("type",info.getType());
				result=database.insert("city_data",null,values);
				Logger.debug("CityDataDbUtil", "insertCityDatas getName :"+info.getName()+",insert result:"+result);
				
			} catch (Exception e) {
				Logger.debug("CityDataDbUtil", "insertNotifyInfos Exception: "+e.getMessage());
			}finally{
				if(result==-1){
					count++;  //插入失败加1
				}
			}
		}
		// Runs after the batch, so the id lookups inside it see the cities and provinces just
		// written.
		count=count+insertRootEntries();
		Logger.debug("CityDataDbUtil", "insertNotifyInfos count:"+count);
		// A nonzero count leaves the flag unchanged.
		if(count==0){
			SharedPreferences.Editor editor=preferences.edit();
			editor.putBoolean("isDataPrepared", true);
			editor.commit();
		}
		return count;
	}
	
	/**
	 * Order: a "全境" district row under each city id, then one district row under pId "0", then a
	 * "全境" city row under each province id. Every row added here has id 0.
	 */
	private int insertRootEntries(){
		int count=0;
		Cursor cursor=null;
		try {
			insertDefaultEntries(cursor, cityType, count, districtType);
			long result=0;
			try {
				ContentValues values=new ContentValues();
				values.put("name", "全境");
				values.put("id", 0);
				values.put("pId", "0");
				values.put("type",districtType);
				result=database.insert("city_data",null,values);
				
			} catch (Exception e) {
				Logger.debug("CityDataDbUtil", "insertNotifyInfos Exception: "+e.getMessage());
			}finally{
				if(result==-1){
					count++;  //插入失败加1
				}
			}
			insertDefaultEntries(cursor, provinceType, count, cityType);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null)cursor.close();
		}
		return count;
	}
	
	/**
	 * Reads all matching ids into a list first and only then inserts. For example, provinces "11"
	 * and "12" with SYS_CITY give two rows: ("全境", 0, "11", SYS_CITY) and ("全境", 0, "12",
	 * SYS_CITY).
	 */
	private void insertDefaultEntries(Cursor cursor,String type,int count,String toBeInsertInfoType){
		ArrayList<String> ids = new ArrayList<String>();
		cursor=database.query("city_data", null, "type='" + type + "'",
				null, null, null, null);
		while (cursor.moveToNext()) {
			ids.add(cursor.getString(cursor.getColumnIndex("id")));
		}
		for (String id : ids) {
			long result=0;
			try {
				ContentValues values=new ContentValues();
				values.put("name", "全境");
				values.put("id", 0);
				values.put("pId", id);
				values.put("type",toBeInsertInfoType);
				result=database.insert("city_data",null,values);
				
			} catch (Exception e) {
				Logger.debug("CityDataDbUtil", "insertNotifyInfos Exception: "+e.getMessage());
			}finally{
				if(result==-1){
					count++;  //插入失败加1
				}
			}
		}
		
	}
	
	/**
	 * Deletes rows of every type. It returns true only if at least one row went, so an empty table
	 * gives false. The isDataPrepared preference is left as it is.
	 */
	public boolean clearCityData(){
		long result=database.delete("city_data", null, null);
		if(result>0){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Maps province name to id, with the last row in id order winning for duplicate names; null on
	 * exception.
	 */
	public HashMap<String, String> queryProvinceIds() {
		Cursor cursor=null;
		try {
			HashMap<String, String> provinceIds=new HashMap<String, String>();
			cursor=database.query("city_data", null, "type='"+provinceType+"'", null, null, null,"id");
			while(cursor.moveToNext()){
				provinceIds.put(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("id")));
			}
			return provinceIds;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null)cursor.close();
		}
		return null;
	}
	
	/**
	 * All "全境" district rows share one name, so they collapse into a single key that maps to "0".
	 */
	public HashMap<String, String> queryDistrictIds(){
		Cursor cursor=null;
		try {
			HashMap<String, String> districtIds=new HashMap<String, String>();
			cursor=database.query("city_data", null, "type='"+districtType+"'", null, null, null,"id");
			while(cursor.moveToNext()){
				districtIds.put(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("id")));
			}
			return districtIds;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null)cursor.close();
		}
		return null;
	}
	
	@Override
	public void finalize() {
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if(database!=null){
			database.close();
		}
		database=null;
	}
}
