/*
 * Shows a searchable, paged list of car sources, filtered by origin, destination, car length, car
 * weight and car type. onCreate binds the views, reads the launch extras and starts a first
 * request with empty filters. Each filter or address is chosen in a dialog whose buttons route
 * back to the single onClick dispatcher. Confirming a filter, pressing search or tapping the error
 * page clears carSourceList, rewinds pageNo to 1, sets loadState to loading and calls requestCars
 * with all three current filter ids. The pull gestures call onRefresh and onLoadMore, which reuse
 * the same filters, and tapping a row opens the detail screen, whose return closes this one.
 */
package com.zx.logistic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.bean.SearchAnswerBean;
import com.zx.logistic.bean.SearchAnswerContentItemBean;
import com.zx.logistic.util.AddressIdResolver;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.CarSourceTypeParser;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.VehicleLengthParser;
import com.zx.logistic.util.VehicleLoadParser;
import com.zx.logistic.view.address.picker.CarLengthPicker;
import com.zx.logistic.view.address.picker.CarTypePicker;
import com.zx.logistic.view.address.picker.CarWeightPicker;
import com.zx.logistic.view.address.picker.CityPicker;
import com.zx.logistic.view.definelistview.XListView;
import com.zx.logistic.view.definelistview.XListViewListener;
import com.zx.logistic.view.dialog.CityPickDialog;
import com.zx.logistic.view.dialog.DialogHelper;

import java.util.LinkedList;

import org.apache.commons.lang3.StringUtils;

/**
 * 车源列表
 */
