/*
 * Lets the user publish a car source by collecting a start and destination address, a vehicle, a
 * source type, a departure date, a valid-day count, contact details and up to five transit stops.
 * onCreate binds the views and listeners, then loadPublishState prefills the form from intent
 * extras; onClick dispatches every button and dialog control by view id. Addresses come back
 * through onActivityResult as space-separated strings, and the vehicle plate is read from default
 * SharedPreferences in onResume. On publish, the click handler validates fields in a fixed order,
 * saves contact, phone, time and type to preferences, and resolves province, city and district ids
 * into fields through AddressIdResolver. It then shows a progress dialog and hands the activity to
 * PublishCarSourceTask.
 */
package com.zx.logistic.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zx.logistic.R;
import com.zx.logistic.cache.SysStaticDataDbUtil;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AddressIdResolver;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.CarSourceTypeParser;
import com.zx.logistic.util.DatePickerHelper;
import com.zx.logistic.util.DateUtil;
import com.zx.logistic.util.Logger;
import com.zx.logistic.view.address.picker.CarTypePicker;
import com.zx.logistic.view.address.picker.CityPicker;
import com.zx.logistic.view.dialog.CityPickDialog;
import com.zx.logistic.view.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布车源
 */
public class PublishCarSourceActivity extends BaseTitleActivity {
	/** 发车时间选择View */
	private LinearLayout timeLayout;

	/** 显示发车时间 */
	private TextView timeText;

	/** 有效天数增加按钮 */
	private ImageButton addDayButton;

	/** 有效天数减少按钮 */
	private ImageButton reduceDayButton;
	/** 有效天数 */
	private EditText dayEditText;

	/** 联系人姓名 */
	private EditText contactNameEditText;

	/** 手机号码 */
	private EditText phoneEditText;

	/** 备注 */
	private EditText remarksEditText;

	/** 选择车辆类型 */
	private LinearLayout carTypeLayout;

	/** 显示车辆类型 */
	private TextView carTypeText;

	/** 选择车辆 */
	private LinearLayout selectCarLayout;

	/** 显示车辆号码 */
	private TextView selectCarText;

	/** 发布车源View */
	private Button publishButton;

	// 显示开始地址的详细部分
	private TextView startAddressHint;
	// 显示目的地地址的详细部分
	private TextView endAddressHint;

	// 开始地点请求码
	private int startRequestCode = 100;

	// 目的地点请求码
	private int endRequestCode = 200;

	// 当前选中的地址信息，以空格分隔
	private String selectedAddress;
	/** 开始地址 */
	private LinearLayout selectStartAddressLayout;

	// 中转站选择器选中的文本
	private String selectedCityName;

	/** 目的地点地址 */
	private LinearLayout selectEndAddressLayout;

	/** 开始地址 */
	private TextView startAddressText;

	/** 目的地点地址 */
	private TextView endAddressText;

	/** 开始地址提示 */
	private TextView centerStartAddressText;

	/** 目的地点地址提示 */
	private TextView centerEndAddressText;

	/**
	 * carView1 to carView4 are hidden by the shrink button and shown by the more button, together
	 * with the optional rows.
	 */
	private View carView1;

	private View carView2;

	private View carView3;

	private View carView4;

	/** 中转站布局 */
	private LinearLayout secondEndAddressLayout;

	/** 显示中转站选择结果 */
	private TextView viaSummaryText;

	// 拼接中转地址
	private String viaSummary = "";

	/** 车型选择弹框 */
	private CityPickDialog carTypeDialog;

	/** 始发地、目的地城市选择器 */
	private CityPicker startCityPicker, destCityPicker;

	/** 中转站城市选择器 */
	private CityPicker viaCityPicker;

	/**
	 * 控制有效期
	 */
	private int dayCount;

	/** 开始地点选择Dialog */
	private CityPickDialog cityDialog;

	/** 车型 */
	private CarTypePicker carTypePicker;

	/** 目的地选择Dialog */
	private CityPickDialog destDialog;

	/**
	 * Filled by the confirm case of the start city dialog from startCityPicker's selected text.
	 */
	private TextView startAddressPick;

	private TextView destAddressPick;

	/**
	 * Destination text taken from destCityPicker when the destination dialog is confirmed.
	 */
	private String destSelection;

	/** 中转站删除按钮布局 */
	private ArrayList<LinearLayout> viaLayouts;

	/**
	 * Scratch list for removeViaAddress, holding the non-empty stop texts after the removed slot
	 * in slot order.
	 */
	private List<String> viaTempList = new ArrayList<String>();

	/**
	 * Snapshot of all five transit slot texts, empty ones included, taken on moreConfirm so a
	 * duplicate stop is not added twice.
	 */
	private List<String> viaSelectedList = new ArrayList<String>();

	/**
	 * The five transit text views in slot order; index i here and in viaLayouts refers to the same
	 * slot.
	 */
	private ArrayList<TextView> viaTexts;

	// 控制 如果地址加到五个 不能在追加
	private boolean canAddMore = true;
	/** 保存缓存 */
	private SharedPreferences prefs;
	/**
	 * 事物操作器
	 */
	private SharedPreferences.Editor prefsEditor;

	/** 备注布局 */
	private LinearLayout remarksLayout;

	/**
	 * dayLayout, shrinkLayout and safeLayout are the optional rows toggled by the more and shrink
	 * buttons.
	 */
	private LinearLayout dayLayout;

	private LinearLayout shrinkLayout;

	private LinearLayout safeLayout;

	private LinearLayout phoneNumberLayout;

	/** 已选择始发地 */
	private boolean addressSet = false;

	/**
	 * 展开更多
	 */
	private LinearLayout moreButton;

	/**
	 * Collapses the optional rows again; handled as carSourceShirnkBT in onClick.
	 */
	private LinearLayout shrinkButton;

	/** 输入的文本 */
	String remarks = "";

	/**
	 * A new transit-stop dialog is created each time the transit row is tapped, and bindMoreDialog
	 * rebinds every slot field to it.
	 */
	private CityPickDialog moreDialog;
	private Button finishButton;

