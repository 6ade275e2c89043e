/*
 * Stores and reads coded option lists in sys_static_data, each list tagged by a CODE_TYPE string,
 * through one lazily created shared instance that holds an open database. Rows carry a display
 * name, a value and a SORT_ID. Reads return names in SORT_ID order, or name-to-value and
 * value-to-name maps for one type. insertStaticData writes a list and sets a per-type prepared
 * flag only when no insert failed; deleteByType removes one type's rows.
 */
package com.zx.logistic.cache;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.zx.logistic.bean.CarTypePickerItemBean;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SysStaticDataDbUtil{
	private StaticDataDbHelper dbHelper=null;
	private SQLiteDatabase database = null;
	private SharedPreferences preferences;
	/**
	 * Built on the first getInstance call; later calls ignore their context argument.
	 */
	static SysStaticDataDbUtil instance=null;
	private SysStaticDataDbUtil(Context context){
		dbHelper=new StaticDataDbHelper(context);
		database=dbHelper.getReadableDatabase();
		preferences = PreferenceManager
				.getDefaultSharedPreferences(AppUtil.getContext());
	}
	
	public static SysStaticDataDbUtil getInstance(Context context){
		if(instance==null){
			instance=new SysStaticDataDbUtil(context);
		}
		return instance;
	}
	
	/**
	 * True when at least one row has this CODE_TYPE; an exception yields false.
	 */
	public boolean isExistInSysStaticDataByType(String type){
		Cursor cursor=null;
		boolean result=false;
		Logger.debug("SysStaticDataDbUtil", "isExistInSysStaticDataByType");
		try {
			cursor=database.query("sys_static_data", null, "CODE_TYPE=?", new String[]{String.valueOf(type)}, null, null,"SORT_ID");
			if(cursor.getCount()>0){
				result=true;
			}
			
		} catch (Exception e) {
		     e.printStackTrace();
		}finally{
			if(cursor!=null)cursor.close();
		}
		
		Logger.debug("SysStaticDataDbUtil", "isExistInSysStaticDataByType result:"+result);
		return result;
	}
	
	/**
	 * Names follow SORT_ID order. An unknown type gives an empty list, and an exception gives
	 * null.
	 */
	public ArrayList<String> queryNamesByType(String type){
		ArrayList<String> names=new ArrayList<String>();
		Cursor cursor=null;
		try {
			cursor=database.query("sys_static_data", null, "CODE_TYPE=?", new String[]{String.valueOf(type)}, null, null,"SORT_ID");
			while(cursor.moveToNext()){
				names.add(cursor.getString(cursor.getColumnIndex("CODE_NAME")));
			}
			return names;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null)cursor.close();
		}
		return null;
	}
	
	/**
	 * CODE_VALUE is an INTEGER column, and getString returns it as decimal text, so 3 becomes "3".
	 * With no ORDER BY, a duplicate name keeps the value of whichever row the table yields last.
	 */
	public HashMap<String, String> queryNameValueMap(String type) {
		Cursor cursor=null;
		HashMap<String, String> codeValues=new HashMap<String, String>();
		try {
			cursor=database.query("sys_static_data", null, "CODE_TYPE=?", new String[]{String.valueOf(type)}, null, null,null);
			while(cursor.moveToNext()){
				codeValues.put(cursor.getString(cursor.getColumnIndex("CODE_NAME")), cursor.getString(cursor.getColumnIndex("CODE_VALUE")));
			}
			return codeValues;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null)cursor.close();
		}
		return null;
	}
	
	/**
	 * The inverse of queryNameValueMap; rows that share a value collapse into one key.
	 */
	public HashMap<String, String> queryValueNameMap(String type) {
		Cursor cursor=null;
		HashMap<String, String> codeValues=new HashMap<String, String>();
		try {
			cursor=database.query("sys_static_data", null, "CODE_TYPE=?", new String[]{String.valueOf(type)}, null, null,null);
			while(cursor.moveToNext()){
				String name=cursor.getString(cursor.getColumnIndex("CODE_NAME"));
				codeValues.put(cursor.getString(cursor.getColumnIndex("CODE_VALUE")),name);
			}
			return codeValues;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null)cursor.close();
		}
		return null;
	}
	
	
	/**
	 * Returns the number of failed inserts. Existing rows of the type are kept, so writing the
	 * same list twice stores duplicates. The flag key is the type followed by "dataPrepared", so
	 * type "X" gives "XdataPrepared".
	 */
	public int insertStaticData(List<CarTypePickerItemBean> infos,String type){
		int count=0;
		for(CarTypePickerItemBean info:infos){
			// Starting at -1 means an exception thrown before insert returns is also counted as a
			// failure.
			long result=-1;
			try {
				ContentValues values=new ContentValues();
				values.put("CODE_NAME", info.getCodeName());
				values.put("SORT_ID", info.getSortId());
				values.put("CODE_VALUE", info.getCodeValue());
				values.put("CODE_TYPE",type);
				result=database.insert("sys_static_data",null,values);
				Logger.debug("SysStaticDataDbUtil", "insertNotifyInfos getCodeName :"+info.getCodeName()+",insert result:"+result);
				
			} catch (Exception e) {
				Logger.debug("SysStaticDataDbUtil", "insertNotifyInfos Exception: "+e.getMessage());
			}finally{
				if(result==-1){
					count++;  //插入失败加1
				}
			}
		}
		Logger.debug("SysStaticDataDbUtil", "insertNotifyInfos count:"+count);
		if(count==0){
			SharedPreferences.Editor editor=preferences.edit();
			editor.putBoolean(type+"dataPrepared", true);
			editor.commit();
		}
		return count;
	}

	
	/**
	 * True only when at least one row of the type was removed; the type's prepared flag is not
	 * touched.
	 */
	public boolean deleteByType(String type){
	 long result=	database.delete("sys_static_data", "CODE_TYPE=?", new String[]{String.valueOf(type)});
	 if(result>0){
		 return true;
	 }else{
		 return false;
	 }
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
