/*
 * Two-wheel plate picker with shortPlatePicker and numberPicker, both bound in onFinishInflate.
 * Each constructor posts message 2 to CarNumberHandler instead of touching the wheels, which are
 * still null at that point. getPlateNumber reads both wheels and joins their texts.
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

public class CarNumberPicker extends LinearLayout {
	private String TAG="CarNumberPicker";
	private Context context;
	ScrollerNumberPicker shortPlatePicker; 
	ScrollerNumberPicker numberPicker;
	PickerCallback2 listener;
	private String cachedPlate;
	/**
	 * Both indexes start at -1, below any valid wheel index.
	 */
	int provinceIndex=-1;
	int numberIndex=-1;
	String[] provinceChars=new String[]{"京","津","沪","渝","冀","晋","辽","吉","黑","苏", "浙","皖","闽","赣","鲁","豫","鄂","湘",
            "粤","琼","川","黔","滇","贵","云","陕","秦","甘","陇","青", "藏","桂","蒙",   "宁", "新","蜀"};
	String[] letters=new String[] { "A", "B", "C", "D", "E","F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P","Q", "R", "S", "T", "U", "V", "W", "X", "Y","Z" };
	ArrayList<String> provinceList = null;
	ArrayList<String> letterList = null;
	Handler handler=new CarNumberHandler(this);
	
	public CarNumberPicker(Context context) {
		super(context);
		this.context=context;
		postInit();
	}

	public CarNumberPicker(Context context, AttributeSet attrs) {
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
	 * Joins the two selected texts with no separator: wheels showing "A" and "12345" give
	 * "A12345". The result is also kept in cachedPlate. Both wheels must already be bound by
	 * onFinishInflate.
	 */
	public String getPlateNumber(){
		cachedPlate=shortPlatePicker.getSelectedText()+(numberPicker.getSelectedText());
		return cachedPlate;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(
				R.layout.net_car_number_picker, this);
		this.shortPlatePicker = (ScrollerNumberPicker) this
				.findViewById(R.id.carShortNumber);
		this.numberPicker = (ScrollerNumberPicker) this.findViewById(R.id.carNumber);

		// Each wheel gets its own CarNumberTouchListener built over this picker.
		this.shortPlatePicker.setOnTouchListener(new CarNumberTouchListener(this));
		this.numberPicker
				.setOnTouchListener(new CarNumberTouchListener(this));
	}
}
