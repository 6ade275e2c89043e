/*
 * Lists the user's orders page by page in a pull-to-refresh list, with a state filter and three
 * drop-down popups above it. State names and their codes come from the cached ORDER_STATE table.
 * The selected state and its code go to LoadOrdersTask: once on creation, from page 1 on
 * pull-down, and with the next page on load-more. Tapping a row opens OrderDetailActivity for that
 * order. A car picked in the activity started with request code 200 is sent with VehicleOrderTask.
 * pageState switches between the loading, error, empty and list views.
 */
package com.zx.logistic.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zx.logistic.R;
import com.zx.logistic.bean.OrderBean;
import com.zx.logistic.bean.OrderItemBean;
import com.zx.logistic.bean.OrderMonitorBean;
import com.zx.logistic.cache.SysStaticDataDbUtil;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.Logger;
import com.zx.logistic.view.definelistview.XListView;
import com.zx.logistic.view.definelistview.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class MyOrderActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener, XListViewListener{

	private SysStaticDataDbUtil orderCache;
	OrderListAdapter adapter;
	XListView listView;
	ProgressDialog progressDialog;
	private FrameLayout errorPage,loadingPage,emptyPage;
	private ImageView backIcon;

	String vehicleCode;
	Long changeCarOrderId;
	protected int requestCodeVehicle = 200;
	PopupWindow allOrdersPopup;
	PopupWindow goodsOrderPopup;
	PopupWindow transOrderPopup;
	/**
	 * State name to state code from the cache; selectedStateCode looks names up here.
	 */
	HashMap<String, String> stateMap;
	OrderMonitorBean orderMonitor;
	LinkedList<OrderItemBean> orderItems=new LinkedList<OrderItemBean>();
	boolean hasMore = true;
	int page = 1;
	/**
	 * State names with 全部 put first; the rest follow the HashMap key order, which is not defined.
	 */
	ArrayList<String> stateNames = new ArrayList<String>();
	protected OrderBean orderBean;
	/**
	 * Current filter; both fields start empty, which selects no state.
	 */
	String selectedState = "";
	String selectedStateKey = "";
	int pageState = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorder_activity);
		setHeader(0, this, "我的订单", 0, null);
		findViewById(R.id.btn_left).setOnClickListener(this);


		orderCache = SysStaticDataDbUtil.getInstance(this);
		stateMap = orderCache.queryNameValueMap("ORDER_STATE");
		stateNames.addAll(stateMap.keySet());
		// Inserting at index 0 shifts the cached names down by one.
		stateNames.add(0, "全部");
		Logger.verbose("MyOrderActivity", stateNames.toString());
		initViews();
		// The loading view is shown before the first, unfiltered load starts.
		pageState = 1;
		refreshPageState();
		loadOrders(0, "","");
	}

	final void loadOrders(final int mode, final String orderState, final String orderType){
		// The task receives orderType before orderState, the reverse of this method's parameter
		// order.
		new LoadOrdersTask(this,this,mode,orderType,orderState).execute();
	}

	/**
	 * 换车后或下拉刷新时按当前筛选从第一页重新加载
	 */
	final void reloadOrders() {
		orderItems.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		loadOrders(0, selectedState, selectedStateCode());
	}

	/**
	 * 当前筛选状态的编码："全部"或未选时为 ""
	 */
	final String selectedStateCode() {
		return stateMap.containsKey(selectedStateKey) ? stateMap.get(selectedStateKey) : "";
	}

	/**
	 * Same state codes as pageState: 0 or 1 loading, 3 error, 4 empty, 5 list; state 2 hides every
	 * view.
	 */
	final void refreshPageState() {
		loadingPage.setVisibility(pageState == 0 || pageState == 1 ? View.VISIBLE : View.INVISIBLE);
		errorPage.setVisibility(pageState == 3 ? View.VISIBLE : View.INVISIBLE);
		emptyPage.setVisibility(pageState == 4 ? View.VISIBLE : View.INVISIBLE);
		listView.setVisibility(pageState == 5 ? View.VISIBLE : View.INVISIBLE);
	}

	private void submitVehicleChange() {
		// changeCarOrderId holds the order id that SelectCarClickListener2 stored before opening the
		// car picker.
		new VehicleOrderTask(this, vehicleCode, changeCarOrderId).execute();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The size check only keeps clicks on an empty list from indexing.
		if(orderItems.size()!=0){
			// The click position is lowered by one before indexing, so list position 1 opens the
			// first order.
			OrderItemBean item=orderItems.get(position-1);
			Intent intent=new Intent(MyOrderActivity.this,OrderDetailActivity.class);
			intent.putExtra("OrderId", item.getOrderId());
			intent.putExtra("orderState", item.getOrderState());		
			startActivity(intent);
		}
	}
	private void initViews() {
		errorPage = (FrameLayout) findViewById(R.id.pageError);
		loadingPage = (FrameLayout) findViewById(R.id.pageLoading);
		emptyPage = (FrameLayout) findViewById(R.id.pageEmpty);
		listView = (XListView) findViewById(R.id.myXlistview);
		errorPage.setOnClickListener(this);

		backIcon = (ImageView) findViewById(R.id.btn_left);
		findViewById(R.id.ll_allorder).setOnClickListener(this);
		findViewById(R.id.ll_mygoodsorder).setOnClickListener(this);
		findViewById(R.id.ll_mytransorder).setOnClickListener(this);

		adapter = new OrderListAdapter(this);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(true);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public void onRefresh() {
		// Pull-down reloads the first page with the current filter, in place of the rows shown.
		reloadOrders();
	}

	@Override
	public void onLoadMore() {
		if(hasMore) {
			page++;
			loadOrders(0, selectedState, selectedStateCode());
		}else {
			AppUtil.showToast("没有了", this);
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a car was picked for request 200 (MyCarActivity returns 110), the vehicle code is
		// read from the default preferences before VehicleOrderTask runs.
		if(requestCode == requestCodeVehicle && resultCode == 110){
			vehicleCode = PreferenceManager.getDefaultSharedPreferences(AppUtil.getContext()).getString("vehicleCode", "");
			submitVehicleChange();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
		case R.id.btn_left_ll:
			finish();
			break;
		case R.id.pageError:
			pageState = 1;
			refreshPageState();
			// Retrying with 全部 sends an empty code; page and orderItems are left unchanged, unlike
			// reloadOrders.
			if ("全部".equals(selectedStateKey)) {
				loadOrders(0, selectedState, "");

			}else {		
				String status=stateMap.get(selectedStateKey);
				loadOrders(0, selectedState, status);
			}
			break;
		case R.id.ll_allorder:
			// Each bar closes the other two popups and toggles its own. A closed popup is built
			// anew by showFilterPopup and dropped below the tapped bar.
			if(transOrderPopup != null && transOrderPopup.isShowing()){
				transOrderPopup.dismiss();
			}
			if(goodsOrderPopup != null && goodsOrderPopup.isShowing()){
				goodsOrderPopup.dismiss();
			}
			if(allOrdersPopup != null && allOrdersPopup.isShowing()){
				allOrdersPopup.dismiss();
				
			}else {
				showFilterPopup(1);
				allOrdersPopup.showAsDropDown(v, 0, 0);
			}
			
			break;
		case R.id.ll_mygoodsorder:
			if(allOrdersPopup != null && allOrdersPopup.isShowing()){
				allOrdersPopup.dismiss();
			}
			if(transOrderPopup != null && transOrderPopup.isShowing()){
				transOrderPopup.dismiss();
			}
			if(goodsOrderPopup!=null && goodsOrderPopup.isShowing()){
				goodsOrderPopup.dismiss();
			}else {
				showFilterPopup(2);
				
				goodsOrderPopup.showAsDropDown(v, 0, 0);
			}
			
			break;
		case R.id.ll_mytransorder:
			if(allOrdersPopup != null && allOrdersPopup.isShowing()){
				allOrdersPopup.dismiss();
			}
			if(goodsOrderPopup != null && goodsOrderPopup.isShowing()){
				goodsOrderPopup.dismiss();
			}
			if(transOrderPopup != null && transOrderPopup.isShowing()){
				transOrderPopup.dismiss();
			}else {
				showFilterPopup(3);
				transOrderPopup.showAsDropDown(v, 0, 0);
			}
			
			break;
		default:
			break;
		}

	}


	/**
	 * Builds a popup one third of the screen wide, for example 360 px on a 1080 px display. Only which
	 * values of 1, 2 and 3 create a popup.
	 */
	public void showFilterPopup(int which) {
		int width = getWindowManager().getDefaultDisplay().getWidth()/3;
		View v=getLayoutInflater().inflate(R.layout.mypopview, null);
		ListView listView=(ListView)v;
		listView.setAdapter(new MyOrderSpinnerAdapter(this));
		if (which==1) {
			allOrdersPopup = new PopupWindow(v,width,LayoutParams.WRAP_CONTENT);
			// A background drawable is set so that, together with setOutsideTouchable, a touch
			// outside the popup dismisses it.
			allOrdersPopup.setBackgroundDrawable(new BitmapDrawable());
			allOrdersPopup.setOutsideTouchable(true);
			allOrdersPopup.setFocusable(true);
		}else if(which==2){
			goodsOrderPopup = new PopupWindow(v, width, LayoutParams.WRAP_CONTENT);
			goodsOrderPopup.setBackgroundDrawable(new BitmapDrawable());
			goodsOrderPopup.setOutsideTouchable(true);
			goodsOrderPopup.setFocusable(true);
		}else if(which==3){
			transOrderPopup = new PopupWindow(v, width, LayoutParams.WRAP_CONTENT);
			transOrderPopup.setBackgroundDrawable(new BitmapDrawable());
			transOrderPopup.setOutsideTouchable(true);
			transOrderPopup.setFocusable(true);
		}
		// A choice in any of the three popups is handled by OrderTypeSelectListener.
		listView.setOnItemClickListener(new OrderTypeSelectListener(this));
	}
	
}
