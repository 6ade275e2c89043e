/*
 * Shows the user's car sources in a pull-to-refresh list and narrows them by publish status and by
 * how many days ago each one was published. allItems holds the entries loaded so far and
 * filteredItems holds the rows the adapter shows. filterItem decides for each entry whether it is
 * shown, and applyFilter rebuilds filteredItems from allItems using the pubSts and statusDate last
 * confirmed in the two picker dialogs. Loads run through CarSourceLoadCallback: they restart at
 * page 1 on resume and on pull-down, and move to the next page on load-more. pageState chooses
 * which of the loading, error, empty or list views is visible.
 */
package com.zx.logistic.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.bean.MyCarSourceBean;
import com.zx.logistic.bean.MyCarSourceItem;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.Logger;
import com.zx.logistic.view.address.picker.CarPubStatusPicker;
import com.zx.logistic.view.address.picker.DateNumberPicker;
import com.zx.logistic.view.definelistview.XListView;
import com.zx.logistic.view.definelistview.XListViewListener;
import com.zx.logistic.view.dialog.CityPickDialog;
import com.zx.logistic.view.dialog.DialogHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * The activity is the click listener for the header, the three filter bars and the dialog buttons,
 * and the XListView refresh listener, so user input ends in onClick, onRefresh or onLoadMore.
 */
public class MyCarSourceActivity extends BaseTitleActivity implements XListViewListener{

	/**
	 * Rows shown in the list; rebuilt from allItems each time a filter is confirmed.
	 */
	LinkedList<MyCarSourceItem> filteredItems = new LinkedList<MyCarSourceItem>();
	/**
	 * Unfiltered entries gathered across pages; cleared on resume and on pull-down.
	 */
	LinkedList<MyCarSourceItem> allItems = new LinkedList<MyCarSourceItem>();
	MyCarSourceBean carSourceBean;
	CarSourceAdapter adapter;
	
	XListView listView;
	private FrameLayout pageError,pageLoading,pageEmpty;
	private RelativeLayout rlCarSource,rlCarStatus,rlCarPublishStatus;
	private TextView tvCarStatus,tvCarPublishStatus;
	