	/**
	 * viaText1 to viaText5 show transit stops one to five.
	 */
	private TextView viaText1;

	private TextView viaText2;

	private TextView viaText3;

	private TextView viaText4;

	private TextView viaText5;

	/**
	 * viaDeleteLayout1 to viaDeleteLayout5 are the per-slot delete rows; INVISIBLE marks a slot as
	 * empty.
	 */
	private LinearLayout viaDeleteLayout1;

	private LinearLayout viaDeleteLayout2;

	private LinearLayout viaDeleteLayout3;

	private LinearLayout viaDeleteLayout4;

	private LinearLayout viaDeleteLayout5;

	/**
	 * Wraps the transit list; shown on moreConfirm and collapsed once the first slot is emptied.
	 */
	private LinearLayout viaContainer;

	/**
	 * Departure date as shown in timeText, saved to preferences under "time" at publish.
	 */
	private String time;

	private String carTypeName;

	/**
	 * Set to 1 after the first slot is deleted and to 0 on cancel; removeViaAddress takes its own
	 * parameter of the same name instead of reading this field.
	 */
	private int viaState = 0;

	// 控制中转站
	private String viaCity;

	/**
	 * viaCity, viaCounty and viaProvince hold the picker's levels read on moreConfirm to decide
	 * which name becomes the stop.
	 */
	private String viaCounty;

	private String viaProvince;

	/**
	 * Plate read from the "carNumber" preference in onResume; an empty value leaves the shown
	 * plate unchanged.
	 */
	private String carNumber;

	/**
	 * Replaced in onResume only when the stored "vehicleLength" is non-empty.
	 */
	String vehicleLength;

	/**
	 * vehicleLoad, vehicleTrailer, vehicleStatus and vehicleType are read from preferences in
	 * onResume, defaulting to 0.
	 */
	int vehicleLoad;

	int vehicleTrailer;

	int vehicleStatus;

	int vehicleType;

	/**
	 * Maps province, city and district names to the numeric ids sent at publish.
	 */
	AddressIdResolver addressHelper = new AddressIdResolver(this);
	/**
	 * Turns the shown car source type name into carTypeCode at publish.
	 */
	CarSourceTypeParser carSourceTypeParser = new CarSourceTypeParser(this);

	/**
	 * Start province id, resolved at publish from the home location, the picked address or the
	 * crossed extras.
	 */
	int startProvinceCode;

	int startCityCode;

	/**
	 * Stays -1 unless a district is resolved; the my-car-source path sets it back to -1.
	 */
	int startDistrictCode = -1;

	int endProvinceCode;

	int endCityCode;

	/**
	 * Set only when the picked destination has at least three parts; otherwise it keeps its last
	 * value, -1 at first.
	 */
	int endDistrictCode = -1;

	/**
	 * destProvinceIndex and destCityIndex are ids of the "desProvince" and "desCity" extras, set
	 * in loadPublishState.
	 */
	int destProvinceIndex;

	int destCityIndex;

	/**
	 * Numeric source type produced by carSourceTypeParser just before the task starts.
	 */
	int carTypeCode;

	String contactName;

	/**
	 * Exactly 11 characters once publish validation passes.
	 */
	String phoneNumber;

	String dayCountText;

	/**
	 * The departure date followed by " 00:00:00", built at publish.
	 */
	String fullTime;

	private String startAddress;

	private String endAddress;

	/**
	 * STARTKEY split on single spaces; null until a start address is picked.
	 */
	private String[] startParts;

	/**
	 * ENDKEY split on single spaces; null until a destination is picked, which decides the
	 * destination source at publish.
	 */
	private String[] endParts;

	// 保存文件
	SharedPreferences savedPrefs;

	/**
	 * currentProvince split at "省", so index 0 is the province name without that character; a name
	 * without it stays whole.
	 */
	private String[] cityParts;

	/**
	 * Plate text read from selectCarText at publish; it must be non-empty.
	 */
	String selectedCarNumber;

	/**
	 * vehicleLengthCode and the three int codes below come from dictionary lookups of the vehicle
	 * extras in loadPublishState.
	 */
	String vehicleLengthCode;

	int vehicleTypeCode;

	int vehicleTrailerCode;

	int vehicleStatusCode;

	/**
	 * Set only when the extras carry the "PUBSTATE" marker.
	 */
	boolean fromPubState = false;

	/**
	 * startProvince and startCity come from the "startProvince" and "startCity" extras but are
	 * shown in the destination row and resolved as end codes.
	 */
	private String startProvince;

	private String startCity;

	/**
	 * destProvince and destCity come from the "desProvince" and "desCity" extras but are shown in
	 * the start row and resolved as start codes.
	 */
	private String destProvince;

	private String destCity;

	/**
	 * Plate from the extras, shown in selectCarText during prefill.
	 */
	String plateNumber;

	String phoneNumberExtra;

	/**
	 * Ids of the "startProvince" and "startCity" extras, set in loadPublishState.
	 */
	int startProvinceIndex;

	int startCityIndex;

	/**
	 * Read from the "isFromMyCarSource" extra and also set by the PUBSTATE branch; it switches
	 * publish to the extra-based addresses.
	 */
	boolean fromMyCarSource;

	// Dialog对话框
	ProgressDialog publishDialog;
	/**
	 * Both dictionary fields receive SysStaticDataDbUtil.getInstance(this); only vehicleDictionary
	 * is queried in this class.
	 */
	private SysStaticDataDbUtil dictionaryHelper;
	private SysStaticDataDbUtil vehicleDictionary;

	/**
	 * startAddressDetail and endAddressDetail hold the fourth address part shown in the hint rows,
	 * read at publish.
	 */
	private String startAddressDetail;

	private String endAddressDetail;

	/**
	 * lightGoodsSquare is loaded from preferences in onResume, while lightGoods comes from the
	 * "lightGoodsSquare" extra.
	 */
	String lightGoodsSquare;

