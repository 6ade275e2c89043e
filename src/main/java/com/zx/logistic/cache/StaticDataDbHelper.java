/*
 * Defines the SysStaticData.db schema used by CityDataDbUtil and SysStaticDataDbUtil. It holds a
 * city_data table for the region hierarchy and a sys_static_data table for coded option lists,
 * each keyed by its own autoincrement _id.
 */
package com.zx.logistic.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StaticDataDbHelper extends SQLiteOpenHelper {

	/**
	 * This name and the version 1 passed to super select the file; raising the version makes
	 * SQLiteOpenHelper call onUpgrade.
	 */
	private static String databaseName="SysStaticData.db";
	public StaticDataDbHelper(Context context) {
		super(context, databaseName, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is a plain TEXT column apart from the key _id, so repeated ids such as the 0 of "全境"
		// rows are allowed.
		db.execSQL(
				new StringBuilder("CREATE TABLE IF NOT EXISTS ")
				.append("city_data")
				.append(" ( _id INTEGER PRIMARY KEY AUTOINCREMENT,"
						  + "name TEXT,"
						  + "type TEXT," 
						  + "pId TEXT,"
						  +"id TEXT"
						  + " );")
				.toString());
		
		db.execSQL(
				new StringBuilder("CREATE TABLE IF NOT EXISTS ")
				.append("sys_static_data")
				.append(" ( _id INTEGER PRIMARY KEY AUTOINCREMENT,"
						  + "CODE_NAME TEXT,"
						  + "CODE_TYPE TEXT," 
						  + "CODE_VALUE INTEGER,"
						  +"SORT_ID INTEGER"
						  + " );")
				.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS city_data");
		db.execSQL("DROP TABLE IF EXISTS sys_static_data");
		onCreate(db);
	}

}
