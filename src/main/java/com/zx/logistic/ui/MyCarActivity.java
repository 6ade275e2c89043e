/*
 * Lists the user's vehicles and lets them add, edit, delete or pick one, with MyCarListTask
 * loading pages and DeleteCarTask removing entries. currentMode holds normal, edit, delete, or
 * select when opened with the selectCar extra; the edit and delete buttons toggle their mode and
 * hide the other buttons, and back returns to normal mode first. state picks which of the loading,
 * error, empty or list views is shown. After AddCarActivity or EditCarActivity reports a save, the
 * list is cleared and reloaded from page 1.
 */
package com.zx.logistic.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.bean.CarItemBean;
import com.zx.logistic.bean.MyCarBean;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.IntentUtil;
import com.zx.logistic.view.definelistview.XListView;
import com.zx.logistic.view.definelistview.XListViewListener;

import java.util.LinkedList;

public class MyCarActivity extends BaseTitleActivity implements
AdapterView.OnItemClickListener, XListViewListener {
	private FrameLayout errorLayout;
	private FrameLayout loadingLayout;
	private FrameLayout emptyLayout;
	XListView listView;
	LinkedList<CarItemBean> carList = new LinkedList<CarItemBean>();
	int page = 1;
	boolean hasMore = true;
	CarListAdapter carAdapter;
	MyCarBean carBean;
	private ImageView goBackView;
	private ImageView addView;
	private ImageView editView;
	private ImageView deleteView;
	private TextView titleView;
	int vehicleLoad;
	int vehicleTrailer;
	int vehicleStatus;
	int vehicleType;
	/**
	 * Mode codes kept in currentMode; normal is the start value and the one restoreNormalMode
	 * returns to.
	 */
	int modeNormal = 3;
	int modeEdit = 4;
	int modeDelete = 5;
	int modeSelect = 6;
	String vehicleLength;
	int currentMode = modeNormal;

	/**
	 * Same codes updateVisibility reads: 0 or 1 loading, 3 error, 4 empty, 5 list; other values
	 * hide all four.
	 */
	int state = 0;

	/**
	 * Set from the isFromPubCarSource extra; when true the header back action closes the screen in
	 * any mode.
	 */
	private boolean fromPubCarSource = false;

	private static int addCarRequestCode = 6;
	private static int editCarRequestCode = 7;

	private void loadCars(int loadMode) {
		new MyCarListTask(this, this, loadMode).execute();
	}

	void deleteCar(int event, String vehicleCode) {
		new DeleteCarTask(this, this, event, vehicleCode).execute();
	}

	void openEditCar(CarItemBean carItemBean) {
		// Copies the row's display values into extras for EditCarActivity, with vehicleCode
		// identifying the car; the result returns to onActivityResult under editCarRequestCode.
		Intent intent=new Intent(this,EditCarActivity.class);
		intent.putExtra("plateNumber", carItemBean.getPlateNumber());
		intent.putExtra("vehicleTypeName", carItemBean.getVehicleTypeName());
		intent.putExtra("vehicleStatusName", carItemBean.getVehicleStatusName());
		intent.putExtra("vehicleTrailerName", carItemBean.getVehicleTrailerName());
		intent.putExtra("vehicleLengthName", carItemBean.getVehicleLengthName());
		intent.putExtra("vehicleloadName", carItemBean.getVehicleloadName());
		intent.putExtra("linkMan", carItemBean.getLinkMan());
		intent.putExtra("contactNumber", carItemBean.getContactNumber());
		intent.putExtra("vehiclepictureUrl", carItemBean.getVehiclepictureUrl());
		intent.putExtra("vehicleCode", carItemBean.getVehicleCode());
		intent.putExtra("lightGoodsSquare", carItemBean.getLightGoodsSquare());

		startActivityForResult(intent, editCarRequestCode);
		
	}

	private void readExtras() {
		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			boolean selectCar = extras.getBoolean("selectCar");
			fromPubCarSource = extras.getBoolean("isFromPubCarSource");
			// Select mode hides the edit and delete buttons; readExtras must follow initViews
			// because it touches those views.
			if (selectCar) {
				editView.setVisibility(View.GONE);
				deleteView.setVisibility(View.GONE);
				currentMode = modeSelect;
			}
		}
	}

	private void initViews() {
		goBackView = (ImageView) findViewById(R.id.iv_mycar_go_back);
		addView = (ImageView) findViewById(R.id.iv_mycar_add);
		editView = (ImageView) findViewById(R.id.iv_mycar_edi);
		deleteView = (ImageView) findViewById(R.id.iv_mycar_del);
		titleView=(TextView) findViewById(R.id.myCarTV);
		
		errorLayout = (FrameLayout) findViewById(R.id.pageError);
		loadingLayout = (FrameLayout) findViewById(R.id.pageLoading);
		emptyLayout = (FrameLayout) findViewById(R.id.pageEmpty);
		listView = (XListView) findViewById(R.id.myXlistview);
		errorLayout.setOnClickListener(this);

		carAdapter = new CarListAdapter(this);
		listView.setAdapter(carAdapter);
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(true);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);

	}

	private void restoreNormalMode() {
		currentMode = modeNormal;
		editView.setVisibility(View.VISIBLE);
		addView.setVisibility(View.VISIBLE);
		deleteView.setVisibility(View.VISIBLE);
		// The adapter is refreshed after each mode change so the rows are redrawn.
		carAdapter.notifyDataSetChanged();
	}

	final void updateVisibility() {
		loadingLayout.setVisibility(state == 0 || state == 1 ? View.VISIBLE
				: View.INVISIBLE);
		errorLayout.setVisibility(state == 3 ? View.VISIBLE : View.INVISIBLE);
		emptyLayout.setVisibility(state == 4 ? View.VISIBLE : View.INVISIBLE);
		listView.setVisibility(state == 5 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onRefresh() {
		// Pull-down reloads the first page; MyCarListTask puts it in place of the list.
		page = 1;
		loadCars(0);
	}

	public void showDeleteDialog(Context context, int position,
			String carcode) {

		final Dialog dialog = new Dialog(context,
				R.style.theme_dialog_common);

		// The title bar is removed before setContentView, since Android needs window features
		// requested before content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.r_okcanceldialogview);
		TextView dialog_title = (TextView) dialog
				.findViewById(R.id.dialog_title);
		dialog_title.setText("警告");
		TextView message = (TextView) dialog
				.findViewById(R.id.dialog_message);
		message.setText("确定要删除吗？");
		Button ok = (Button) dialog.findViewById(R.id.ok);
		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		ok.setText("确定");
		cancel.setText("取消");

		cancel.setOnClickListener(new DismissDialogListener(this,dialog));

		// OK hands position, vehicle code and the dialog to DeleteCarClickListener; cancel only
		// dismisses.
		ok.setOnClickListener(new DeleteCarClickListener(this,position,carcode,dialog));
		dialog.show();
	}

	public void showSelectDialog(Context context, int position,
			String vehicleCode,CarItemViewHolder carViewHolder) {


		final Dialog dialog = new Dialog(context,
				R.style.theme_dialog_common);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.r_okcanceldialogview);
		TextView dialog_title = (TextView) dialog
				.findViewById(R.id.dialog_title);
		dialog_title.setText("温馨提示");
		TextView message = (TextView) dialog
				.findViewById(R.id.dialog_message);
		message.setText("确定要选择这辆车吗？");
		Button ok = (Button) dialog.findViewById(R.id.ok);
		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		ok.setText("确定");
		cancel.setText("取消");

		cancel.setOnClickListener(new DismissDialogClickListener(this,dialog));

		// OK passes the row's view holder along with position and vehicle code to
		// SelectCarClickListener.
		ok.setOnClickListener(new SelectCarClickListener(this,position,carViewHolder,vehicleCode,dialog));
		dialog.show();
	}

	@Override
	public void onLoadMore() {
		// Without more pages nothing is requested, so the pull indicators are stopped here.
		if (hasMore) {
			page++;
			loadCars(0);
		} else {

			AppUtil.showToast("没有了", this);
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, so a save from either screen triggers a full reload:
		// page 1, empty list, loading view.
		if(resultCode==AddCarActivity.savedResultCode||resultCode==EditCarActivity.savedResultCode){
			page=1;
			carList.clear();
			state=1;
			updateVisibility();
			loadCars(0);
		}
	}
	
	@Override
	public void onBackPressed() {
		// In edit, delete or select mode back returns to normal mode instead of leaving, so select
		// mode needs a second back press to close.
		if (currentMode != modeNormal) {
			restoreNormalMode();
		} else {
			finish();
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_mycar_add:
			carAdapter.notifyDataSetChanged();
			IntentUtil.startActivityForResult(this, AddCarActivity.class, addCarRequestCode, null);
			break;
		case R.id.myCarTV:
		case R.id.iv_mycar_go_back:
			// Opened from the publish-car-source flow, the header back closes at once; otherwise
			// it first leaves any non-normal mode.
			if (fromPubCarSource) {
				finish();
			} else {
				if (currentMode != modeNormal) {
					restoreNormalMode();
				} else {
					finish();
				}
			}

			break;
		case R.id.pageError:
			// 改变错误页面显示
			page = 1;
			state = 1;
			updateVisibility();

			loadCars(0);
			break;

		case R.id.iv_mycar_edi:
			// The edit button toggles between normal and edit; in delete or select mode it does
			// nothing.
			if (currentMode == modeNormal) {
				currentMode = modeEdit;
				deleteView.setVisibility(View.GONE);
				addView.setVisibility(View.GONE);
				carAdapter.notifyDataSetChanged();
			} else if (currentMode == modeEdit) {
				restoreNormalMode();
			}
			break;
		case R.id.iv_mycar_del:
			// The delete button mirrors the edit button: normal and delete toggle, other modes
			// ignore it.
			if (currentMode == modeNormal) {
				currentMode = modeDelete;
				editView.setVisibility(View.GONE);
				addView.setVisibility(View.GONE);
				carAdapter.notifyDataSetChanged();
			} else if (currentMode == modeDelete) {
				restoreNormalMode();

			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycar);
		initViews();
		readExtras();
		addView.setOnClickListener(this);
		editView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		goBackView.setOnClickListener(this);
		titleView.setOnClickListener(this);
		
		// The first load starts with state 1 so the loading view shows while the first page is
		// fetched.
		state = 1;
		updateVisibility();
		loadCars(0);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: tapping the first car arrives as position 1 and reads carList.get(0). In edit
		// mode the tap opens the edit screen; in every other mode it opens CarDetailActivity.
		CarItemBean carItemBean = carList.get(position - 1);// 减1是因为刷新控件占用了一行
		if (currentMode == modeEdit) {
			openEditCar(carItemBean);
		}else {
			//车详情
			Intent intent=new Intent(this,CarDetailActivity.class);
			// isfromMyCarUI marks the origin for CarDetailActivity; the comment count is sent as a
			// string.
			intent.putExtra("isfromMyCarUI", true);
			intent.putExtra("vehicleCode", carItemBean.getVehicleCode());
			intent.putExtra("clinkMan", carItemBean.getLinkMan());
			intent.putExtra("cavgEvaluation", carItemBean.getCompsEvaluation());
			intent.putExtra("vehiclepictureUrl", carItemBean.getVehiclepictureUrl());
			intent.putExtra("cuserPriceUrl", carItemBean.getPersonUrl());
			intent.putExtra("plateNumber", carItemBean.getPlateNumber());
			intent.putExtra("vehicleType", carItemBean.getVehicleTypeName());
			intent.putExtra("vehicleStatus", carItemBean.getVehicleStatusName());
			intent.putExtra("vehicleLength", carItemBean.getVehicleLengthName());
			intent.putExtra("vehicleLoad", carItemBean.getVehicleloadName());
			intent.putExtra("cCommentNum", carItemBean.getCounts()+"");
			startActivity(intent);
			}
	}
}