	String lightGoods;

	/** 从状态判断 参数 */
	private void loadPublishState() {
		// Reads the extras when the page is opened from an existing car source. fromMyCarSource is
		// read even without the PUBSTATE marker, and it alone switches publish to the province and
		// city extras for a start or destination not picked again.
		Bundle extras = getIntent().getExtras();
		// Extras are null when the screen is started without any, and then nothing is prefilled.
		if (extras != null) {
			String publishState = extras.getString("PUBSTATE", "");
			fromMyCarSource = extras.getBoolean("isFromMyCarSource");
			Logger.debug("PublishCarSourceActivity", "publishState:"
					+ publishState);
			// Only the exact marker "PUBSTATE" enters the prefill branch; a missing or different
			// value leaves the form as initViews set it.
			if ("".equals(publishState) || !publishState.equals("PUBSTATE")) {

			} else {
				fromPubState = true;
				fromMyCarSource = true;
				// 目的地址
				startProvince = (String) extras.get("startProvince");
				startCity = (String) extras.get("startCity");
				// 始发地址
				destProvince = (String) extras.get("desProvince");
				destCity = (String) extras.get("desCity");
				// These locals shadow the fields of the same names, so the preference-loaded
				// vehicle fields are not changed here.
				String vehicleLength = extras.getString("vehicleLength");
				String vehicleTrailer = extras.getString("vehicleTrailer");
				String vehicleType = extras.getString("vehicleType");
				String vehicleStatus = extras.getString("vehicleStatus");
				phoneNumberExtra = extras.getString("phoneNumber");
				plateNumber = extras.getString("plateNumber");
				lightGoods = extras.getString("lightGoodsSquare");
				// 获取车的详细信息
				String vehicleLengthName = vehicleDictionary.queryNameValueMap(
						"VEHICLE_LENGTH").get(vehicleLength);
				// Each lookup fetches the name/value map of one dictionary category, such as
				// "VEHI_TRAILER", and reads the entry for the code from the extras.
				String trailerName = vehicleDictionary.queryNameValueMap("VEHI_TRAILER").get(
						vehicleTrailer);
				String vehicleTypeName = vehicleDictionary.queryNameValueMap("VEHICLE_TYPE")
						.get(vehicleType);
				String vehicleStatusName = vehicleDictionary.queryNameValueMap(
						"VEHICLE_STATUS").get(vehicleStatus);
				// The codes are copied only when all four lookups are non-empty; the three numeric
				// ones go through Integer.parseInt, which throws on non-numeric text.
				if (!"".equals(vehicleLengthName) && !"".equals(trailerName)
						&& !"".equals(vehicleTypeName)
						&& !"".equals(vehicleStatusName)) {
					vehicleLengthCode = vehicleLengthName;
					vehicleTypeCode = Integer.parseInt(vehicleTypeName);
					vehicleTrailerCode = Integer.parseInt(trailerName);
					vehicleStatusCode = Integer.parseInt(vehicleStatusName);
				}
				phoneEditText.setText(phoneNumberExtra);
				selectCarText.setText(plateNumber);
				// The start row shows the destination extras, and further down the end row shows
				// the start extras, matching how publish resolves their codes.
				startAddressText.setText(destProvince + " " + destCity);
				startAddressText.setTextSize(13);
				startAddressText.setTextColor(getResources().getColor(
						R.color.grey));
				// Hiding the center hint and the detail hint makes the row look like a picked
				// address, as onActivityResult does.
				centerStartAddressText.setVisibility(View.GONE);
				startAddressHint.setVisibility(View.GONE);
				endAddressText.setText(startProvince + " " + startCity);
				endAddressText.setTextSize(13);
				endAddressText.setTextColor(getResources().getColor(
						R.color.grey));
				// 获取相关参数
				destProvinceIndex = addressHelper.getProvinceId(destProvince);
				destCityIndex = addressHelper.getCityId(destCity);
				startProvinceIndex = addressHelper
						.getProvinceId(startProvince);
				startCityIndex = addressHelper.getCityId(startCity);
				centerEndAddressText.setVisibility(View.GONE);
				endAddressHint.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Removes the transit stop at 0-based slot viaState and shifts later stops up. It collects the
	 * non-empty texts after the slot, hides and clears the last visible slot, then writes the
	 * collected texts back starting at the removed slot. Example: slots A, B, C and index 0 give
	 * viaTempList [B, C]; slots 5 and 4 are already invisible, slot 3 is hidden and cleared, then
	 * B and C are written into slots 1 and 2.
	 */
	private void removeViaAddress(int viaState) {

		viaTempList.clear();
		// Index 4 is the last of the five slots.
		for (int x = viaState + 1; x <= 4; x++) {
			String temp = viaTexts.get(x).getText().toString().trim();
			Logger.debug("PublishCarSourceActivity", "x:" + x + temp);
			if (!"".equals(temp)) {
				viaTempList.add(temp);
			}
		}

		// viaState 当前地址 依次后移
		for (int i = 4; i >= viaState; i--) {
			Logger.debug("PublishCarSourceActivity", "setTextInvisible" + i);
			LinearLayout layout = viaLayouts.get(i);
			// Scanning from the end, the first slot not INVISIBLE is the last filled one, and it
			// is the only slot emptied.
			if (layout.getVisibility() != View.INVISIBLE) {
				layout.setVisibility(View.INVISIBLE);
				viaTexts.get(i).setText("");
				Logger.debug("PublishCarSourceActivity", "tempTextList.size:"
						+ viaTempList.size());
				for (int j = 0; j < viaTempList.size(); j++) {
					if (viaTexts.get(viaState) != null) {
						Logger.debug("PublishCarSourceActivity", "m:" + j
								+ viaTempList.get(j));
						viaTexts.get(viaState).setText(viaTempList.get(j));
					}
					// The parameter is advanced here, so each collected text goes into the next
					// slot after the removed one.
					viaState++;
				}
				break;
			}

		}
		// With the first slot empty, no stop remains, so the list container is collapsed.
		if (viaDeleteLayout1.getVisibility() == View.INVISIBLE) {
			viaContainer.setVisibility(View.GONE);
		}
		// Emptying slot five allows another stop to be added.
		if (viaDeleteLayout5.getVisibility() == View.INVISIBLE) {
			canAddMore = true;
		}
	}
	/**
	 * The picker must be bound here before carTypeConfirm reads carTypePicker; both buttons route
	 * back to onClick.
	 */
	private void bindCarTypeDialog(CityPickDialog dialog) {
		View contentView = dialog.getContentView();
		TextView cancel = (TextView) contentView
				.findViewById(R.id.carTypeCancel);
		TextView confirm = (TextView) contentView
				.findViewById(R.id.carTypeConfirm);
		carTypePicker = (CarTypePicker) contentView
				.findViewById(R.id.carTypePicker);
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);

	}
	/**
	 * Runs the publish task asynchronously; it is called only after validation, code resolution
	 * and the progress dialog.
	 */
	private void submitCarSource(){
		new PublishCarSourceTask(this,
				PublishCarSourceActivity.this).execute();
	}
	/**
	 * Binds a freshly shown transit-stop dialog, rebuilding viaTexts and viaLayouts in slot order
	 * so index-based code in removeViaAddress and moreConfirm addresses matching views.
	 */
	private void bindMoreDialog(CityPickDialog dialog) {
		View contentView = dialog.getContentView();
		TextView cancel = (TextView) contentView.findViewById(R.id.moreCancel);
		TextView confirm = (TextView) contentView
				.findViewById(R.id.moreConfirm);
		finishButton = (Button) contentView.findViewById(R.id.finishBT);
		viaText1 = (TextView) contentView.findViewById(R.id.text1TV);
		viaText2 = (TextView) contentView.findViewById(R.id.text2TV);
		viaText3 = (TextView) contentView.findViewById(R.id.text3TV);
		viaText4 = (TextView) contentView.findViewById(R.id.text4TV);
		viaText5 = (TextView) contentView.findViewById(R.id.text5TV);
		viaDeleteLayout1 = (LinearLayout) contentView
				.findViewById(R.id.deleteIV1);
		viaDeleteLayout2 = (LinearLayout) contentView
				.findViewById(R.id.deleteIV2);
		viaDeleteLayout3 = (LinearLayout) contentView
				.findViewById(R.id.deleteIV3);
		viaDeleteLayout4 = (LinearLayout) contentView
				.findViewById(R.id.deleteIV4);
		viaDeleteLayout5 = (LinearLayout) contentView
				.findViewById(R.id.deleteIV5);
		viaContainer = (LinearLayout) contentView.findViewById(R.id.carSouceLL);
		// 收集控件 引用
		viaTexts = new ArrayList<TextView>();
		viaTexts.add(viaText1);
		viaTexts.add(viaText2);
		viaTexts.add(viaText3);
		viaTexts.add(viaText4);
		viaTexts.add(viaText5);

		viaLayouts = new ArrayList<LinearLayout>();
		viaLayouts.add(viaDeleteLayout1);
		viaLayouts.add(viaDeleteLayout2);
		viaLayouts.add(viaDeleteLayout3);
		viaLayouts.add(viaDeleteLayout4);
		viaLayouts.add(viaDeleteLayout5);

		// Read on moreConfirm to get the province, city and county of the stop to add.
		viaCityPicker = (CityPicker) contentView
				.findViewById(R.id.moreDestCityPicker);
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);

		// All five delete rows route to onClick, where their ids pick the slot.
		viaDeleteLayout1.setOnClickListener(this);
		viaDeleteLayout2.setOnClickListener(this);
		viaDeleteLayout3.setOnClickListener(this);
		viaDeleteLayout4.setOnClickListener(this);
		viaDeleteLayout5.setOnClickListener(this);

		finishButton.setOnClickListener(this);

	}

	private void initViews() {

		// Looked up before the listeners in onCreate, because the more and shrink cases toggle
		// these views.
		carView1 = (View) findViewById(R.id.carview1);
		carView2 = (View) findViewById(R.id.carview2);
		carView3 = (View) findViewById(R.id.carview3);
		carView4 = (View) findViewById(R.id.carview4);

		// 发布车源 中转站 展开 收起
		publishButton = (Button) findViewById(R.id.carSourcePublishBT);
		moreButton = (LinearLayout) findViewById(R.id.carSourceMoreBT);
		shrinkButton = (LinearLayout) findViewById(R.id.carSourceShirnkBT);

		dayLayout = (LinearLayout) findViewById(R.id.carSourceDayLL);
		timeLayout = (LinearLayout) findViewById(R.id.carSourceTimeLL);
		// 发布车源中收起项目
		shrinkLayout = (LinearLayout) findViewById(R.id.carSourceShirnkLL);
		phoneNumberLayout = (LinearLayout) findViewById(R.id.carSourcePhoneNumberLL);
		remarksLayout = (LinearLayout) findViewById(R.id.carSourceRemarksLL);
		safeLayout = (LinearLayout) findViewById(R.id.carSourceSafeLL);
		secondEndAddressLayout = (LinearLayout) findViewById(R.id.carSourceSecondEndAddressLL);
		viaSummaryText = (TextView) findViewById(R.id.carSourceInbetweenTV);
		timeText = (TextView) findViewById(R.id.carSourceTimeTV);
		carTypeLayout = (LinearLayout) findViewById(R.id.carTypeLL);
		selectCarLayout = (LinearLayout) findViewById(R.id.carSourceSelectCarLL);
		carTypeText = (TextView) findViewById(R.id.publishCarSourceTypeTV);
		selectCarText = (TextView) findViewById(R.id.carSourceSelectCarTV);

		startAddressHint = (TextView) findViewById(R.id.publisCarSourceStartAddressTV);
		endAddressHint = (TextView) findViewById(R.id.publisCarSourceEndAddressTV);
		endAddressText = (TextView) findViewById(R.id.arrEndAddressTV);
		startAddressText = (TextView) findViewById(R.id.arrStartAddressTV);
		centerEndAddressText = (TextView) findViewById(R.id.centeraArrEndAddressTV);
		centerStartAddressText = (TextView) findViewById(R.id.centeraArrStartAddressTV);
		addDayButton = (ImageButton) findViewById(R.id.carSourceAddIB);
		reduceDayButton = (ImageButton) findViewById(R.id.carSourceReduceIB);
		dayEditText = (EditText) findViewById(R.id.carSourceDayET);
		contactNameEditText = (EditText) findViewById(R.id.carSourceContactNameET);
		phoneEditText = (EditText) findViewById(R.id.carSourcePhoneNumberET);
		// A number input type makes the soft keyboard show digits for the phone field.
		phoneEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		remarksEditText = (EditText) findViewById(R.id.carSourceRemarksET);
		selectStartAddressLayout = (LinearLayout) findViewById(R.id.selectStartAddressLL);
		selectEndAddressLayout = (LinearLayout) findViewById(R.id.selectEndAddressLL);
		// 使用首页的地址作为始发地
		if (addressSet == false) {// 表示初次进入
			// The home screen's province is split at "省" so only the name before it is joined into
			// the start row and later resolved to an id.
			if (!"".equals(SearchMode_IndexActivity.currentProvince)) {
				cityParts = SearchMode_IndexActivity.currentProvince.split("省");
			}
			if (!"".equals(SearchMode_IndexActivity.currentDistrict)) {
				// The home location parts are joined without spaces and the row is styled like a
				// picked address; this happens only when a district is known.
				startAddressText.setText(cityParts[0]
						+ SearchMode_IndexActivity.currentCity
						+ SearchMode_IndexActivity.currentDistrict);
				startAddressText.setTextSize(13);
				startAddressText.setTextColor(getResources().getColor(
						R.color.grey));
				centerStartAddressText.setVisibility(View.GONE);
				startAddressHint.setVisibility(View.GONE);
			}

		}

		String contactNameTemp = prefs.getString("contactName", "");
		String phoneNumberTemp = prefs.getString("phoneNumber", "");
		String timeTemp = prefs.getString("time", "");
		String carTypeTemp = prefs.getString("carType", "");
		// Contact and phone come from AppConfig, while the departure time and car type restore the
		// values saved at the last publish.
		contactNameEditText.setText(AppConfig.contactName);
		phoneEditText.setText(AppConfig.userPhone);
		timeText.setText(timeTemp);
		carTypeText.setText(carTypeTemp);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 1 with the start request code is handled; STARTKEY holds a
		// space-separated address.
		if (requestCode == startRequestCode && resultCode == 1) {
			selectedAddress = data.getStringExtra("STARTKEY");

			// Up to three parts are shown whole; with more, the first three are joined without
			// spaces and the fourth goes to the hint. Example: "P C D street" shows "PCD" with
			// hint "street". Either way addressSet becomes true, so publish uses startParts.
			startParts = selectedAddress.split(" ");
			if (startParts.length <= 3) {
				startAddressText.setText(selectedAddress);
				startAddressText.setTextSize(13);
				startAddressText.setTextColor(getResources().getColor(
						R.color.grey));
				centerStartAddressText.setVisibility(View.GONE);

				startAddressHint.setVisibility(View.GONE);

			} else {
				if (startParts.length > 3) {
					centerStartAddressText.setVisibility(View.GONE);
					startAddressText.setText(startParts[0] + startParts[1]
							+ startParts[2]);
					startAddressText.setTextSize(13);

					startAddressHint.setText(startParts[3]);
					startAddressText.setTextColor(getResources().getColor(
							R.color.grey));
				}
			}
			// 表示已经选择了开始地址
			addressSet = true;
		}
		// Same handling as the start address, using ENDKEY and the destination row.
		if (requestCode == endRequestCode && resultCode == 1) {
			selectedAddress = data.getStringExtra("ENDKEY");

			// endParts is read at publish.
			endParts = selectedAddress.split(" ");
			if (endParts.length <= 3) {
				endAddressText.setText(selectedAddress);
				endAddressText.setTextSize(13);
				endAddressText.setTextColor(getResources().getColor(
						R.color.grey));
				centerEndAddressText.setVisibility(View.GONE);
				endAddressHint.setVisibility(View.GONE);

			} else {
				centerEndAddressText.setVisibility(View.GONE);
				endAddressText.setText(endParts[0] + endParts[1]
						+ endParts[2]);
				endAddressText.setTextSize(13);
				endAddressHint.setText(endParts[3]);
				endAddressText.setTextColor(getResources().getColor(
						R.color.grey));
			}
		}

	}

	@Override
	public void onClick(View v) {
		// One handler serves the page and every dialog, keyed by view id.
		switch (v.getId()) {
		// 车型设定框
	case R.id.carTypeLL:
			// A new dialog is built on each tap, so bindCarTypeDialog must rebind carTypePicker
			// each time.
			carTypeDialog = DialogHelper.showDialog(this,
					R.layout.net_car_type_pick_dialog);
			bindCarTypeDialog(carTypeDialog);
			break;
		// 选择始发地
		case R.id.selectStartAddressLL:
			// "currentState" tells the address page which side is picked; the result returns
			// through onActivityResult under the matching request code.
			Intent intent = new Intent(this, AddDetailAddressActivity.class);
			intent.putExtra("currentState", "STARTSTATE");

			startActivityForResult(intent, startRequestCode);

			break;
		case R.id.selectEndAddressLL:
			Intent intent1 = new Intent(this, AddDetailAddressActivity.class);
			intent1.putExtra("currentState", "ENDSTATE");

			startActivityForResult(intent1, endRequestCode);

			break;
		case R.id.carSourceSecondEndAddressLL:
			moreDialog = DialogHelper.showDialog(this,
					R.layout.publish_car_source_city_more_pick_dialog);

			bindMoreDialog(moreDialog);

			break;
		case R.id.carSourceSelectCarLL:
			// Started without a result; onResume then shows any plate stored under "carNumber" in
			// default preferences.
			Intent intent2 = new Intent(this, MyCarActivity.class);
			intent2.putExtra("selectCar", true);
			intent2.putExtra("isFromPubCarSource", true);
			startActivity(intent2);
			break;
		case R.id.carSourceTimeLL:
			// The helper writes the chosen date into timeText, which publish reads back.
			DatePickerHelper pickerHelper = new DatePickerHelper(this,
					DateUtil.getCurrentDate());
			pickerHelper.showDialog(timeText);
			break;
		case R.id.carSourceShirnkBT:
			// Hides the optional rows and shows the more button; the phone row is not toggled.
			moreButton.setVisibility(View.VISIBLE);
			carView1.setVisibility(View.GONE);
			carView2.setVisibility(View.GONE);
			carView3.setVisibility(View.GONE);
			carView4.setVisibility(View.GONE);
			dayLayout.setVisibility(View.GONE);
			shrinkLayout.setVisibility(View.GONE);
			remarksLayout.setVisibility(View.GONE);
			safeLayout.setVisibility(View.GONE);

			break;
		case R.id.carSourceAddIB:
			// An empty field counts as 0, and a result above 10 gives a toast and leaves the field
			// unchanged. Example: "10" becomes 11, so the toast shows and the field stays "10".
			String dayTemp = dayEditText.getText().toString().trim();
			if ("".equals(dayTemp)) {
				dayCount = 0;
			} else {
				dayCount = Integer.parseInt(dayTemp);
			}
			dayCount++;
			if (dayCount > 10) {
				Toast.makeText(getApplicationContext(), "最长期限10天",
						Toast.LENGTH_SHORT).show();
			} else {
				dayEditText.setText(String.valueOf(dayCount));
			}
			break;
		case R.id.carSourceReduceIB:
			// An empty field becomes "0", and a positive value drops by one. Example: "1" becomes
			// "0", and "0" stays "0".
			String dayTemp1 = dayEditText.getText().toString().trim();

			if ("".equals(dayTemp1)) {
				dayCount = 0;
			} else {
				dayCount = Integer.parseInt(dayTemp1);
				if (dayCount > 0) {
					dayCount--;
				} else {
					dayEditText.setText("0");
				}
			}
			dayEditText.setText(String.valueOf(dayCount));
			break;
		// 发布车源
		case R.id.carSourcePublishBT:

			// All inputs are read first; the checks below run in order and the first failure shows
			// a toast and returns before anything is saved.
			startAddress = startAddressText.getText().toString().trim();
			startAddressDetail = startAddressHint.getText().toString().trim();
			endAddressDetail = endAddressHint.getText().toString().trim();
			endAddress = endAddressText.getText().toString().trim();
			selectedCarNumber = selectCarText.getText().toString().trim();

			carTypeName = carTypeText.getText().toString().trim();
			contactName = contactNameEditText.getText().toString().trim();
			phoneNumber = phoneEditText.getText().toString().trim();
			time = timeText.getText().toString().trim();

			fullTime = timeText.getText().toString().trim() + " "
					+ "00:00:00";
			dayCountText = dayEditText.getText().toString().trim();
			remarks = remarksEditText.getText().toString().trim();

			/**
			 * 判断提交数据
			 */
			if (startAddress.contains("始发地")) {
				Toast.makeText(getApplicationContext(), "请选择始发地",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Address rows that still contain the words for origin or destination count as not
			// chosen.
			if (endAddress.contains("目的地")) {
				Toast.makeText(getApplicationContext(), "请选择目的地",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(selectedCarNumber)) {
				Toast.makeText(getApplicationContext(), "请选择车牌号",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(carTypeName)) {
				Toast.makeText(getApplicationContext(), "请选择车源类型",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(contactName)) {
				Toast.makeText(getApplicationContext(), "请正确输入联系人姓名",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The phone must be exactly 11 characters; the check does not look at which characters
			// they are.
			if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
				Toast.makeText(getApplicationContext(), "请输入正确的号码",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(time)) {
				Toast.makeText(getApplicationContext(), "请选择正确的发车时间",
						Toast.LENGTH_SHORT).show();
				return;
			}

			if ("".equals(dayCountText)) {
				Toast.makeText(getApplicationContext(), "请输入有效日期",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Integer.parseInt throws on non-numeric text; zero passes and only negative counts
			// are rejected.
			if (!"".equals(dayCountText) && Integer.parseInt(dayCountText) < 0) {
				Toast.makeText(getApplicationContext(), "请输入有效日期",
						Toast.LENGTH_SHORT).show();
				return;
			}

			/**
			 * 保存发布信息
			 */
			prefsEditor.putString("contactName", contactName);
			// commit writes synchronously; initViews restores the time and car type from these
			// values next time.
			prefsEditor.putString("phoneNumber", phoneNumber);
			prefsEditor.putString("time", time);
			prefsEditor.putString("carType", carTypeName);
			prefsEditor.commit();

			// Without a picked start, the ids come from the home location, with cityParts[0] as
			// the province.
			if (addressSet == false) {

				if (!"".equals(SearchMode_IndexActivity.currentDistrict)) {
					startProvinceCode = addressHelper
							.getProvinceId(cityParts[0]);
					startCityCode = addressHelper
							.getCityId(SearchMode_IndexActivity.currentCity);
					startDistrictCode = addressHelper
							.getDistrictId(SearchMode_IndexActivity.currentDistrict);
					Logger.debug("PublishCarSourceActivity",
							startProvinceCode + "---" + startCityCode + "---"
									+ startDistrictCode);
				}
			} else {

				// Three or more parts give province, city and district; fewer give province and
				// city, leaving the district at its last value.
				if (startParts.length >= 3) {
					startProvinceCode = addressHelper
							.getProvinceId(startParts[0]);
					startCityCode = addressHelper.getCityId(startParts[1]);
					startDistrictCode = addressHelper
							.getDistrictId(startParts[2]);
				} else {
					if (startParts.length < 3) {
						startProvinceCode = addressHelper
								.getProvinceId(startParts[0]);
						startCityCode = addressHelper.getCityId(startParts[1]);
					}
				}

			}

			// From my car source, a start or destination not picked again comes from the crossed
			// province and city extras, with no district.
			if (fromMyCarSource && !addressSet) {// 从我的车源过来

				// This overrides the ids computed above using the crossed extras, so the district
				// is reset to -1.
				startDistrictCode = -1;
				startProvinceCode = addressHelper.getProvinceId(destProvince);
				startCityCode = addressHelper.getCityId(destCity);
			}
			// A null endParts means no destination was picked on this screen, so the start extras
			// supply the destination and the district is not set.
			if (fromMyCarSource && endParts == null) {
				endProvinceCode = addressHelper.getProvinceId(startProvince);
				endCityCode = addressHelper.getCityId(startCity);

			} else {

				if (endParts.length >= 3) {
					endProvinceCode = addressHelper.getProvinceId(endParts[0]);
					endCityCode = addressHelper.getCityId(endParts[1]);
					endDistrictCode = addressHelper.getDistrictId(endParts[2]);
				} else {
					if (endParts.length < 3) {
						endProvinceCode = addressHelper
								.getProvinceId(endParts[0]);
						endCityCode = addressHelper.getCityId(endParts[1]);
					}
				}
			}

			// Converts the shown type name to the numeric type code.
			carTypeCode = carSourceTypeParser.getCarSourceType(carTypeName);

			// 显示Dialog对话框
			publishDialog = ProgressDialog.show(PublishCarSourceActivity.this,
					null, "正在发布...");
			// Cancelable lets the user dismiss the progress dialog; dismissing it does not stop
			// the task started next.
			publishDialog.setCancelable(true);
			// 访问接口
			submitCarSource();

			break;

		case R.id.carSourceMoreBT:
			// Reverses the shrink case and hides the more button.
			carView1.setVisibility(View.VISIBLE);
			carView2.setVisibility(View.VISIBLE);
			carView3.setVisibility(View.VISIBLE);
			carView4.setVisibility(View.VISIBLE);
			dayLayout.setVisibility(View.VISIBLE);
			shrinkLayout.setVisibility(View.VISIBLE);
			remarksLayout.setVisibility(View.VISIBLE);
			safeLayout.setVisibility(View.VISIBLE);
			moreButton.setVisibility(View.GONE);
			break;
		// 设置发车地点 取消
		case R.id.cancel:
			cityDialog.dismiss();
			break;
		case R.id.confirm:
			// Copies the start picker's text into startAddressPick, then closes the dialog.
			String sourceAddress = startCityPicker.getSelectedText();
			startAddressPick.setText(sourceAddress);
			cityDialog.dismiss();
			break;
		// 设置车型的弹出框的逻辑处理
		case R.id.carTypeCancel:
			carTypeDialog.dismiss();
			break;

		case R.id.carTypeConfirm:
			// The chosen value is shown in carTypeText, which publish parses into carTypeCode.
			String carTypeSource = carTypePicker.getSelectedValue();
			carTypeText.setText(carTypeSource);
			carTypeDialog.dismiss();
			break;
		// 设置目的地点 取消 确定
		case R.id.destCancel:
			destDialog.dismiss();
			break;
		case R.id.destConfirm:
			// Copies the destination picker's text into destAddressPick, then closes the dialog.
			destSelection = destCityPicker.getSelectedText();
			destAddressPick.setText(destSelection);
			destDialog.dismiss();
			break;

		/** 删除中转站的地址 */
		case R.id.deleteIV1:

			// Delete rows act only on a filled slot; slots one to four call removeViaAddress with
			// their 0-based index so later stops move up.
			if (!TextUtils.isEmpty(viaText1.getText().toString().trim())) {

				removeViaAddress(0);
				viaState = 1;
			}
			break;

		case R.id.deleteIV4:

			if (!TextUtils.isEmpty(viaText4.getText().toString().trim())) {
				removeViaAddress(3);

			}
			break;
		case R.id.deleteIV2:

			if (!TextUtils.isEmpty(viaText2.getText().toString().trim())) {
				removeViaAddress(1);

			}
			break;
		case R.id.deleteIV5:

			// Slot five is last, so it is cleared directly with nothing to shift.
			if (!TextUtils.isEmpty(viaText5.getText().toString().trim())) {
				viaText5.setText("");
				canAddMore = true;
				viaDeleteLayout5.setVisibility(View.INVISIBLE);

			}
			break;
		case R.id.deleteIV3:

			if (!TextUtils.isEmpty(viaText3.getText().toString().trim())) {

				removeViaAddress(2);

			}
			break;

		case R.id.finishBT:
			// Builds the transit label from the filled slots, chained until the first empty one.
			// Separators are "； " except before the fifth stop, which gets "；". Example: A and B
			// give "A； B". When slot one is empty, the label gets the plain concatenation of all
			// texts.
			String text1 = viaText1.getText().toString().trim();
			String text2 = viaText2.getText().toString().trim();
			String text3 = viaText3.getText().toString().trim();
			String text4 = viaText4.getText().toString().trim();
			String text5 = viaText5.getText().toString().trim();
			// 按顺序拼接中转站
			viaSummary = text1 + text2 + text3 + text4 + text5;
			if (!TextUtils.isEmpty(viaSummary) && !TextUtils.isEmpty(text1)) {
				if (!TextUtils.isEmpty(text1) && TextUtils.isEmpty(text2)) {
					viaSummary = text1;
				} else if (!TextUtils.isEmpty(text1)
						&& !TextUtils.isEmpty(text2) && TextUtils.isEmpty(text3)) {
					viaSummary = text1 + "； " + text2;
				} else if (!TextUtils.isEmpty(text1)
						&& !TextUtils.isEmpty(text2)
						&& !TextUtils.isEmpty(text3)
						&& TextUtils.isEmpty(text4)) {
					viaSummary = text1 + "； " + text2 + "； " + text3;
				} else if (!TextUtils.isEmpty(text1)
						&& !TextUtils.isEmpty(text2)
						&& !TextUtils.isEmpty(text3)
						&& !TextUtils.isEmpty(text4)
						&& TextUtils.isEmpty(text5)) {
					viaSummary = text1 + "； " + text2 + "； " + text3 + "； "
							+ text4;
				} else if (!TextUtils.isEmpty(text1)
						&& !TextUtils.isEmpty(text2)
						&& !TextUtils.isEmpty(text3)
						&& !TextUtils.isEmpty(text4)
						&& !TextUtils.isEmpty(text5)) {
					viaSummary = text1 + "； " + text2 + "； " + text3 + "； "
							+ text4 + "；" + text5;
				}

			} else {
				viaSummaryText.setText("");
			}
			viaSummaryText.setText(viaSummary);
			moreDialog.dismiss();
			break;

		case R.id.moreCancel:
			// Closing resets viaState and empties viaTexts; bindMoreDialog refills the list when
			// the dialog opens again.
			moreDialog.dismiss();
			viaState = 0;
			// 清除之前的选择
			viaTexts.clear();
			break;
		case R.id.moreConfirm:
			// With all slots full, a toast shows; the loop below then finds no empty slot, so
			// nothing is added.
			if (canAddMore == false) {
				Toast.makeText(getApplicationContext(), "最多可加5个",
						Toast.LENGTH_SHORT).show();
			}
			viaSelectedList.clear();
			// 收集全部，包括空
			for (int i = 0; i < viaTexts.size(); i++) {
				String temp = viaTexts.get(i).getText().toString().trim();
				viaSelectedList.add(temp);
			}

			viaContainer.setVisibility(View.VISIBLE);
			// Only the first empty slot is filled, so one stop is added per confirm. The name is
			// the most specific level not marked "全境": a whole-province city gives the province, a
			// whole-city county gives the city, otherwise the county. A name already in a slot
			// only shows a toast.
			for (int i = 0; i < viaTexts.size(); i++) {
				TextView tempTv = viaTexts.get(i);
				if (TextUtils.isEmpty(tempTv.getText().toString().trim())) {
					selectedCityName = viaCityPicker.getSelectedText();
					viaProvince = viaCityPicker.getProvinceText();
					viaCity = viaCityPicker.getCityText();
					viaCounty = viaCityPicker.getCountyText();
					String selectVia = "";
					if (viaCity.contains("全境")) {
						selectVia = viaProvince;
					} else if (viaCounty.contains("全境")) {
						selectVia = viaCity;
					} else {
						selectVia = viaCounty;
					}
					// 去掉重复的地址
					if (!viaSelectedList.contains(selectVia)) {
						viaLayouts.get(i).setVisibility(View.VISIBLE);
						tempTv.setText(selectVia);
					} else {
						AppUtil.showToast("该地址已存在",
								getApplicationContext());
					}
					break;
				}

			}
			// Adding is blocked once slot five holds a stop.
			if (!"".equals(viaText5.getText().toString().trim())) {
				canAddMore = false;
			} else {
				canAddMore = true;
			}
			break;

		// Both back controls of the header close the page.
		case R.id.btn_left_ll:
		case R.id.btn_left:
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: prefs must exist before initViews reads them, and the views and
		// vehicleDictionary must be set before loadPublishState fills and queries them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_car_source_new);
		// 初始化SharedPreferences文件
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// 创建Editor
		prefsEditor = prefs.edit();
		// 字典
		dictionaryHelper = SysStaticDataDbUtil.getInstance(this);
		// The header title is set before the views are bound.
		setHeader(0, this, "发布车源", 0, null);

		// 初始化车详细信息
		vehicleDictionary = SysStaticDataDbUtil.getInstance(this);
		initViews();

		// Page controls route to onClick here; dialog controls get their listeners in the bind
		// methods.
		publishButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		shrinkButton.setOnClickListener(this);
		secondEndAddressLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		reduceDayButton.setOnClickListener(this);
		addDayButton.setOnClickListener(this);
		carTypeLayout.setOnClickListener(this);
		selectCarLayout.setOnClickListener(this);
		selectStartAddressLayout.setOnClickListener(this);
		selectEndAddressLayout.setOnClickListener(this);

		// 处理传入的参数
		loadPublishState();
	}

	@Override
	protected void onDestroy() {
		// Releases the list and array references when the activity is destroyed.
		viaLayouts = null;
		viaTempList = null;
		viaSelectedList = null;
		viaTexts = null;
		startParts = null;
		endParts = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {

		// 读取车源信息
		SharedPreferences savedPref = PreferenceManager
				.getDefaultSharedPreferences(AppUtil.getContext());
		// Runs on every return to the page, so a plate chosen in MyCarActivity and stored in
		// preferences appears here.
		carNumber = savedPref.getString("carNumber", "");
		vehicleLoad = savedPref.getInt("vehicleLoad", 0);
		vehicleTrailer = savedPref.getInt("vehicleTrailer", 0);
		vehicleStatus = savedPref.getInt("vehicleStatus", 0);
		vehicleType = savedPref.getInt("vehicleType", 0);
		lightGoodsSquare = savedPref.getString("lightGoodsSquare", "");
		Logger.debug("TAG", vehicleLoad + "----" + vehicleTrailer + "----"
				+ vehicleStatus + "----" + vehicleType + "----" + vehicleLength
				+ "----" + lightGoodsSquare);
		// 显示所选车牌
		if (!"".equals(carNumber)) {
			selectCarText.setText(carNumber);
		}
		// 读取车长
		if (!"".equals(savedPref.getString("vehicleLength", ""))) {
			// Keeps the previous vehicle length when the stored value is empty.
			vehicleLength = savedPref.getString("vehicleLength", "");
		}

		super.onResume();
	}

}
