/*
 * Single-wheel picker over the five fixed period options in dateOptions. Each constructor posts
 * message 2 to DateNumberHandler rather than touching datePicker, which is bound only in
 * onFinishInflate. getSelectedDate reads the wheel's current text.
 */
package com.zx.logistic.view.address.picker;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zx.logistic.R;
import com.zx.logistic.view.addresspicker.ScrollerNumberPicker;

import java.util.ArrayList;

public class DateNumberPicker extends LinearLayout {
	private String TAG="CarNumberPicker";
	private Context context;
	/**
	 * 选择器控件
	 */
	ScrollerNumberPicker datePicker; 
	/**
	 * 上一次滚动结束后的选择项索引
	 */
	int lastIndex=-1;
	/**
	 * 选中选项
	 */
	private String selectedDate;
	
	/** * 选择项索引*/	
	private int selectedIndex=-1;	

	
	/**
	 * 待选项
	 */
	String[] dateOptions=new String[]{"两天内","一周内","两周内","三周内","一个月内"};

	/**
	 * 字符列表缓存
	 */
	ArrayList<String> dateList = null;
	
	/** * 主线程消息处理*/
	Handler handler=new DateNumberHandler(this);
	
	DatePickerCallback listener;

	
	public DateNumberPicker(Context context) {
		super(context);
		this.context=context;
		postInit();
	}

	public DateNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		postInit();
	}

	private void postInit(){
		
		Message msg=new Message();
		msg.what=2;
		handler.sendMessage(msg);
	}
	
	/**
	 * Re-reads the wheel each call and keeps the text in selectedDate; datePicker must already be
	 * bound by onFinishInflate.
	 */
	public String getSelectedDate(){
		selectedDate=datePicker.getSelectedText();
		return selectedDate;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(
				R.layout.date_number_picker, this);
		datePicker = (ScrollerNumberPicker) this
				.findViewById(R.id.dateNumber);

		// The touch listener is built over this picker, so it can see the picker's fields.
		this.datePicker.setOnTouchListener(new DateTouchListener(this));

	}
	
	
	
}