	/**
	 * Page number for the next load; it starts at 1 and onLoadMore raises it before loading.
	 */
	int page=1;
	boolean hasMore = true;
	private CityPickDialog statusSpinner;
	private CityPickDialog publishStatusSpinner;
	/**
	 * Maps each age label to a limit in days, for example 一周内 to 7; confirming the age picker
	 * looks up the chosen label here.
	 */
	private HashMap<String, Integer> dateMap;
	private DateNumberPicker carStatusPicker;
	private CarPubStatusPicker carPubStatusPicker;
	/**
	 * Last confirmed publish status and age label; an empty string means that filter is off.
	 */
	String pubSts="";
	String statusDate="";
	/**
	 * Age limit in days for statusDate, set from dateMap when the age picker is confirmed and read
	 * by filterItem.
	 */
	private int day;
	/**
	 * Screen state: 0 or 1 loading, 3 error, 4 empty, 5 list.
	 */
	int pageState = 0;
	boolean fromGoodsDetail = false;
	static boolean sPendingReload=false;
	private SharedPreferences prefs;
	private  boolean isComFromPubCar=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycar_source);	
		
		// Without extras, fromGoodsDetail stays false and the title is 我的车源.
		if(getIntent().getExtras() != null){
			fromGoodsDetail = getIntent().getExtras().getBoolean("fromGoodsDetail");
		}
		if(fromGoodsDetail){
			setHeader(0, this, "选择车源", 0, null);
		}else{
			setHeader(0, this, "我的车源", 0, null);
		}
		initViews();
        dateMap = new HashMap<String, Integer>();
        dateMap.put("两天内", 2);
		dateMap.put("一周内", 7);
		dateMap.put("两周内", 14);
		dateMap.put("三周内", 21);
		dateMap.put("一个月内", 31);
		rlCarStatus.setOnClickListener(this);
		rlCarPublishStatus.setOnClickListener(this);
		rlCarSource.setOnClickListener(this);
		
		prefs=PreferenceManager.getDefaultSharedPreferences(AppUtil.getContext());
		isComFromPubCar=prefs.getBoolean("isComFromPubCar", false);
	}

	@Override
	protected void onResume() {
		// Both lists are emptied and reloaded from page 1 every time the screen comes back to the
		// foreground, not only on first creation.
		filteredItems.clear();
		allItems.clear();
		page = 1;
		loadPage(0);
		super.onResume();
	}
	private void loadPage(int mode){
		new CarSourceLoadCallback(this,this,mode).execute();
	}
	/**
	 * addPos 1 puts the item at the head; any other value appends it, which applyFilter uses with
	 * -1 to keep the order of allItems.
	 */
	private void addItem(int addPos, MyCarSourceItem item){
		if(addPos == 1){
			filteredItems.addFirst(item);
		}else{
			filteredItems.addLast(item);
		}
	}
	/**
	 * Adds item to filteredItems when it passes both filters. An empty status or date disables
	 * that filter, and 全部 as status matches every publish status.
	 */
	final void filterItem(final MyCarSourceItem item ,final String status, final String date,final int addPos){
		SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String pubTime=item.getPubTime();
		Date pubDate=null;
		try {
			pubDate=df.parse(pubTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The age in whole days is truncated, not rounded: an entry published 3.5 days ago gives
		// 3, so it passes a 两天内 limit of 2 only if its age is at most 2.
		long time=pubDate.getTime();
		long timeDiff=System.currentTimeMillis()-time;
		timeDiff=timeDiff/1000/60/60/24;
		// The field day holds the selected limit, which the comparisons read as
		// MyCarSourceActivity.this.day.
		int ageDays=(int)timeDiff;
		// The four branches cover no filter, status only, age only, and both filters.
		if ("".equals(status) && "".equals(date)) {
			addItem(addPos, item);
		}else if(!("".equals(status)) && "".equals(date)){
			if ("全部".equals(status)) {
				addItem(addPos, item);
			}else{
				if (item.getPubSts().equals(status)) {
					addItem(addPos, item);
				}
			}
		}else if ("".equals(status) && !("".equals(date))) {
			Logger.debug("MyCarSourceActivity", "day:"+ageDays+",date2:"+MyCarSourceActivity.this.day);
			if(ageDays <= MyCarSourceActivity.this.day){
				addItem(addPos, item);
			}
		}else{
			// With both filters set, the item must pass the age limit and either status 全部 or a
			// matching getPubSts.
			if ("全部".equals(status) && ageDays <= MyCarSourceActivity.this.day) {
				addItem(addPos, item);
			}else if (item.getPubSts().equals(status) && ageDays <= MyCarSourceActivity.this.day) {
				addItem(addPos, item);
			}
			
		}
	}
	private void initStatusPicker(CityPickDialog dialog) {
		View view=dialog.getContentView();
		TextView carStatusCancel=(TextView) view.findViewById(R.id.carStatusCancel);
		TextView carStatusConfirm=(TextView) view.findViewById(R.id.carStatusConfirm);
		carStatusPicker=(DateNumberPicker) view.findViewById(R.id.carStatusPicker);
		carStatusCancel.setOnClickListener(this);
	    carStatusConfirm.setOnClickListener(this);
	}
	
	/**
	 * Rebuilds the shown rows from every loaded entry and then updates the empty or list view.
	 */
	private void applyFilter(final String state, final String date){
		filteredItems.clear();
		for (MyCarSourceItem item : allItems) {
			// 根据条件选择是否显示
			filterItem(item,state,date,-1);
		}
		updateListState();
	}
	private void initPublishStatusPicker(CityPickDialog dialog) {
		
		View view=dialog.getContentView();
		TextView canelTV=(TextView) view.findViewById(R.id.canelTV);
		TextView confirmTV=(TextView) view.findViewById(R.id.confirmTV);
		carPubStatusPicker=(CarPubStatusPicker) view.findViewById(R.id.carPublishStatus);
		canelTV.setOnClickListener(this);
	    confirmTV.setOnClickListener(this);
	}
	
	/**
	 * Exactly one view is visible for states 0, 1, 3, 4 and 5; for state 2 all four are hidden.
	 */
	final void refreshPageState() {
		pageLoading.setVisibility(pageState == 0 || pageState == 1 ? View.VISIBLE : View.INVISIBLE);
		pageError.setVisibility(pageState == 3 ? View.VISIBLE : View.INVISIBLE);
		pageEmpty.setVisibility(pageState == 4 ? View.VISIBLE : View.INVISIBLE);
		listView.setVisibility(pageState == 5 ? View.VISIBLE : View.INVISIBLE);
	}
	private void initViews() {
		pageError = (FrameLayout) findViewById(R.id.pageError);
		pageLoading = (FrameLayout) findViewById(R.id.pageLoading);
		pageEmpty = (FrameLayout) findViewById(R.id.pageEmpty);
		listView = (XListView) findViewById(R.id.myXlistview);
		rlCarSource=(RelativeLayout) findViewById(R.id.carAllSourceRL);
		rlCarStatus=(RelativeLayout) findViewById(R.id.myCarStatusRL);
		rlCarPublishStatus=(RelativeLayout) findViewById(R.id.myCarPublishStatusRL);
		tvCarStatus=(TextView) findViewById(R.id.myCarStatusTV);
		tvCarPublishStatus=(TextView) findViewById(R.id.myCarPublishStatusTV);
		adapter = new CarSourceAdapter(this);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(true);
		listView.setRefreshListener(MyCarSourceActivity.this);
		
		pageError.setOnClickListener(this);
	}

	/**
	 * An empty filteredItems shows the empty page instead of the list; the adapter is then told to
	 * redraw.
	 */
	final void updateListState(){
		if(filteredItems.size() > 0){
			pageState = 5;
		}else{
			pageState = 4;
		}
		refreshPageState();
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onRefresh() {
		// Pull-down reloads from page 1, like returning to the screen.
		filteredItems.clear();
		allItems.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		loadPage(0);
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the load starts. When nothing more is expected, both list
		// indicators are stopped so the pull gesture does not stay pending.
		if(hasMore) {
			page++;
			loadPage(0);
		}else {
			AppUtil.showToast("没有了", this);
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
		case R.id.btn_left_ll:
			finish();
			break;
		// Shows every loaded entry but keeps pubSts and statusDate, so the next confirmed picker
		// applies both stored filters again.
		case R.id.carAllSourceRL:			
			filteredItems.clear();
			filteredItems.addAll(allItems);
			updateListState();
			break;
		case R.id.myCarStatusRL:
			statusSpinner=DialogHelper.showDialog(this, R.layout.net_car_status_pick_dialog);
			initStatusPicker(statusSpinner);
			break;
		case R.id.myCarPublishStatusRL:
			publishStatusSpinner=DialogHelper.showDialog(this, R.layout.car_publish_status_pick_dialog);
			initPublishStatusPicker(publishStatusSpinner);
			break;
		case R.id.carStatusCancel:
			statusSpinner.dismiss();
			break;
		// day must be set before applyFilter because filterItem reads it; the current pubSts is
		// reapplied together with the new age label.
		case R.id.carStatusConfirm:
			statusSpinner.dismiss();
			statusDate = carStatusPicker.getSelectedDate();
			day = dateMap.get(statusDate);
			applyFilter(pubSts, statusDate);
			tvCarStatus.setText(statusDate);
			break;
		case R.id.canelTV:
			publishStatusSpinner.dismiss();
			break;
		// The new status is combined with the age label chosen earlier, if any.
		case R.id.confirmTV:
			publishStatusSpinner.dismiss();
			pubSts = carPubStatusPicker.getSelectedValue();
			applyFilter(pubSts, statusDate);
			tvCarPublishStatus.setText(pubSts);
			break;
		// Tapping the error page shows the loading view and loads the current page again without
		// clearing the lists.
		case R.id.pageError:
			pageState = 1;
			refreshPageState();
			loadPage(0);
			break;
		default:
			break;
		}
		
	}
	
	
}
