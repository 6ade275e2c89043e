/*
 * Shows one goods listing and lets the user bid on it or order it. onCreate reads the extras
 * (goods id, bid flag, origin flags), binds views, shows a loading dialog and starts
 * GoodsDetailLoader, which fills the fields and sets the countdown strings shared with this class.
 * The bottom button does one of four things: it submits an order directly, sends a logged-out user
 * to login, opens the bid dialog when the bid flag is "1", or opens the car-source list. The bid
 * dialog runs a one-second Timer with a StatusTimerTask. Bids go through BidConfirmListener to
 * submitBid and BidTask, and orders go through SubmitOrderTask.
 */
package com.zx.logistic.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.zx.logistic.R;
import com.zx.logistic.bean.BaseResponseBean;
import com.zx.logistic.bean.GoodsBiddBean;
import com.zx.logistic.bean.GoodsBiddContentItemBean;
import com.zx.logistic.bean.SearchAnswerGoodsBean;
import com.zx.logistic.bean.SearchAnswerGoodsContentItemBean;
import com.zx.logistic.bean.SubmitOrderBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.ui.map.MyLocationActivity;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.DialogUtil;
import com.zx.logistic.util.IntentUtil;
import com.zx.logistic.util.Logger;
import com.zx.logistic.view.dialog.CityPickDialog;
import com.zx.logistic.view.dialog.DialogHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import org.apache.commons.lang3.StringUtils;

public class GoodsDetailActivity extends BaseTitleActivity {
	/**
	 * Created while the activity is constructed, so it is bound to that thread's looper, the main
	 * thread for an activity, and GoodsDetailHandler can touch views.
	 */
	Handler handler = new GoodsDetailHandler(this);

	private void loadGoodsDetail() {
		// The activity is passed twice: once as the owner whose fields the loader fills, once as
		// its Context.
		new GoodsDetailLoader(this, this).execute();
	}

	TextView packTimeTV;
	TextView dayTV;

	TextView hourTV;

	TextView minuteTV;
	TextView secondTV;
	TextView lowestMoneyTV;
	TextView paysCountTV;
	private TextView selectCarTV;
	private EditText payMoneyET;

	/**
	 * Must run after DialogHelper has created the dialog. The countdown fields are assigned only
	 * here, so they exist only once the bid dialog has been shown. The car-select and pay clicks
	 * are routed to this activity's onClick.
	 */
	private void bindBiddDialog(CityPickDialog dialog) {
		View bidv = dialog.getContentView();
		dayTV = (TextView) bidv.findViewById(R.id.tv_days);
		hourTV = (TextView) bidv.findViewById(R.id.tv_hours);
		minuteTV = (TextView) bidv.findViewById(R.id.tv_minuts);
		secondTV = (TextView) bidv.findViewById(R.id.tv_seconds);
		lowestMoneyTV = (TextView) bidv.findViewById(R.id.tv_lowestMoney);
		paysCountTV = (TextView) bidv.findViewById(R.id.tv_paysCount);
		selectCarTV = (TextView) bidv.findViewById(R.id.tv_selectMyCars);
		selectCarTV.setOnClickListener(this);
		TextView toPayTV = (TextView) bidv.findViewById(R.id.tv_toPay);
		toPayTV.setOnClickListener(this);
		payMoneyET = (EditText) bidv.findViewById(R.id.et_payMoney);
	}

	CityPickDialog biddDialog;

