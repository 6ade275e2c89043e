/*
 * Shows one truck's details in one of two modes, chosen by intent extras. With isfromMyCarUI set,
 * every field is filled straight from the extras and no request is made. Otherwise the carSourceId
 * extra is parsed and CarDetailLoadTask fetches the details behind a cancelable progress dialog.
 * The click handlers read package-visible fields such as carDetailItems, sourcePhone and
 * commentsUserId, which classes given this activity can fill, to open the map, place a call, start
 * an order or list appraisals. Nothing is filled or loaded when the activity starts without
 * extras.
 */
package com.zx.logistic.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.zx.logistic.R;
import com.zx.logistic.bean.CarDetailBean;
import com.zx.logistic.bean.CarDetailContentItemBean;
import com.zx.logistic.bean.RegistBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.http.image.ImageLoader;
import com.zx.logistic.ui.map.MyLocationActivity;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CarDetailActivity extends BaseTitleActivity {
	private TextView nameText;
	private TextView pubStateText;
	String sourcePhone;
	private LinearLayout myLocationLayout;
	private LinearLayout lookAppriseLayout;
	List<CarDetailContentItemBean> carDetailItems = new ArrayList<CarDetailContentItemBean>();
	private GeoCoder geoCoder;
	private ImageView dealButton;
	private ImageView fixedPositionIcon;
	private ImageView telephoneButton;
	private LinearLayout bottomLayout;
	private boolean isFromItem;
	private boolean isFromMyCar = false;
	/**
	 * Set from the isfromMyGoodsSource extra. When true, the deal button submits an order directly
	 * instead of opening goods-source selection.
	 */
	private boolean isFromMyGoodsSource = false;
	protected String driverName;
	protected String avgEvaluation;
	protected String headIconUrl;
	protected String plateNumber;
	protected String vehicleType;
	protected String vehicleStatus;
	protected String vehicleLength;
	protected String vehicleLoad;
	protected String commentNum;
	protected String pictureUrl;
	protected Float latitude;
	protected Float longitude;
	protected String address;
	CarDetailBean carDetail;
	ImageView headIcon;
	TextView nameTextView;
	RatingBar ratingBar;
	TextView ratingsNumberText;
	TextView addressText;
	TextView distanceText;
	TextView carNumberText;

	TextView carTypeText;
	TextView carFuncText;
	TextView carWeightText;
	TextView carLengthText;
	TextView carSourceTypeText;
	TextView pubStateValueText;
	/**
	 * Stays 0 in the own-car mode, where the carSourceId extra is not read.
	 */
	long carSourceId;
	ProgressDialog loadingDialog;
	ImageView carIcon;
	String commentsUserId;

	String goodsId;
	RegistBean registBean;
	ProgressDialog dealProgress;
	
	/**
	 * The task is given this activity as both owner and context. onCreate returns right after
	 * starting it, with the loading dialog still showing.
	 */
	private void loadDetail() {
		
		new CarDetailLoadTask(this, this).execute();
	}
	
	/**
	 * Builds a fresh GeoCoder on each call and requests the address at the given point; the result
	 * goes to a CarDetailGeoListener bound to this activity. Both arguments are unboxed to build
	 * the LatLng, so a null one throws NullPointerException.
	 */
	void reverseGeocode(Float lat, Float lng) {
		geoCoder = GeoCoder.newInstance();
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(lat, lng)));
		geoCoder.setOnGetGeoCodeResultListener(new CarDetailGeoListener(CarDetailActivity.this));
	}
	
	private void initViews() {
		nameText = (TextView) findViewById(R.id.nameTV);
		myLocationLayout = (LinearLayout) findViewById(R.id.myLocationLL);
		lookAppriseLayout = (LinearLayout) findViewById(R.id.ll_lookApprise);
		// The location row and the pin icon both lead to the same map case in onClick.
		myLocationLayout.setOnClickListener(this);
		lookAppriseLayout.setOnClickListener(this);
		
		ratingBar = (RatingBar) findViewById(R.id.rating_bar);
		nameTextView = (TextView) findViewById(R.id.tv_name);
		ratingsNumberText = (TextView) findViewById(R.id.tv_ratings_number);
		headIcon = (ImageView) findViewById(R.id.iv_head_icon);
		fixedPositionIcon = (ImageView) findViewById(R.id.iv_fixed_position);
		fixedPositionIcon.setOnClickListener(this);
		addressText = (TextView) findViewById(R.id.tv_address_value);
		distanceText = (TextView) findViewById(R.id.tv_car_detail_distance_value);
		carNumberText = (TextView) findViewById(R.id.tv_car_number_value);
		carSourceTypeText = (TextView) findViewById(R.id.tv_carSourceType);
		
		pubStateText = (TextView) findViewById(R.id.tv_pubState);
		pubStateValueText = (TextView) findViewById(R.id.tv_pubState);
		carTypeText = (TextView) findViewById(R.id.tv_car_tpye);
		carFuncText = (TextView) findViewById(R.id.tv_car_func);
		carWeightText = (TextView) findViewById(R.id.tv_car_weight);
		carLengthText = (TextView) findViewById(R.id.tv_car_length);
		carIcon = (ImageView) findViewById(R.id.iv_car_icon);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_carDetail_bottom);
		dealButton = (ImageView) findViewById(R.id.iv_deal);
		telephoneButton = (ImageView) findViewById(R.id.iv_telephone_connect);
		
		dealButton.setOnClickListener(this);
		telephoneButton.setOnClickListener(this);
	}
	
	/**
	 * Called only from the deal click in goods-source mode, after dealProgress is shown.
	 */
	private void submitOrder() {
		new CarDetailSubmitTask(this, this).execute();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myLocationLL:
		case R.id.iv_fixed_position:
			// Only the first loaded item is sent to the map screen; when none is loaded, a toast
			// is shown instead. getNands is passed as latitude and getEandw as longitude.
			if (carDetailItems.size() > 0) {
				CarDetailContentItemBean item =  carDetailItems.get(0);
				Intent goodsLocationIntent = new Intent(CarDetailActivity.this,MyLocationActivity.class);
				goodsLocationIntent.putExtra("isCarDetail",true);
				goodsLocationIntent.putExtra("latitude",item.getNands());
				goodsLocationIntent.putExtra("longitude",item.getEandw());
				goodsLocationIntent.putExtra("carSourceId",item.getCarSourceId());
				goodsLocationIntent.putExtra("url",item.getCuserPriceUrl());
				goodsLocationIntent.putExtra("userName",item.getClinkMan());
				goodsLocationIntent.putExtra("vehicleStatusName",item.getVehicleStatus());
				goodsLocationIntent.putExtra("vehicleLengthName",item.getVehicleLength());
				goodsLocationIntent.putExtra("vehicleTypeName",item.getVehicleType());
				startActivity(goodsLocationIntent);
			} else {
				AppUtil.showToast("没有获取到相应信息", getApplicationContext());
			}
			break;
		case R.id.iv_telephone_connect:
			DialogUtil.showCallDialog(CarDetailActivity.this,sourcePhone);
			break;
		case R.id.iv_deal:
			// When opened from the user's own goods source, the order is submitted at once behind
			// a dialog the user may cancel.
			if (isFromMyGoodsSource) {
				dealProgress = ProgressDialog.show(this, null, "正在提交订单...");
				dealProgress.setCancelable(true);
				submitOrder();
			} else {
				// A userId of -1 sends the user to LoginActivity with a toast instead of letting
				// them choose a goods source.
				if(-1L == AppConfig.userId ){
					AppUtil.showToast("请先登录", this);
					Intent jumpIntent = new Intent(this, LoginActivity.class);
					this.startActivity(jumpIntent);
				}else{
					Intent intent = new Intent(CarDetailActivity.this,SelectGoodsSourceActivity.class);
					intent.putExtra("carSourceId", carSourceId);
					startActivity(intent);
				}
			}
			break;
		case R.id.ll_lookApprise:	
			Intent intent = new Intent(CarDetailActivity.this, AppriseListActivity.class);
			// In own-car mode the signed-in user's id is sent as a string, so 42 becomes "42";
			// otherwise commentsUserId is passed. AppriseListActivity reads it under the same
			// areCommentsUser key.
			if(isFromMyCar){
				intent.putExtra("areCommentsUser", "" + AppConfig.userId);
			}else{
				intent.putExtra("areCommentsUser", commentsUserId);
			}
			startActivity(intent);
			break;
		case R.id.btn_left:
		case R.id.btn_left_ll:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_detail);
		setHeader(0, this, "货车详情", 0, null);
		initViews();
		nameText.setText("车主:");
		nameText.setTextSize(15);
		Bundle bd = getIntent().getExtras();
		if (bd != null) {
			// goodsId is read only when the goods-source flag is on, and defaults to an empty
			// string.
			isFromMyGoodsSource = bd.getBoolean("isfromMyGoodsSource", false);
			if (isFromMyGoodsSource) {
				goodsId = bd.getString("goodsId", "");
			}
			isFromMyCar = bd.getBoolean("isfromMyCarUI");
			if (isFromMyCar) {
				driverName = bd.getString("clinkMan");
				nameTextView.setText(driverName);
				avgEvaluation = bd.getString("cavgEvaluation");
				// An empty cavgEvaluation gives a rating of 0. Any other value is parsed as a
				// float, so "4.5" calls setRating(4.5f); a missing extra reaches parseFloat as
				// null and throws.
				if(("").equals(avgEvaluation)){
					ratingBar.setRating(0);
				}else{
					ratingBar.setRating(Float.parseFloat(avgEvaluation));
				}
				plateNumber = bd.getString("plateNumber");
				carNumberText.setText(plateNumber);
				vehicleType = bd.getString("vehicleType");
				carFuncText.setText(vehicleType);
				vehicleStatus = bd.getString("vehicleStatus");
				carTypeText.setText(vehicleStatus);
				vehicleLength = bd.getString("vehicleLength");
				carLengthText.setText(vehicleLength);
				vehicleLoad = bd.getString("vehicleLoad");
				carWeightText.setText(vehicleLoad);
				commentNum = bd.getString("cCommentNum");

				// Every NUM token in the ratings_number string resource is replaced with the
				// comment count. The result is then rendered with Html.fromHtml, so the resource
				// may carry markup.
				String ratingsNumber = StringUtils.replaceEach(getResources()
						.getString(R.string.ratings_number), new String[] {"NUM" }, new String[] { commentNum });
				ratingsNumberText.setText(Html.fromHtml(ratingsNumber));
				headIconUrl = bd.getString("cuserPriceUrl");
				ImageLoader.displayCopy(headIcon, headIconUrl);
				pictureUrl = bd.getString("vehiclepictureUrl");
				ImageLoader.display(carIcon, pictureUrl);
				// INVISIBLE keeps the space of the two labels, while GONE removes the bottom bar
				// from the layout entirely.
				carSourceTypeText.setVisibility(View.INVISIBLE);
				pubStateText.setVisibility(View.INVISIBLE);
				bottomLayout.setVisibility(View.GONE);
			} else {
				// The carSourceId extra must be a decimal string; a missing or malformed value
				// makes Long.parseLong throw NumberFormatException.
				carSourceId = Long.parseLong(bd.getString("carSourceId"));
				isFromItem = bd.getBoolean("isFromItem");
				// When the screen is opened from a list item, the call and deal buttons are hidden
				// but keep their space.
				if (isFromItem) {
					telephoneButton.setVisibility(View.INVISIBLE);
					dealButton.setVisibility(View.INVISIBLE);
				}
				// The dialog is cancelable, so the user can dismiss it while the load is still
				// running.
				loadingDialog = ProgressDialog.show(this, null, "正在加载...");
				loadingDialog.setCancelable(true);
				loadDetail();
			}
		}
	}
}
