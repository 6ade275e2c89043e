/*
 * Abstract single-wheel picker whose options are the names stored under the subclass's type code.
 * The constructor fills items from the local static-data table, or starts a CarTypeLoader that
 * fetches and appends them. Either path then posts message 2, and SinglePickerHandler copies items
 * into typePicker. Each selection posts message 1, which reaches callback.
 */
package com.zx.logistic.view.address.picker;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zx.logistic.R;
import com.zx.logistic.cache.SysStaticDataDbUtil;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.Logger;
import com.zx.logistic.view.addresspicker.ScrollerNumberPicker;

import java.util.ArrayList;

public abstract class BaseSinglePicker extends LinearLayout {
	String TAG="BaseSinglePicker";
	private Context context;
	
	ScrollerNumberPicker typePicker; 
	
	/**
	 * Index of the last selection reported to SinglePickerScrollListener; -1 means none yet, so
	 * the first selection always counts as a change.
	 */
	int lastIndex=-1;
	
	private String selectedValue;

	ArrayList<String> items = new ArrayList<String>();
	
	Handler handler=new SinglePickerHandler(this);;
	
	PickerCallback callback;

	
	public BaseSinglePicker(Context context) {
		super(context);
		this.context=context;
		loadItems();
	}

	public BaseSinglePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		loadItems();
	}

	
	/**
	 * The cached path replaces items with the query result, while the server path leaves the empty
	 * list for the loader to append to. The wheel is filled through the handler because typePicker
	 * is still null inside the constructor and is bound only in onFinishInflate.
	 */
	private void loadItems(){
		SysStaticDataDbUtil dataDbUtil=SysStaticDataDbUtil.getInstance(getContext());
		Logger.debug(TAG, "dataDbUtil.isExistInSysStaticDataByType(getType()):"+dataDbUtil.isExistInSysStaticDataByType(getTypeCode()));
		if (!dataDbUtil.isExistInSysStaticDataByType(getTypeCode())) {
			loadFromServer();
		}else{
			items=dataDbUtil.queryNamesByType(getTypeCode());
			Message msg=new Message();
			msg.what=2;
			handler.sendMessage(msg);
		}
	}
	
	private void loadFromServer(){
		CarTypeLoader loader= new CarTypeLoader(this, AppUtil.getContext());
		loader.execute();
	}

	/**
	 * Reads the wheel's current text on each call, so it needs onFinishInflate to have bound
	 * typePicker.
	 */
	public String getSelectedValue(){
		selectedValue=typePicker.getSelectedText();
		return selectedValue;
	}
	
	public abstract String getTypeCode();
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.net_base_car_picker,this); 
		typePicker=(ScrollerNumberPicker)this.findViewById(R.id.carType);
		
		this.typePicker.setOnTouchListener(new EmptyTouchListener(this));

	}

}
