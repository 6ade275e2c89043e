/*
 * Single-wheel picker over the two fixed options in options. Each constructor posts message 2 to
 * GoodsIsBiddHandler rather than touching biddPicker, which is bound only in onFinishInflate.
 * getSelectedValue reads the wheel's current text.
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

public class GoodsIsBiddPicker extends LinearLayout {
	private String TAG="CarNumberPicker";
	private Context context;
	/**
	 * 选择器控件
	 */
	ScrollerNumberPicker biddPicker; 
	/**
	 * 上一次滚动结束后的选择项索引
	 */
	int lastIndex=-1;
	/**
	 * 选中选项
	 */
	private String selectedText;
	
	/** * 选择项索引*/	
	private int selectedIndex=-1;	

	
	/**
	 * 待选项
	 */
	String[] options=new String[]{"竞价","非竞价"};

	/**
	 * 字符列表缓存
	 */
	ArrayList<String> optionList = null;
	
	/** * 主线程消息处理*/
	Handler handler=new GoodsIsBiddHandler(this);
	
	GoodsPickerCallback listener;

	
	public GoodsIsBiddPicker(Context context) {
		super(context);
		this.context=context;
		postInit();
	}

	public GoodsIsBiddPicker(Context context, AttributeSet attrs) {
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
	 * Re-reads the wheel each call and keeps the text in selectedText; biddPicker must already be
	 * bound by onFinishInflate.
	 */
	public String getSelectedValue(){
		selectedText=biddPicker.getSelectedText();
		return selectedText;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(
				R.layout.net_goodsbidd_picker, this);
		biddPicker = (ScrollerNumberPicker) this
				.findViewById(R.id.goodsBiddPickerNumber);

		// The touch listener is built over this picker, so it can see the picker's fields.
		this.biddPicker
				.setOnTouchListener(new GoodsTouchListener(this));

	}

	
	
}