public class SearchCarsAnswerActivity extends BaseTitleActivity implements
		AdapterView.OnItemClickListener, XListViewListener {

	/**
	 * Set only by bindDestPicker, so destConfirm can read the selection from the dialog bound most
	 * recently.
	 */
	private CityPicker destCityPicker;
	private FrameLayout errorLayout;
	private FrameLayout loadingLayout;
	private FrameLayout emptyLayout;
	private TextView destAddressTextView;
	private TextView sourceAddressTextView;
	/**
	 * Filled from the address text views on swap and search, then compared against the placeholder
	 * texts "始发地" and "目的地".
	 */
	private String sourceAddressInput;
	private String destAddressInput;
	// 出发省份，城市，地区id
	int startProvinceId;
	int startCityId;
	int startCountryId;
	// 到达地的省份，城市，地区id
	int destProvinceId;
	int destCityId;
	int destCountryId;

	// 车长
	private CityPickDialog carLengthDialog;
	private CarLengthPicker carLengthPicker;
	private String carLengthText;
	/**
	 * Starts empty, so a request sent before any length is confirmed carries an empty filter, just
	 * like the literal "" arguments in onCreate.
	 */
	private String carLengthId = "";
	// 车重
	private CityPickDialog carWeightDialog;
	private CarWeightPicker carWeightPicker;
	private String carWeightText;
	private String carWeightId = "";

	/**
	 * Picker positions fed back into setDefaults so a reopened dialog shows the last confirmed or
	 * swapped choice; they start at 0.
	 */
	private int sourceProvinceIndex;
	private int sourceCityIndex;
	private int sourceCountryIndex;
	private int destProvinceIndex;
	private int destCityIndex;
	private int destCountryIndex;

	// 出发地目的地
	private String sourceCityStr;
	private String sourceProvinceStr;
	private String sourceCountryStr;
	private String destProvinceStr;
	private String destCityStr;
	private String destCountryStr;
	/**
	 * Despite the name, these two hold the picker's city text (see the confirm cases) and are
	 * passed as the fourth argument of setDefaults.
	 */
	private String destDistrictStr;
	private String sourceDistrictStr;

	// 从列表进入详情，返回后关闭此界面
	private static int carDetailRequestCode = 211;

	// 从我的发布过来的货源id
	private String goodsSourceId;
	CarsListAdapter carSourceAdapter;
	SearchAnswerBean searchAnswer;
	private CityPickDialog carTypeDialog;
	private CarTypePicker carTypePicker;
	private TextView carTypeTextView;
	String mobilePhone;
	XListView listView;
	/**
	 * Set only by bindSourcePicker; the confirm case reads its selection.
	 */
	private CityPicker sourceCityPicker;
	private LinearLayout carLengthLayout;
	private LinearLayout carWeightLayout;
	private LinearLayout carTypeLayout;
	private LinearLayout searchLayout;
	private TextView carLengthTextView;
	private TextView carWeightTextView;
	private CityPickDialog sourceDialog;
	private CityPickDialog destDialog;

	// 记录所有的车源内容
	LinkedList<SearchAnswerContentItemBean> carSourceList = new LinkedList<SearchAnswerContentItemBean>();
	// 开始时候默认搜第一页
	int pageNo = 1;
	// 分页
	boolean hasMore = true;
	/**
	 * Last confirmed car type label; its id form is carTypeId.
	 */
	private String carTypeText = "";

	// areaIdResolver是一个转换省市区的字符串成id的工具类
	AddressIdResolver areaIdResolver = new AddressIdResolver(this);
	// carLengthIdResolver是一个转换车长 的字符串成id的工具类
	VehicleLengthParser carLengthIdResolver = new VehicleLengthParser(this);
	// carWeightIdResolver是一个转换车重 的字符串成id的工具类
	VehicleLoadParser carWeightIdResolver = new VehicleLoadParser(this);
	// carTypeIdResolver是一个转换车源类型 的字符串成id的工具类
	CarSourceTypeParser carTypeIdResolver = new CarSourceTypeParser(this);
	// 0、1 加载中，3 出错，4 空页面，5 显示列表
	int loadState = 0;

	private String carTypeId = "";
	/**
	 * Read from the "ownId" extra in the TIPSTATU launch mode; it stays empty otherwise.
	 */
	String ownId = "";
	boolean isLoading = false;

	// 标识从我的发布过来
	private boolean isFromMyGoodsSource = false;

	/**
	 * 请求车辆列表
	 */
	private void requestCars(int pageType, String carLenStr,
			String carWeightStr, String carTypeStr) {
		// Only the page type and the three filter ids are parameters; every caller sets pageNo
		// beforehand, and the activity is passed for both of the first two arguments.
		new SearchCarsAnswerTask(this, this, pageType, carLenStr, carWeightStr,
				carTypeStr).execute();
	}

	/**
	 * 绑定到达地点的Picker
	 * */
	private void bindDestPicker(final CityPickDialog dialog) {
		// Views are looked up in the dialog's own content view, not the activity layout, and
		// setDefaults reselects the last confirmed destination before the user sees it.
		View contentView = dialog.getContentView();
		TextView destCancel = (TextView) contentView
				.findViewById(R.id.destCancel);
		TextView destConfirm = (TextView) contentView
				.findViewById(R.id.destConfirm);
		destCityPicker = (CityPicker) contentView
				.findViewById(R.id.destCityPicker);
		// Passing the index fields here is why destConfirm and swapSourceDestPickers both have to
		// keep them current.
		destCityPicker.setDefaults(destProvinceIndex, destCityIndex,
				destCountryIndex,destDistrictStr);
		destCancel.setOnClickListener(this);
		destConfirm.setOnClickListener(this);
	}

	/**
	 * 绑定选择出发地的Picker
	 * */
	private void bindSourcePicker(final CityPickDialog dialog) {
		// The generic ids cancel and confirm belong to the source dialog; onClick maps them to
		// sourceDialog and sourceCityPicker.
		View contentView = dialog.getContentView();
		TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
		TextView confirm = (TextView) contentView.findViewById(R.id.confirm);
		sourceCityPicker = (CityPicker) contentView
				.findViewById(R.id.citypicker);
		sourceCityPicker.setDefaults(sourceProvinceIndex, sourceCityIndex,
				sourceCountryIndex, sourceDistrictStr);
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);
	}

	/**
	 * 绑定选择车类型的Picker
	 * */
	private void bindCarTypePicker(final CityPickDialog dialog) {
		// Unlike the address pickers, no default is applied, so the type picker opens without
		// restoring the previous choice.
		View contentView = dialog.getContentView();
		TextView carTypeCancelTV = (TextView) contentView
				.findViewById(R.id.carTypeCancel);
		TextView carTypeConfirmTV = (TextView) contentView
				.findViewById(R.id.carTypeConfirm);
		carTypePicker = (CarTypePicker) contentView
				.findViewById(R.id.carTypePicker);
		carTypeCancelTV.setOnClickListener(this);
		carTypeConfirmTV.setOnClickListener(this);
	}

	/**
	 * 绑定选择车长的Picker
	 * */
	private void bindCarLengthPicker(final CityPickDialog dialog) {
		View contentView = dialog.getContentView();
		TextView carLengthCancelTV = (TextView) contentView
				.findViewById(R.id.carLengthCancel);
		TextView carLengthConfirmTV = (TextView) contentView
				.findViewById(R.id.carLengthConfirm);
		carLengthPicker = (CarLengthPicker) contentView
				.findViewById(R.id.carLengthPicker);
		carLengthCancelTV.setOnClickListener(this);
		carLengthConfirmTV.setOnClickListener(this);
	}

	/**
	 * 绑定车重的Picker
	 * */
	private void bindCarWeightPicker(final CityPickDialog dialog) {
		View contentView = dialog.getContentView();
		TextView carWeightCancelTV = (TextView) contentView
				.findViewById(R.id.carWeightCancel);
		TextView carWeightConfirmTV = (TextView) contentView
				.findViewById(R.id.carWeightConfirm);
		carWeightPicker = (CarWeightPicker) contentView
				.findViewById(R.id.carWeightPicker);
		carWeightCancelTV.setOnClickListener(this);
		carWeightConfirmTV.setOnClickListener(this);
	}

	/**
	 * Picks one of two launch modes from the "TIPSTATU" extra and must run after initViews,
	 * because it writes to searchLayout and the address text views. Any other value leaves all
	 * fields untouched.
	 */
	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			// Launched from the user's own posting: the search bar is hidden and only province and
			// city ids arrive, so the country ids keep their default 0.
			if ((bundle.getString("TIPSTATU")).equals("TIPSTATU")) {
				searchLayout.setVisibility(View.GONE);
				isFromMyGoodsSource = true;

				String startProviceId = bundle.getString("startProviceId");
				String startCityId = bundle.getString("startCityId");
				String desProviceId = bundle.getString("desProviceId");
				String desCityId = bundle.getString("desCityId");
				goodsSourceId = bundle.getString("goodsSourceId");
				ownId = bundle.getString("ownId");

				Logger.debug("SearchAnswerActivity", startProviceId + "--"
						+ startCityId + "--" + desProviceId + "--" + desCityId);

				// An empty extra is skipped and the id keeps its default 0; otherwise "12" becomes
				// 12.
				if (!"".equals(startProviceId)) {
					this.startProvinceId = Integer.parseInt(startProviceId);
				}
				if (!"".equals(startCityId)) {
					this.startCityId = Integer.parseInt(startCityId);
				}
				if (!"".equals(desProviceId)) {
					this.destProvinceId = Integer.parseInt(desProviceId);
				}
				if (!"".equals(desCityId)) {
					this.destCityId = Integer.parseInt(desCityId);
				}
			} else if ((bundle.getString("TIPSTATU").equals("isFromIndex"))) {
				String sourceAddress = bundle.getString("sourceAddress");
				String destAddress = bundle.getString("destAddress");
				// Showing the passed addresses replaces the placeholders, so the swap and search
				// checks in onClick accept them.
				sourceAddressTextView.setText(sourceAddress);
				destAddressTextView.setText(destAddress);
				sourceProvinceStr = bundle.getString("sourceProvinceStr");
				sourceCityStr = bundle.getString("sourceCityStr");
				sourceCountryStr = bundle.getString("sourceCountryStr");
				destProvinceStr = bundle.getString("destProvinceStr");
				destCityStr = bundle.getString("destCityStr");
				destCountryStr = bundle.getString("destCountryStr");
				
				// Names are resolved to ids here, but the picker indices are not set, so the
				// pickers still open on their default positions.
				startProvinceId = areaIdResolver.getProvinceId(sourceProvinceStr);
				startCityId = areaIdResolver.getCityId(sourceCityStr);
				startCountryId = areaIdResolver.getDistrictId(sourceCountryStr);
				destProvinceId = areaIdResolver.getProvinceId(destProvinceStr);
				destCityId = areaIdResolver.getCityId(destCityStr);
				destCountryId = areaIdResolver.getDistrictId(destCountryStr);

			}
		}

	}

	/**
	 * Every tappable view registers this activity as its listener, so all taps arrive in onClick
	 * and are told apart by view id.
	 */
	private void initViews() {
		destAddressTextView = (TextView) findViewById(R.id.searchCars_destAddressTV);
		sourceAddressTextView = (TextView) findViewById(R.id.searchCars_sourceAddressTV);
		destAddressTextView.setOnClickListener(this);
		sourceAddressTextView.setOnClickListener(this);
		findViewById(R.id.img_search).setOnClickListener(this);
		findViewById(R.id.iv_changeAddress).setOnClickListener(this);

		errorLayout = (FrameLayout) findViewById(R.id.pageError);
		loadingLayout = (FrameLayout) findViewById(R.id.pageLoading);
		emptyLayout = (FrameLayout) findViewById(R.id.pageEmpty);
		listView = (XListView) findViewById(R.id.myXlistview);

		// Making the error page clickable is what lets a tap on it retry through the pageError
		// case.
		errorLayout.setOnClickListener(this);

		searchLayout = (LinearLayout) findViewById(R.id.searchLL);
		carTypeLayout = (LinearLayout) findViewById(R.id.searchcars_carTypeLL);
		carLengthLayout = (LinearLayout) findViewById(R.id.searchcars_carLengthLL);
		carWeightLayout = (LinearLayout) findViewById(R.id.searchcars_carWeightLL);
		carTypeTextView = (TextView) findViewById(R.id.searchcars_carTypeTV);
		carLengthTextView = (TextView) findViewById(R.id.searchcars_carLengthTV);
		carWeightTextView = (TextView) findViewById(R.id.searchcars_carWeightTV);

		carTypeLayout.setOnClickListener(this);
		carLengthLayout.setOnClickListener(this);
		carWeightLayout.setOnClickListener(this);

		carSourceAdapter = new CarsListAdapter(this);
		listView.setAdapter(carSourceAdapter);
		// Both pull gestures are enabled, and setRefreshListener(this) links them to onRefresh and
		// onLoadMore.
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(true);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 交换出发地与目的地的Picker选中项
	 * */
	private void swapSourceDestPickers() {
		// Swaps the picker positions and the district text together, so each dialog reopens on the
		// other side's previous selection.
		int tempProvinceIndex;
		int tempCityIndex;
		int tempCountryIndex;
		String tempDistrictStr;

		tempProvinceIndex = this.sourceProvinceIndex;
		tempCityIndex = this.sourceCityIndex;
		tempCountryIndex = this.sourceCountryIndex;
		tempDistrictStr = this.sourceDistrictStr;

		this.sourceProvinceIndex = this.destProvinceIndex;
		this.sourceCityIndex = this.destCityIndex;
		this.sourceCountryIndex = this.destCountryIndex;
		this.sourceDistrictStr = this.destDistrictStr;

		this.destProvinceIndex = tempProvinceIndex;
		this.destCityIndex = tempCityIndex;
		this.destCountryIndex = tempCountryIndex;
		this.destDistrictStr = tempDistrictStr;
	}

	/**
	 * Only the names are swapped; the ids are not, since the search case recomputes them from
	 * these strings.
	 */
	private void swapSourceDestAddresses() {
		String tempSourceProvince;
		String tempSourceCity;
		String tempSourceCountry;
		tempSourceProvince = this.sourceProvinceStr;
		tempSourceCity = this.sourceCityStr;
		tempSourceCountry = this.sourceCountryStr;

		this.sourceProvinceStr = this.destProvinceStr;
		this.sourceCityStr = this.destCityStr;
		this.sourceCountryStr = this.destCountryStr;

		this.destProvinceStr = tempSourceProvince;
		this.destCityStr = tempSourceCity;
		this.destCountryStr = tempSourceCountry;
	}

	/**
	 * Maps loadState onto four overlapping views so that at most one is visible: 0 or 1 shows
	 * loading, 3 error, 4 empty, 5 the list. Any other value hides all four. INVISIBLE keeps each
	 * view's layout space.
	 */
	final void updateStateViews() {
		loadingLayout
				.setVisibility((loadState == 0 || loadState == 1) ? View.VISIBLE
						: View.INVISIBLE);
		errorLayout
				.setVisibility(loadState == 3 ? View.VISIBLE
						: View.INVISIBLE);
		emptyLayout
				.setVisibility(loadState == 4 ? View.VISIBLE
						: View.INVISIBLE);
		listView.setVisibility(loadState == 5 ? View.VISIBLE
				: View.INVISIBLE);
	}

	@Override
	public void onRefresh() {
		// Pull-down reloads page 1 with the current filters in place of the list.
		carSourceList.clear();
		carSourceAdapter.notifyDataSetChanged();
		// loadState is not changed here, so the list stays on screen while page 1 reloads.
		pageNo = 1;
		requestCars(0, this.carLengthId, this.carWeightId, this.carTypeId);
	}

	@Override
	public void onLoadMore() {
		// pageNo goes up and the current filters are sent again with page type 0, so the next page
		// is appended.
		if (hasMore) {
			pageNo++;
			requestCars(0, this.carLengthId, this.carWeightId, this.carTypeId);
		} else {
			AppUtil.showToast("没有了", this);
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is checked but not the result code, so any return from the detail
		// screen closes this list.
		if (requestCode == carDetailRequestCode) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchcars_carLengthLL: {// 选择车长的点击事件
			// Each tap creates a new dialog and replaces the field, so the cancel and confirm
			// cases act on the most recently opened one.
			carLengthDialog = DialogHelper.showDialog(this,
					R.layout.net_car_length_pick_dialog);
			bindCarLengthPicker(carLengthDialog);
			break;
		}
		case R.id.searchcars_carWeightLL: {// 选择车重的点击事件
			carWeightDialog = DialogHelper.showDialog(this,
					R.layout.net_car_weight_pick_dialog);
			bindCarWeightPicker(carWeightDialog);
			break;
		}
		case R.id.searchcars_carTypeLL: {// 选择车类型的点击事件
			carTypeDialog = DialogHelper.showDialog(this,
					R.layout.net_car_type_pick_dialog);
			bindCarTypePicker(carTypeDialog);
			break;
		}
		case R.id.searchCars_sourceAddressTV: {// 出发地选择的点击事件
			sourceDialog = DialogHelper.showDialog(this,
					R.layout.net_source_city_pick_dialog);
			bindSourcePicker(sourceDialog);
			break;
		}
		case R.id.iv_changeAddress: {// 交换出发地和目的地

			sourceAddressInput = sourceAddressTextView.getText().toString();
			destAddressInput = destAddressTextView.getText().toString();

			// If either side still shows its placeholder, the swap is silently ignored.
			if ("始发地".equals(sourceAddressInput)
					|| "目的地".equals(destAddressInput)) {
				return;
			}

			// The text swap and both state swaps must happen together, or the displayed address,
			// the names resolved at search time and the picker positions would drift apart.
			destAddressTextView.setText(sourceAddressInput);
			sourceAddressTextView.setText(destAddressInput);
			swapSourceDestAddresses();
			swapSourceDestPickers();
			break;
		}
		case R.id.searchCars_destAddressTV: {// 目的地选择点击事件
			destDialog = DialogHelper.showDialog(this,
					R.layout.net_dest_city_pick_dialog);
			bindDestPicker(destDialog);
			break;
		}
		case R.id.img_search: {// 查询的点击事件

			sourceAddressInput = sourceAddressTextView.getText().toString()
					.trim();
			destAddressInput = destAddressTextView.getText().toString().trim();

			if ("始发地".equals(sourceAddressInput)
					|| "目的地".equals(destAddressInput)) {
				AppUtil.showToast("请先选地点", this);
				return;
			}

			// Ids are resolved at search time from the stored names, so confirmed picks and swaps
			// both take effect only here.
			startProvinceId = areaIdResolver.getProvinceId(sourceProvinceStr);
			startCityId = areaIdResolver.getCityId(sourceCityStr);
			startCountryId = areaIdResolver.getDistrictId(sourceCountryStr);
			destProvinceId = areaIdResolver.getProvinceId(destProvinceStr);
			destCityId = areaIdResolver.getCityId(destCityStr);
			destCountryId = areaIdResolver.getDistrictId(destCountryStr);

			// Starting a new search drops the loaded items and rewinds to page 1. Page type 0
			// appends the page to the list.
			carSourceList.clear();
			pageNo = 1;
			loadState = 1;
			updateStateViews();
			requestCars(0, this.carLengthId,
					this.carWeightId, this.carTypeId);
			break;
		}
		case R.id.cancel: {
			sourceDialog.dismiss();
			break;
		}
		case R.id.confirm: {
			sourceDialog.dismiss();
			// The combined province/city/county text from the picker is shown with every "全境"
			// removed; the separate name fields keep the picker's own texts.
			String selectedPCD = sourceCityPicker.getSelectedText();
			sourceProvinceIndex = sourceCityPicker.getProvinceIndex();
			sourceCityIndex = sourceCityPicker.getCityIndex();
			sourceCountryIndex = sourceCityPicker.getCountyIndex();
			sourceProvinceStr = sourceCityPicker.getProvinceText();
			// The picker's city text is the city the search resolves, and sourceDistrictStr hands it
			// back to setDefaults as the fourth argument when the dialog opens again.
			sourceCityStr = sourceDistrictStr = sourceCityPicker.getCityText();
			sourceCountryStr = sourceCityPicker.getCountyText();
			String[] origin = new String[] { "全境" };
			String[] replacements = new String[] { "" };
			selectedPCD = StringUtils
					.replaceEach(selectedPCD, origin, replacements);
			sourceAddressTextView.setText(selectedPCD);
			break;
		}
		case R.id.carLengthCancel: {
			carLengthDialog.dismiss();
			break;
		}
		case R.id.carLengthConfirm: {
			carLengthText = carLengthPicker.getSelectedValue();
			carLengthTextView.setText(carLengthText);
			// Appending "" turns the resolver's result into the string form the request takes, for
			// example 3 becomes "3".
			carLengthId = carLengthIdResolver.getVehicleLength(carLengthText)
					+ "";
			carLengthDialog.dismiss();

			// Confirming one filter rewinds to page 1 but resends all three filter ids, so filters
			// chosen earlier stay in effect.
			carSourceList.clear();
			pageNo = 1;
			loadState = 1;
			updateStateViews();
			requestCars(0, this.carLengthId,
					this.carWeightId, this.carTypeId);
			break;
		}
		case R.id.carTypeCancel: {
			carTypeDialog.dismiss();
			break;
		}
		case R.id.carTypeConfirm: {
			carTypeText = carTypePicker.getSelectedValue();
			carTypeTextView.setText(carTypeText);
			// Same pattern as car length: label shown, id resolved from the label, then a fresh
			// page-1 request.
			carTypeId = carTypeIdResolver.getCarSourceType(carTypeText) + "";
			carTypeDialog.dismiss();

			carSourceList.clear();
			pageNo = 1;
			loadState = 1;
			updateStateViews();
			requestCars(0, this.carLengthId,
					this.carWeightId, this.carTypeId);
			break;
		}
		case R.id.carWeightCancel: {
			carWeightDialog.dismiss();
			break;
		}
		case R.id.carWeightConfirm: {
			this.carWeightText = this.carWeightPicker.getSelectedValue();
			carWeightTextView.setText(carWeightText);
			// The weight label goes through its own resolver; the reload that follows matches the
			// other filter confirms.
			carWeightId = carWeightIdResolver.getVehicleLoad(carWeightText)
					+ "";
			carWeightDialog.dismiss();

			carSourceList.clear();
			pageNo = 1;
			loadState = 1;
			updateStateViews();
			requestCars(0, this.carLengthId,
					this.carWeightId, this.carTypeId);
			break;
		}
		case R.id.destCancel: {// 目的地选择的取消事件
			destDialog.dismiss();
			break;
		}
		case R.id.destConfirm: {
			destDialog.dismiss();
			String selectedPCD = destCityPicker.getSelectedText();
			destProvinceIndex = destCityPicker.getProvinceIndex();
			destCityIndex = destCityPicker.getCityIndex();
			destCountryIndex = destCityPicker.getCountyIndex();
			destProvinceStr = destCityPicker.getProvinceText();
			// The picker's city text is the city the search resolves, and destDistrictStr passes it
			// back into setDefaults when the destination dialog opens again.
			destCityStr = destDistrictStr = destCityPicker.getCityText();
			destCountryStr = destCityPicker.getCountyText();
			String[] origin = new String[] { "全境" };
			String[] replacements = new String[] { "" };
			selectedPCD = StringUtils
					.replaceEach(selectedPCD, origin, replacements);
			destAddressTextView.setText(selectedPCD);
			break;
		}
		// 点击请求重试，也需要根据当前筛选条件进行筛选数据
		case R.id.pageError: {
			// A retry keeps the current filters and addresses and starts again from page 1.
			carSourceList.clear();
			pageNo = 1;
			loadState = 1;
			updateStateViews();
			requestCars(0, this.carLengthId,
					this.carWeightId, this.carTypeId);
			break;
		}
		// Both header back ids close the screen.
		case R.id.btn_left_ll:
		case R.id.btn_left: {
			finish();
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initViews, whose findViewById calls depend on it.
		setContentView(R.layout.activity_search_answer);
		setHeader(0, this, "车源列表", 0, null);

		initViews();
		// Must follow initViews, since readIntentExtras writes into views that initViews looks up.
		readIntentExtras();
		loadState = 1;
		updateStateViews();
		// The first load always sends empty filters, whichever launch mode set the area ids.
		requestCars(0, "", "", "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		carSourceList = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 1 maps to index 0 of carSourceList, so list positions run one ahead of the
		// stored items.
		SearchAnswerContentItemBean carSource = carSourceList.get(position - 1);
		Intent intent = new Intent(SearchCarsAnswerActivity.this,
				CarDetailActivity.class);
		// 从我的发布过来需要带上货源id
		if (this.isFromMyGoodsSource) {
			// The posting's goods id is added only in the TIPSTATU launch mode; every launch sends
			// the selected carSourceId.
			intent.putExtra("isfromMyGoodsSource", isFromMyGoodsSource);
			intent.putExtra("goodsId", goodsSourceId);
		}
		intent.putExtra("carSourceId", carSource.getCarSourceId());
		// Started for a result with carDetailRequestCode so that onActivityResult can close this
		// screen when the detail screen returns.
		startActivityForResult(intent, carDetailRequestCode);
	}

}
