/*
 * Single-column picker view filled from the "area0" object of the area.json asset. The
 * constructors parse the asset into areas. onFinishInflate then inflates net_city_picker, feeds
 * areas through AddressPickerCache.loadAddresses into the picker, starts at index 1 and attaches a
 * PickerListener. That listener writes selectedPosition and posts to handler, which forwards to
 * listener.
 */
package com.zx.logistic.view.addresspicker.picker;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zx.logistic.R;
import com.zx.logistic.util.AddressPickerCache;
import com.zx.logistic.view.addresspicker.AddressItem;
import com.zx.logistic.util.FileUtil;
import com.zx.logistic.view.addresspicker.ScrollerNumberPicker;

import java.util.ArrayList;
import java.util.List;

public class SinglePicker extends LinearLayout {

	/**
	 * Package-private so PickerListener can read its size and reset it.
	 */
	ScrollerNumberPicker provincePicker;
	/**
	 * 记录上一次选择的位置
	 */
	int selectedPosition = -1;
	private List<AddressItem> areas = new ArrayList<AddressItem>();
	private static ArrayList<String> cityNames = new ArrayList<String>();

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.net_city_picker, this);
		areaManager = AddressPickerCache.getInstance();

		provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);

		// Relies on loadAreas having run in the constructor, since this callback follows
		// construction.
		provincePicker.setData(areaManager.loadAddresses(areas));
		provincePicker.setDefault(1);

		provincePicker.setOnSelectListener(new PickerListener(this));

	}

	private Context context;
	private String tag = "CarNumberPicker";

	public SinglePicker(Context context) {
		super(context);
		this.context = context;
		loadAreas();//加载地址
	}

	public SinglePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		loadAreas();//加载地址
	}

	/**
	 * Exceptions from reading or parsing the asset are not caught here, so they leave the
	 * constructor.
	 */
	private void loadAreas() {
		String json = FileUtil.readAsset(context, "area.json");
		areas = new AreaParser().parseAreas(json, "area0");
	}

	/**
	 * A no-argument Handler binds to the Looper of the thread creating the view, so the callback
	 * runs on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (null != listener) {
				listener.onDataReady(true);
			}
		}
	};

	/**
	 * Null until assigned from inside this package; the handler then skips the callback.
	 */
	LoadCallback listener;
	private AddressPickerCache areaManager;

}
