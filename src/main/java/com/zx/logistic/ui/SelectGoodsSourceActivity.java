/*
 * Lets the user pick from their own goods sources, loaded page by page, and filter them on the
 * client by publish status and by age in days. allGoods holds every loaded item, while goodsList
 * is the filtered subset the adapter shows; filterGoods rebuilds goodsList from allGoods through
 * addIfMatches. pageState chooses which of the loading, error, empty and list panes is visible,
 * and updateState derives it from goodsList. Pull-to-refresh resets page to 1 and clears both
 * lists before loading again, and load-more raises page while hasMore holds.
 */
package com.zx.logistic.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.bean.MyGoodsBean;
import com.zx.logistic.bean.MyGoodsSourceItemBean;
import com.zx.logistic.bean.RegistBean;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.view.address.picker.DateNumberPicker;
import com.zx.logistic.view.address.picker.GoodsPublishStatesPicker;
import com.zx.logistic.view.definelistview.XListView;
import com.zx.logistic.view.definelistview.XListViewListener;
import com.zx.logistic.view.dialog.CityPickDialog;
import com.zx.logistic.view.dialog.DialogHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * 选择我的货源
 */
public class SelectGoodsSourceActivity extends BaseTitleActivity implements
		XListViewListener {
	// 我的货源
	LinkedList<MyGoodsSourceItemBean> goodsList = new LinkedList<MyGoodsSourceItemBean>();
	/**
	 * Everything loaded so far; filterGoods and the show-all button rebuild goodsList from it.
	 */
	LinkedList<MyGoodsSourceItemBean> allGoods = new LinkedList<MyGoodsSourceItemBean>();
	XListView listView;
	SelectGoodsSourceAdapter adapter;

	// 页面状态：重新加载
	private FrameLayout errorPage;
	// 页面状态 : 加载中
	private FrameLayout loadingPage;
	// 没有数据
	private FrameLayout emptyPage;

	/**
	 * Starts at 1. Load-more raises it before loading, and only while hasMore is true;
	 * pull-to-refresh sets it back to 1.
	 */
	int page = 1;
	/**
	 * When false, onLoadMore leaves page unchanged and only shows a toast.
	 */
	boolean hasMore = true;

	MyGoodsBean goodsBean;
	ProgressDialog progressDialog;
	@SuppressWarnings("unused")
	private HashSet<Integer> selectedIds = new HashSet<Integer>();

	// 发布状态筛选
	private CityPickDialog stateDialog;
	private RelativeLayout stateFilterLayout;
	private TextView publishStateTV;
	/**
	 * Empty means no status filter; "全部" also lets every status through in addIfMatches.
	 */
	String selectedState = "";

	// 发布类型筛选
	private CityPickDialog typeDialog;
	private RelativeLayout typeFilterLayout;
	private TextView typeTV;
	/**
	 * A dayOptions label; empty means no age filter.
	 */
	String selectedType = "";

	// 页面显示情况：0、1 加载中，3 加载失败，4 没有数据，5 显示列表
	int pageState = 0;

	/**
	 * Order submission from becomeOrderIV happens only while this is true.
	 */
	boolean submitting = false;

	// 接单
	ImageView becomeOrderImage;

	ArrayList<String> selectedGoodsIds;

	long minId;

	RegistBean registBean;

	long carSourceId;

	private GoodsPublishStatesPicker statePicker;

	private HashMap<String, Integer> dayOptions;

	/**
	 * Largest whole-day age kept when an age filter is set; taken from dayOptions on confirm_type.
	 */
	private int dayLimit;

	private DateNumberPicker typePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_goods_source);
		setHeader(0, this, "选择我的货源", 0, null);

		// 车源id
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// When extras exist they must carry carSourceId as a Long: a missing key gives null,
			// and unboxing it throws.
			carSourceId = (Long) bundle.get("carSourceId");
		}
		// Maps each age label to its day limit; confirm_type looks up the picked label, so every
		// label the picker can return must be a key here.
		dayOptions = new HashMap<String, Integer>();
		dayOptions.put("两天内", 2);
		dayOptions.put("一周内", 7);
		dayOptions.put("两周内", 14);
		dayOptions.put("三周内", 21);
		dayOptions.put("一个月内", 31);

		initViews();

		pageState = 1;
		updatePageVisibility();

		// loadMode 0 appends results at the tail. Mode 1 puts them at the head.
		loadGoods(0);

		stateFilterLayout.setOnClickListener(this);
		typeFilterLayout.setOnClickListener(this);
		selectedGoodsIds = new ArrayList<String>();

	}

	private void initViews() {
		errorPage = (FrameLayout) findViewById(R.id.pageError);
		loadingPage = (FrameLayout) findViewById(R.id.pageLoading);
		emptyPage = (FrameLayout) findViewById(R.id.pageEmpty);
		listView = (XListView) findViewById(R.id.myXlistview);
		stateFilterLayout = (RelativeLayout) findViewById(R.id.rl_mygoods_source_down1);
		typeFilterLayout = (RelativeLayout) findViewById(R.id.rl_mygoods_source_down2);
		publishStateTV = (TextView) findViewById(R.id.tv_mygoods_source_publish_state);
		typeTV = (TextView) findViewById(R.id.tv_mygoods_source_type);

		becomeOrderImage = (ImageView) findViewById(R.id.becomeOrderIV);
		becomeOrderImage.setOnClickListener(this);
		findViewById(R.id.goodsAllSourceRL).setOnClickListener(this);
		adapter = new SelectGoodsSourceAdapter(this);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(true);
		listView.setRefreshListener(this);
		errorPage.setOnClickListener(this);
	}

	/**
	 * 加载货源
	 */
	private void loadGoods(int loadMode) {
		new LoadGoodsSourceTask(this, this, loadMode).execute();
	}

	/**
	 * 添加到列表中去
	 * 
	 * @param pubInfoBean
	 */
	private void addGoods(int loadMode, MyGoodsSourceItemBean pubInfoBean) {
		// Mode 1 puts the item at the head; every other mode, including the -1 that filterGoods
		// passes, appends, so filtering keeps allGoods order.
		if (loadMode == 1) {
			goodsList.addFirst(pubInfoBean);
		} else {
			goodsList.addLast(pubInfoBean);
		}
	}

	private void submitOrder() {
		new GrabGoodsSourceTask(this, this).execute();
	}

	/**
	 * 通过点击条件过滤列表
	 * 
	 * @param state
	 * @param type
	 */
	private void filterGoods(String state, String type) {
		// Rebuilds the shown list from scratch with the current filters, then updateState picks
		// the list or the empty pane.
		goodsList.clear();
		for (MyGoodsSourceItemBean pubInfoBean : allGoods) {
			addIfMatches(pubInfoBean, state, type, -1);
		}
		updateState();
	}

	final void updateState() {
		if (goodsList.size() > 0) {
			pageState = 5;
		} else {
			pageState = 4;
		}
		updatePageVisibility();
		adapter.notifyDataSetChanged();
	}

	/**
	 * 根据页面情况更新
	 */
	final void updatePageVisibility() {
		// 0 or 1 shows the loading pane, 3 the error pane, 4 the empty pane and 5 the list; any
		// other value hides all four. INVISIBLE keeps each hidden pane's layout space.
		loadingPage
				.setVisibility((pageState == 0 || pageState == 1) ? FrameLayout.VISIBLE
						: FrameLayout.INVISIBLE);
		// 错误
		errorPage
				.setVisibility((pageState == 3) ? FrameLayout.VISIBLE
						: FrameLayout.INVISIBLE);
		// 没有货源
		emptyPage
				.setVisibility((pageState == 4) ? FrameLayout.VISIBLE
						: FrameLayout.INVISIBLE);
		// 显示货源
		listView
				.setVisibility((pageState == 5) ? FrameLayout.VISIBLE
						: FrameLayout.INVISIBLE);
	}

	/**
	 * 通过条件添加列表
	 * 
	 * @param state
	 * @param type
	 * @param loadMode
	 */
	final void addIfMatches(MyGoodsSourceItemBean pubInfoBean, String state,
			String type, int loadMode) {
		// 发布时间 逐日计算

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// pubDate is parsed as "yyyy-MM-dd HH:mm:ss"; an empty or unreadable one counts as old. The
		// age is truncated to whole days: 47 hours gives 169200 s, /86400 = 1 day, so the 2-day
		// option keeps items up to just under 3 days old.
		String addTime = pubInfoBean.getPubDate();// 发布时间
		Date date = null;
		try {
			date = dateFormat.parse(addTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long addTimeLong = date == null ? 0L : date.getTime();// 发布时间
		long nowTimeLong = System.currentTimeMillis();// 当前时间
		long differenceSecond = (nowTimeLong - addTimeLong) / 1000;// 发布时间与当前时间的时间差以秒为单位
		int differenceDay = (int) (differenceSecond / 60 / 60 / 24);// 发布时间与当前时间的时间差以将差值转换为天为单位

		// An empty string marks a filter as unset. With state empty and type "一周内" (dayLimit 7),
		// an item 7 days and 23 hours old gives differenceDay 7 and is kept, while one 8 days old
		// is dropped.
		if ("".equals(state) && "".equals(type)) {
			addGoods(loadMode, pubInfoBean);
		} else if (!"".equals(state) && "".equals(type)) {
			if ("全部".equals(state)) {
				addGoods(loadMode, pubInfoBean);
			} else {
				if ((pubInfoBean.getPubSts().equals(state))) {
					addGoods(loadMode, pubInfoBean);
				}
			}
		} else if ("".equals(state) && !"".equals(type)) {

			if (differenceDay <= dayLimit) {
				addGoods(loadMode, pubInfoBean);
			}
		} else if (!"".equals(state) && !"".equals(type)) {
			if ("全部".equals(state)) {
				if (differenceDay <= dayLimit) {
					addGoods(loadMode, pubInfoBean);
				}

			} else {
				if ((pubInfoBean.getPubSts().equals(state))
						&& (differenceDay <= dayLimit)) {
					addGoods(loadMode, pubInfoBean);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		goodsList = null;
		allGoods = null;
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh reloads the list from page 1.
		this.page = 1;
		// Both lists are cleared and the adapter is told at once, so old rows are not shown while
		// page 1 loads again.
		goodsList.clear();
		allGoods.clear();
		adapter.notifyDataSetChanged();
		loadGoods(0);
	}

	@Override
	public void onLoadMore() {
		if (this.hasMore) {
			this.page += 1;
			loadGoods(0);
		} else {
			AppUtil.showToast("没有了", this);
			// No request is made here, so both pull indicators are stopped directly.
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goodsAllSourceRL:
			// Shows every loaded item again; selectedState, selectedType and their labels are left
			// as they were.
			goodsList.clear();
			goodsList.addAll(allGoods);
			updateState();
			adapter.notifyDataSetChanged();
			break;
		// This layout, held as stateFilterLayout, opens the age dialog, and
		// rl_mygoods_source_down2 opens the publish-status dialog.
		case R.id.rl_mygoods_source_down1:
			typeDialog = DialogHelper.showDialog(this,
					R.layout.goods_type_pick_dialog);
			bindTypeDialog(typeDialog);
			break;

		case R.id.rl_mygoods_source_down2:
			stateDialog = DialogHelper.showDialog(this,
					R.layout.goods_publish_status_pick_dialog);
			bindStateDialog(stateDialog);
			break;
		case R.id.becomeOrderIV:
			if (submitting) {
				progressDialog = ProgressDialog.show(this, null, "正在提交订单...");
				progressDialog.setCancelable(true);
				submitOrder();// 提交订单
			}
			break;
		// These ids belong to dialog buttons that bindStateDialog and bindTypeDialog wire to this
		// activity, so the pickers they read are set by then.
		case R.id.cancel_state:
			stateDialog.dismiss();
			break;
		case R.id.confirm_state:
			selectedState = statePicker.getSelectedValue();
			filterGoods(selectedState, selectedType);
			publishStateTV.setText(selectedState);
			stateDialog.dismiss();
			break;
		case R.id.cancel_type:
			typeDialog.dismiss();
			break;
		case R.id.confirm_type:
			selectedType = typePicker.getSelectedDate();
			// dayLimit is set before filterGoods because addIfMatches reads it for the age check.
			dayLimit = dayOptions.get(selectedType);
			filterGoods(selectedState, selectedType);
			typeTV.setText(selectedType);
			typeDialog.dismiss();
			break;
		case R.id.pageError:
			// Tapping the error pane shows the loading pane and retries the current page.
			pageState = 1;
			updatePageVisibility();
			loadGoods(0);
			break;

		case R.id.btn_left_ll:
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	private void bindStateDialog(CityPickDialog dialog) {
		// Runs each time the dialog opens, so statePicker points at the picker of the dialog just
		// shown.
		View stateView = dialog.getContentView();
		TextView cancel = (TextView) stateView.findViewById(R.id.cancel_state);
		TextView confirm = (TextView) stateView
				.findViewById(R.id.confirm_state);
		statePicker = (GoodsPublishStatesPicker) stateView
				.findViewById(R.id.goodsPublishStatus);
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);

	}

	private void bindTypeDialog(CityPickDialog dialog) {
		View typeView = dialog.getContentView();
		TextView cancel = (TextView) typeView.findViewById(R.id.cancel_type);
		TextView confirm = (TextView) typeView.findViewById(R.id.confirm_type);
		typePicker = (DateNumberPicker) typeView.findViewById(R.id.goodsType);
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);

	}

}
