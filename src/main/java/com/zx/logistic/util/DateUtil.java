/*
 * Formats dates with SimpleDateFormat in the default time zone. format applies any pattern the
 * caller gives to any date, building a new formatter on each call.
 */
package com.zx.logistic.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String getCurrentDate(){
		// A fresh formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
		// Uses the default time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		Date curDate = new Date(System.currentTimeMillis());
		return simpleDateFormat.format(curDate);
	}
}