	/**
	 * Opens the bid dialog, loads the bidding data with LoadBiddingTask and restarts the
	 * countdown. Any earlier Timer and task are cancelled first, so opening the dialog again does
	 * not leave two timers ticking.
	 */
	private void showBiddDialog() {
		biddDialog = DialogHelper.showDialog(this,
				R.layout.goods_detail_bidd_dialog);
		bindBiddDialog(biddDialog);
		new LoadBiddingTask(this, this).execute();
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}
		updateTimeFormat();
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		if (countdownTask != null) {
			countdownTask.cancel();
		}
		// A cancelled Timer cannot schedule again, so a new one is made each time. The task runs
		// immediately and then every 1000 ms.
		timer = new Timer();
		countdownTask = new StatusTimerTask(this);
		timer.schedule(countdownTask, 0, 1000);
	}

	/**
	 * Filled by GoodsDetailLoader for auction listings; it must match the pattern parseTimeMillis
	 * expects.
	 */
	String biddEndTime;

	private StatusTimerTask countdownTask;
	private ImageView bidAgainIV;
	private ImageView telephoneIV;
	private Timer timer;
	private String timeFormat;
	private Calendar calendar;

	/**
	 * "k:mm" shows hours 1–24 when the device uses 24-hour time; "h:mm aa" shows a 12-hour clock
	 * with an AM/PM marker.
	 */
	private void updateTimeFormat() {
		if (isTwentyFourHour()) {
			timeFormat = "k:mm";
		} else {
			timeFormat = "h:mm aa";
		}
	}

	private boolean isTwentyFourHour() {
		return android.text.format.DateFormat.is24HourFormat(this);
	}

	/**
	 * Splits the time left until biddEndDate into zero-padded day, hour, minute and second strings
	 * on the activity. Example: 90061 s left gives 1 day (86400 s); the remaining 3661 s give 1
	 * hour; the remaining 61 s give 1 minute and 1 second, so the strings are "01","01","01","01".
	 * At or past the end all four become "00" and expired is set.
	 */
	public void updateCountdown(String biddEndDate) {
		long current = System.currentTimeMillis();
		long time = current / 1000;
		long surplus = parseTimeMillis(biddEndDate) / 1000;

		// The milliseconds are subtracted before dividing, and the division truncates toward zero,
		// so 999 ms left already gives 0 and counts as ended.
		long secondsLeft = (parseTimeMillis(biddEndDate) - current) / 1000;

		if (secondsLeft <= 0) {
			dayStr = "00";
			hourStr = "00";
			minuteStr = "00";
			secondStr = "00";
			expired = true;
		} else {
			// The constants are in seconds because secondsLeft is in seconds.
			long days = secondsLeft / ONE_DAY;
			long hours = (secondsLeft % ONE_DAY) / ONE_HOUR;
			long minutes = (secondsLeft % ONE_DAY % ONE_HOUR) / ONE_MINUTE;
			long seconds = (secondsLeft % ONE_DAY % ONE_HOUR % ONE_MINUTE);
			dayStr = padZero(String.valueOf(days));
			hourStr = padZero(String.valueOf(hours));
			minuteStr = padZero(String.valueOf(minutes));
			secondStr = padZero(String.valueOf(seconds));
		}
	}

	protected String minuteStr;
	protected String hourStr;
	protected String dayStr;
	protected String secondStr;
	private static final long ONE_DAY = 24 * 60 * 60;
	private static final long ONE_HOUR = 60 * 60;
	private static final long ONE_MINUTE = 60;

	/**
	 * Set only by updateCountdown once the end time is reached; nothing in this file sets it back
	 * to false.
	 */
	boolean expired;

	/**
	 * Pads single-digit values only: "7" becomes "07", while "12" or a three-digit day count such
	 * as "123" passes through unchanged.
	 */
	private static String padZero(String numeric) {
		switch (numeric.length()) {
		case 1:
			numeric = "0" + numeric;
			break;
		}
		return numeric;
	}

	TextView publishTimeTV;
	TextView biddTimeTV;
	TextView nameTV;
	ImageView goodsIconIV;
	ImageView headIconIV;
	RatingBar ratingBar;
	TextView ratingsNumberTV;
	TextView remarkTV;
	TextView priceTV;
	TextView needCarTypeTV;
	TextView goodsTypeView;
	TextView goodsVolumeView;
	TextView goodsWeightView;
	TextView goodsNameView;

	TextView endAddressTV;

	TextView startAddressTV;
	TextView distanceTV;
	/**
	 * Created by BidConfirmListener just before submitBid runs.
	 */
	protected ProgressDialog processDialog;
	protected SubmitOrderBean submitOrderBean;
	protected BaseResponseBean responseBean;
	TextView addressTV;
	private GeoCoder geoCoder;

	private void bindViews() {
		headIconIV = (ImageView) findViewById(R.id.iv_head_icon);
		ratingBar = (RatingBar) findViewById(R.id.rating_bar);
		nameTV = (TextView) findViewById(R.id.tv_name);
		ratingsNumberTV = (TextView) findViewById(R.id.tv_ratings_number);
		addressTV = (TextView) findViewById(R.id.tv_goods_detail_address_value);
		distanceTV = (TextView) findViewById(R.id.tv_goods_detail_distance_value);
		packTimeTV = (TextView) findViewById(R.id.tv_goods_pack_time);

		startAddressTV = (TextView) findViewById(R.id.tv_goods_detail_start_address);
		endAddressTV = (TextView) findViewById(R.id.tv_goods_detail_end_address);
		goodsNameView = (TextView) findViewById(R.id.goodsNameTV);
		goodsTypeView = (TextView) findViewById(R.id.goodsTypeTV);
		goodsWeightView = (TextView) findViewById(R.id.goodsWeightTV);
		goodsVolumeView = (TextView) findViewById(R.id.goodsVolumeTV);
		goodsIconIV = (ImageView) findViewById(R.id.iv_goods_detail_icon);
		remarkTV = (TextView) findViewById(R.id.tv_goods_detail_beizhu);
		publishTimeTV = (TextView) findViewById(R.id.tv_goods_detail__publish_time);
		biddTimeTV = (TextView) findViewById(R.id.tv_goods_detail_biddtime);
		needCarTypeTV = (TextView) findViewById(R.id.tv_goodsDetail_needCartype);
		priceTV = (TextView) findViewById(R.id.tv_privace);
	}

	ProgressDialog submitDialog;
	/**
	 * Filled by GoodsDetailLoader; element 0 is the listing shown and the source for the location
	 * screen.
	 */
	List<SearchAnswerGoodsContentItemBean> contentItems = new ArrayList<SearchAnswerGoodsContentItemBean>();;
	SearchAnswerGoodsBean searchBean;
	/**
	 * Taken from default shared preferences when a car is picked.
	 */
	String vehicleCode;
	/**
	 * Comes from the extras when opened from the user's own car source, or from the result intent
	 * with code 120.
	 */
	String carSourceId;

	String goodsId = "";
	private boolean fromMyCarSource;
	List<GoodsBiddContentItemBean> biddItems = new ArrayList<GoodsBiddContentItemBean>();
	GoodsBiddBean goodsBiddBean;

	protected void submitBid(String price) {
		// The price reaches BidTask as text, trimmed by onClick but not parsed.
		new BidTask(this, this, price).execute();
	}

	private void submitOrder() {
		new SubmitOrderTask(this, this).execute();
	}

	/**
	 * "1" marks an auction listing; any other value, including null, is treated as a plain
	 * listing.
	 */
	String biddFlag;
	private boolean fromGoodsItem;

	/**
	 * Parses "yy-MM-dd HH:mm:ss" in the device's default time zone. A null or malformed string is
	 * caught and printed, and the current time is returned, which makes updateCountdown treat the
	 * bid as ended.
	 */
	public long parseTimeMillis(String times) {
		SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
		Date date = new Date();
		try {
			date = formatter.parse(times);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date.getTime();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 110 reads the car number and vehicle code last saved in default shared
		// preferences and shows the number on the select-car label. Result code 120 takes
		// carSourceId from the returned intent and submits an order behind a progress dialog.
		if (resultCode == 110) {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(AppUtil.getContext());
			String carNumber = preferences.getString("carNumber", "");
			vehicleCode = preferences.getString("vehicleCode", "");
			selectCarTV.setText(carNumber);
		} else if (resultCode == 120) {
			carSourceId = data.getStringExtra("carSourceId");
			submitDialog = ProgressDialog.show(this, null, "正在提交订单...");
			submitDialog.setCancelable(true);
			submitOrder();
		}
	}

	@Override
	public void onClick(View view) {
		// One handler serves both the activity's views and the bid dialog's views, dispatched by
		// view id; each click builds a new Bundle for extras.
		Bundle bundle = new Bundle();
		switch (view.getId()) {
		case R.id.tv_selectMyCars:
			bundle.putBoolean("selectCar", true);
			IntentUtil.startActivity(this, MyCarActivity.class, 0, bundle);
			break;

		case R.id.tv_toPay:

			String payMoney = payMoneyET.getText().toString().trim();

			// While the label still shows its placeholder text, no car has been chosen;
			// onActivityResult replaces that text with the car number.
			if ("选择我的车辆".equals(selectCarTV.getText().toString().trim())) {
				AppUtil.showToast("请先选择车辆", this);
				return;
			}
			// isEmpty is true for null or ""; since payMoney was trimmed, input of only spaces
			// also counts as empty.
			if (StringUtils.isEmpty(payMoney)) {
				AppUtil.showToast("请先输入价格", this);
				return;
			}
			DialogUtil.showAlertDialog(this, "竞价", "确定要竞价吗？",
					new BidConfirmListener(this, payMoney));

			break;

		case R.id.goodsDetailTV:
		case R.id.iv_goods_detail_go_back:
			finish();
			break;
		case R.id.iv_goods_detail_auction: // 出价
			bundle.putString("goodsId", goodsId);
			IntentUtil.startActivity(this, PayMoneyDetailActivity.class, bundle);
			break;
		case R.id.iv_goods_detail_telephone_connect: // 打电话
			DialogUtil.showCallDialog(this, phone);
			break;
		case R.id.iv_goods_detail_bid_agains:

			// When opened from the user's own car source, the order is submitted at once and the
			// screen closes, with no login or bid-flag check.
			if (fromMyCarSource) {
				submitDialog = ProgressDialog.show(this, null, "正在提交订单...");
				submitDialog.setCancelable(true);
				submitOrder();
				finish();
				return;
			}
			// A userId of -1 counts as logged out.
			if (-1L == AppConfig.userId) {
				AppUtil.showToast("请先登录", this);
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				return;
			}

			// Non-auction listings open the car-source list with request code 100;
			// onActivityResult submits the order when result code 120 comes back.
			if ("1".equals(biddFlag)) {
				showBiddDialog();
				return;
			} else {
				bundle.putBoolean("fromGoodsDetail", true);
				IntentUtil.startActivity(this, MyCarSourceActivity.class, 100,
						bundle);
			}

			break;
		case R.id.ll_lookApprise: // 看评价
			Intent intent = new Intent(this, AppriseListActivity.class);
			intent.putExtra("areCommentsUser", commentUserId);
			startActivity(intent);
			break;

		case R.id.myLocationLL:
			// Only the first loaded item is passed on. Before the loader has filled contentItems,
			// the user gets a toast instead.
			if (contentItems.size() > 0) {
				SearchAnswerGoodsContentItemBean goodsItem = contentItems
						.get(0);
				Intent intentToLocation = new Intent(this,
						MyLocationActivity.class);
				intentToLocation.putExtra("isCarDetail", false);
				intentToLocation.putExtra("latitude", goodsItem.getNands());
				intentToLocation.putExtra("longitude", goodsItem.getEandw());
				intentToLocation.putExtra("goodsId", goodsItem.getGoodsId());
				intentToLocation.putExtra("url",
						goodsItem.getHuserPriceUrl());
				intentToLocation
						.putExtra("userName", goodsItem.getHlinkMan());
				intentToLocation.putExtra("goodsTypeName",
						goodsItem.getGoodsName());
				intentToLocation.putExtra("unitName", goodsItem.getWeight());
				startActivity(intentToLocation);

			} else {
				AppUtil.showToast("没有获取到相应信息", getApplicationContext());
				break;

			}
			break;

		}
	}

	/**
	 * Set by the loader from the listing's operator id and sent to the review list as
	 * "areCommentsUser".
	 */
	String commentUserId;
	ProgressDialog loadingDialog;
	/**
	 * Set by the loader from the listing's mobile number and used by the call dialog.
	 */
	String phone;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);

		Bundle bundle = this.getIntent().getExtras();
		// Without extras, goodsId stays "" and biddFlag stays null, so the page loads as a plain
		// listing.
		if (bundle != null) {
			fromMyCarSource = bundle.getBoolean("isfromMyCarSource", false);
			if (fromMyCarSource) {
				carSourceId = bundle.getString("carSourceId", "");
			}
			goodsId = bundle.getString("goodsId");
			biddFlag = bundle.getString("isBidd");
			fromGoodsItem = bundle.getBoolean("isFromGoodsItem");

		}

		Logger.verbose("GoodsDetailActivity", goodsId);
		bindViews();

		// Both branches register the auction button; only an auction listing swaps the bottom
		// button image.
		if ("1".equals(biddFlag)) {
			findViewById(R.id.iv_goods_detail_auction).setOnClickListener(this);
			((ImageView) findViewById(R.id.iv_goods_detail_bid_agains))
					.setImageResource(R.drawable.bottom_btn_auction);
		} else {
			findViewById(R.id.iv_goods_detail_auction).setOnClickListener(this);

		}
		findViewById(R.id.goodsDetailTV).setOnClickListener(this);
		findViewById(R.id.iv_goods_detail_go_back).setOnClickListener(this);
		findViewById(R.id.iv_goods_detail_menu).setOnClickListener(this);
		findViewById(R.id.ll_lookApprise).setOnClickListener(this);
		findViewById(R.id.iv_goods_detail_telephone_connect).setOnClickListener(
				this);
		findViewById(R.id.iv_goods_detail_bid_agains).setOnClickListener(this);
		findViewById(R.id.myLocationLL).setOnClickListener(this);
		bidAgainIV = (ImageView) findViewById(R.id.iv_goods_detail_bid_agains);
		telephoneIV = (ImageView) findViewById(R.id.iv_goods_detail_telephone_connect);
		// INVISIBLE hides the bid and call buttons but keeps their space in the layout.
		if (fromGoodsItem) {
			bidAgainIV.setVisibility(View.INVISIBLE);
			telephoneIV.setVisibility(View.INVISIBLE);
		}
		// GoodsDetailLoader.onPrepare dismisses this dialog.
		loadingDialog = ProgressDialog.show(this, null, "正在加载...");
		loadingDialog.setCancelable(true);
		loadGoodsDetail();
	}

	/**
	 * Creates a new GeoCoder for each call and requests the address at the point;
	 * ReverseGeoListener writes the answer into addressTV.
	 */
	void reverseGeocode(Float latitude, Float longitude) {
		geoCoder = GeoCoder.newInstance();
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
				.location(new LatLng(latitude, longitude)));
		geoCoder.setOnGetGeoCodeResultListener(new ReverseGeoListener(this));
	}

	/**
	 * Stops the bid dialog's countdown, so its timer thread no longer ticks for a closed screen.
	 */
	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

}
