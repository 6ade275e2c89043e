package com.zx.logistic.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static String format2(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
