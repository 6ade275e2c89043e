/*
 * Wraps a DatePickerDialog that opens on a date parsed once at construction and writes the chosen
 * date into a TextView as zero-padded text.
 */
package com.zx.logistic.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选择：以 yyyy年MM月dd日 的日期打开，选中后以 yyyy-MM-dd 写入文本框
 */
public class DatePickerHelper {

	private final Activity activity;
	private final Calendar calendar = Calendar.getInstance();

	public DatePickerHelper(Activity activity, String initDate) {
		this.activity = activity;
		try {
			// Parses with the default locale and time zone. Any failure, including a null
			// initDate, leaves the calendar at the current date.
			calendar.setTime(new SimpleDateFormat("yyyy年MM月dd日").parse(initDate));
		} catch (Exception e) {
			// 保持今天
		}
	}

	public void showDialog(final TextView textView) {
		new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// Calendar months are zero-based, so picker month 0 is written as 01. The dialog
				// opens on the constructor's date, not on the TextView's current text.
				textView.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}
