/*
 * A form for registering a vehicle. Each tappable field opens a picker dialog through
 * DialogHelper, and that dialog's confirm button writes the picked text back into the field. The
 * photo tile opens a camera-or-gallery dialog, and onActivityResult turns the result into a path
 * and a thumbnail. Save reads every field and validates the plate, then the phone, then that no
 * field is empty. It then shows a progress dialog and hands the photo file to AddCarUploadThread.
 * The activity is the click listener for every view and dialog button, and onClick tells them
 * apart by view id.
 */
package com.zx.logistic.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.bean.BaseResponseBean;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.BitmapUtil;
import com.zx.logistic.util.FileUtil;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.TextUtil;
import com.zx.logistic.view.address.picker.CarLengthPicker;
import com.zx.logistic.view.address.picker.CarNumberPicker;
import com.zx.logistic.view.address.picker.CarStatusPicker;
import com.zx.logistic.view.address.picker.CarTrailerPicker;
import com.zx.logistic.view.address.picker.CarWeightPicker;
import com.zx.logistic.view.address.picker.VehicleTypePicker;
import com.zx.logistic.view.dialog.CityPickDialog;
import com.zx.logistic.view.dialog.DialogHelper;

import java.io.File;

public class AddCarActivity extends BaseTitleActivity {

	public static int savedResultCode = 2;

	protected BaseResponseBean response;// 返回结果

	/**
	 * Path the open camera is asked to write. The camera result clears it, so a cancelled capture
	 * is never uploaded.
	 */
	private String capturePath = "";
	/**
	 * Path of the chosen photo: the last gallery pick, or the last capture that produced a
	 * non-empty file. An empty string means none.
	 */
	private String galleryPath = "";
	/**
	 * Reassigned each time the photo tile is tapped. The cancel, capture and pick branches dismiss
	 * whichever dialog it last pointed to.
	 */
	private CityPickDialog photoDialog;
	private ImageView photoView;
	private CityPickDialog carStatusDialog;
	private CarStatusPicker carStatusPicker;
	private CityPickDialog carLengthDialog;
	private CarLengthPicker carLengthPicker;
	private CityPickDialog plateNumberDialog;
	private CarNumberPicker plateNumberPicker;
	private CityPickDialog carWeightDialog;
	private CarWeightPicker carWeightPicker;
	private CityPickDialog vehicleTypeDialog;
	private VehicleTypePicker vehicleTypePicker;
	/**
	 * Field initialisers run while the activity is being constructed, so this helper and the ones
	 * below receive the activity before onCreate has set its layout.
	 */
	com.zx.logistic.util.VehicleTypeLookup vehicleTypeLookup = new com.zx.logistic.util.VehicleTypeLookup(this);
	private CityPickDialog trailerDialog;
	private CarTrailerPicker trailerPicker;
	com.zx.logistic.util.VehicleStatusParser vehicleStatusParser = new com.zx.logistic.util.VehicleStatusParser(this);
	com.zx.logistic.util.VehicleTrailerLookup vehicleTrailerLookup = new com.zx.logistic.util.VehicleTrailerLookup(this);
	com.zx.logistic.util.VehicleLoadParser vehicleLoadParser = new com.zx.logistic.util.VehicleLoadParser(this);
	com.zx.logistic.util.VehicleLengthParser vehicleLengthParser = new com.zx.logistic.util.VehicleLengthParser(this);

	/**
	 * Set in onCreate and passed to BitmapUtil.decodeThumbnail for every photo shown, so it is
	 * null before onCreate runs.
	 */
	private WindowManager windowManager;// 图片处理
	protected String photoFlowId;
	Dialog progressDialog;
	Handler handler = new AddCarHandler(this);

	private TextView plateNumberView;
	private TextView carTypeView;
	private TextView vehicleTypeView;
	private TextView trailerView;
	private TextView carWeightView;
	private TextView carLengthView;
	private EditText plateNumberEdit;				//"车牌号"编辑框
	private EditText contactNameEdit;				//"联系人姓名"编辑框
	private EditText contactPhoneEdit;				//"联系人电话"编辑框
	private EditText lightWeightEdit;				//自重
	private Button saveButton;						//保存按钮

	/**
	 * These nine strings are a snapshot taken only when save is tapped; picker confirms update the
	 * views, not these fields.
	 */
	String plateNumber;//车牌号,包括省字等
	String carType;//车辆类型
	String vehicleFunc;//车辆功能
	String trailerType;//拖挂状态
	String contactName;//联系人
	String contactPhone;//手机号
	String lightWeight;//车辆自重
	String carWeight;//最大载重
	String carLength;//车长

	/**
	 * 初始化弹出对话框
	 * @param cpd
	 */
	private void initPhotoDialog(final CityPickDialog cpd) {
		View shareView = cpd.getContentView();
		TextView selectcCancel = (TextView) shareView
				.findViewById(R.id.selectcCancel);
		TextView capturePicTV = (TextView) shareView
				.findViewById(R.id.capturePicTV);
		TextView selectPicTV = (TextView) shareView
				.findViewById(R.id.selectPicTV);

		// 点击事件
		selectcCancel.setOnClickListener(this);
		capturePicTV.setOnClickListener(this);
		selectPicTV.setOnClickListener(this);
	}

	/**
	 * 上传图片
	 * @param file
	 */
	private void uploadPhoto(final File file) {
		Logger.debug(
				"AddCarActivity",
				"filePath:" + file.getAbsolutePath());
		new AddCarUploadThread(this, file).start();
	}

	/**
	 * Must run after setContentView. Plate, contact and self-weight edits get no listener because
	 * save reads them directly.
	 */
	private void initViews() {
		plateNumberView = (TextView) findViewById(R.id.addCarNumberTV);
		carTypeView = (TextView) findViewById(R.id.carTypeTV);
		vehicleTypeView = (TextView) findViewById(R.id.carFuncTV);
		trailerView = (TextView) findViewById(R.id.carTuoGuaTV);
		carWeightView = (TextView) findViewById(R.id.carWeightTV);
		carLengthView = (TextView) findViewById(R.id.addCar_carLengthTV);
		photoView = (ImageView) findViewById(R.id.addCarPhoto1IV);
		plateNumberEdit = (EditText) findViewById(R.id.NumberET);
		contactNameEdit = (EditText) this.findViewById(R.id.et_add_contacts_name);
		contactPhoneEdit = (EditText) this.findViewById(R.id.et_add_contacts_phone_number);
		lightWeightEdit = (EditText) this.findViewById(R.id.et_addCar_lightWeight);
		saveButton = (Button) findViewById(R.id.bt_addCar_save);
		saveButton.setOnClickListener(this);

		plateNumberView.setOnClickListener(this);
		carTypeView.setOnClickListener(this);
		vehicleTypeView.setOnClickListener(this);
		trailerView.setOnClickListener(this);
		photoView.setOnClickListener(this);
		carWeightView.setOnClickListener(this);
		carLengthView.setOnClickListener(this);
	}

	/**
	 * Same pattern as every init*Dialog method: it finds cancel and confirm in the new dialog's
	 * content and stores the picker in a field so the confirm branch of onClick reads the dialog
	 * currently open.
	 */
	private void initLengthDialog(final CityPickDialog cpd) {
		View shareView = cpd.getContentView();
		TextView carLengthCancel = (TextView) shareView
				.findViewById(R.id.carLengthCancel);
		TextView carLengthConfirm = (TextView) shareView
				.findViewById(R.id.carLengthConfirm);
		this.carLengthPicker = (CarLengthPicker) shareView
				.findViewById(R.id.carLengthPicker);
		carLengthCancel.setOnClickListener(this);
		carLengthConfirm.setOnClickListener(this);
	}

	private void initTrailerDialog(final CityPickDialog cpd) {
		View shareView = cpd.getContentView();
		TextView carTrailerCancel = (TextView) shareView
				.findViewById(R.id.carTrailerCancel);
		TextView carTrailerConfirm = (TextView) shareView
				.findViewById(R.id.carTrailerConfirm);
		trailerPicker = (CarTrailerPicker) shareView
				.findViewById(R.id.carTrailerPicker);
		carTrailerCancel.setOnClickListener(this);
		carTrailerConfirm.setOnClickListener(this);
	}

	private void initWeightDialog(final CityPickDialog cpd) {
		View shareView = cpd.getContentView();
		TextView carWeightCancel = (TextView) shareView
				.findViewById(R.id.carWeightCancel);
		TextView carWeightConfirm = (TextView) shareView
				.findViewById(R.id.carWeightConfirm);
		this.carWeightPicker = (CarWeightPicker) shareView
				.findViewById(R.id.carWeightPicker);
		carWeightCancel.setOnClickListener(this);
		carWeightConfirm.setOnClickListener(this);
	}

	private void initPlateDialog(final CityPickDialog cpd) {
		View shareView = cpd.getContentView();
		TextView carNumberCancel = (TextView) shareView
				.findViewById(R.id.net_tv_carNumberCancel);
		TextView carNumberConfirm = (TextView) shareView
				.findViewById(R.id.net_tv_carNumberConfirm);
		this.plateNumberPicker = (CarNumberPicker) shareView
				.findViewById(R.id.net_carNumberPicker);
		carNumberCancel.setOnClickListener(this);
		carNumberConfirm.setOnClickListener(this);
	}

	private void initVehicleTypeDialog(final CityPickDialog cpd) {
		View shareView = cpd.getContentView();
		TextView vehicleTypeCancel = (TextView) shareView
				.findViewById(R.id.vehicleTypeCancel);
		TextView vehicleTypeConfirm = (TextView) shareView
				.findViewById(R.id.vehicleTypeConfirm);
		this.vehicleTypePicker = (VehicleTypePicker) shareView
				.findViewById(R.id.vehicleTypePicker);
		vehicleTypeCancel.setOnClickListener(this);
		vehicleTypeConfirm.setOnClickListener(this);
	}

	/**
	 * Each call executes a new SaveCarTask built with this activity.
	 */
	final void loadVehicleData() {
		new SaveCarTask(this, this).execute();
	}
	
	/**
	 * 车辆状态选择
	 * @param cpd
	 */
	private void initStatusDialog(final CityPickDialog cpd) {
		View shareView = cpd.getContentView();
		TextView carStatusCancel = (TextView) shareView
				.findViewById(R.id.carStatusCancel);
		TextView carStatusConfirm = (TextView) shareView
				.findViewById(R.id.carStatusConfirm);
		this.carStatusPicker = (CarStatusPicker) shareView
				.findViewById(R.id.addCarStatusPicker);
		carStatusCancel.setOnClickListener(this);
		carStatusConfirm.setOnClickListener(this);
	}

	/**
	 * 使用照相机拍照
	 */
	private void capturePhoto() {
		Intent i = new Intent();
		i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		i.addCategory(Intent.CATEGORY_DEFAULT);
		String cp = FileUtil.getIconDirPath();
		this.capturePath = cp + System.currentTimeMillis() + ".jpg";
		Logger.debug(
				"AddCarActivity",
				"cp:filepath:" + this.capturePath);
		// EXTRA_OUTPUT asks the camera to write the image to this file, so the result branch
		// inspects the file instead of the returned intent.
		i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(this.capturePath)));
		// The request code must match the camera case in onActivityResult.
		startActivityForResult(i, 0x130);
	}

	/**
	 * 从相册选择图片
	 */
	public void pickPhoto() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 0x12f);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.debug(
				"AddCarActivity",
				"requestCode:" + requestCode + ",resultCode:" + resultCode);

		switch (requestCode) {
		case 0x12f:// 图库
			// A null intent leaves both paths and the shown thumbnail unchanged.
			if (data != null) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = this.getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				// The DATA column of the first row gives a file-system path, which decodeThumbnail
				// and the upload take as a path. Without a cursor, a row or a path the pick is
				// dropped and the earlier photo stays chosen.
				String path = FileUtil.firstPath(cursor, filePathColumn[0]);
				if (path == null) {
					break;
				}
				galleryPath = path;
				// Clearing capturePath makes the save branch fall through to galleryPath.
				this.capturePath = "";
				cursor.close();
				Bitmap bm = BitmapUtil.decodeThumbnail(galleryPath,
						windowManager);
				photoView.setImageBitmap(bm);
			}
			break;
		case 0x130:// 拍照
			// File.length returns 0 for a missing file, so a capture that wrote nothing keeps the
			// earlier photo.
			File file = new File(capturePath);
			if (file.length() > 0) {
				this.galleryPath = capturePath;
				Bitmap bm = BitmapUtil.decodeThumbnail(capturePath,
						windowManager);
				photoView.setImageBitmap(bm);
			}
			// Cleared whether or not a photo arrived, so capturePath is non-empty only while the
			// camera is open.
			this.capturePath = "";
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addCarNumberTV://车牌号
			plateNumberDialog = DialogHelper.showDialog(this, R.layout.net_car_number_pick_dialog);
			initPlateDialog(plateNumberDialog);
			break;
		case R.id.carTypeTV://车辆类型/状态
			carStatusDialog = DialogHelper.showDialog(this, R.layout.add_car_statu_pick_dialog);
			initStatusDialog(carStatusDialog);
			break;
		case R.id.carFuncTV://车辆功能
			vehicleTypeDialog = DialogHelper.showDialog(this, R.layout.net_vehicletype_pick_dialog);
			initVehicleTypeDialog(vehicleTypeDialog);
			break;
		case R.id.carTuoGuaTV://拖挂状态
			trailerDialog = DialogHelper.showDialog(this, R.layout.net_car_trailer_pick_dialog);
			initTrailerDialog(trailerDialog);
			break;
		case R.id.carWeightTV://最大载重
			carWeightDialog = DialogHelper.showDialog(this, R.layout.net_car_weight_pick_dialog);
			initWeightDialog(carWeightDialog);
			break;
		case R.id.addCar_carLengthTV://车长
			carLengthDialog = DialogHelper.showDialog(this, R.layout.net_car_length_pick_dialog);
			initLengthDialog(carLengthDialog);
			break;
		case R.id.addCarPhoto1IV://车辆照片
			photoDialog = DialogHelper.showDialog(this, R.layout.select_image_dialog);
			initPhotoDialog(photoDialog);
			break;
		case R.id.btn_left_ll:
		case R.id.btn_left:
			this.finish();
			break;
		case R.id.bt_addCar_save:
			// The plate is the picker's prefix text joined to the typed rest without a space. For
			// example, "AB" and "123" give "AB123".
			String preNumber = plateNumberView.getText().toString().trim();
			String mainNumber = plateNumberEdit.getText().toString().trim();
			plateNumber = preNumber + mainNumber;
			carType = carTypeView.getText().toString().trim();
			vehicleFunc = vehicleTypeView.getText().toString().trim();
			trailerType = trailerView.getText().toString().trim();
			contactName = contactNameEdit.getText().toString().trim();
			contactPhone = contactPhoneEdit.getText().toString().trim();
			lightWeight = lightWeightEdit.getText().toString().trim();
			carWeight = carWeightView.getText().toString().trim();
			carLength = carLengthView.getText().toString().trim();

			// Checks run plate, then phone, then empty fields. The first failure shows a toast and
			// returns before the progress dialog appears.
			if(!TextUtil.isCarNumber(plateNumber)){
				AppUtil.showToast("车牌号填写有误", this);
				return;
			}
			if(!TextUtil.isMobileNumber(contactPhone)){
				AppUtil.showToast("手机号填写有误", this);
				return;
			}
			if("".equals(carType) || "".equals(vehicleFunc) || "".equals(trailerType) || "".equals(carWeight) || "".equals(carLength)
					|| "".equals(contactName) || "".equals(lightWeight)){
				AppUtil.showToast("请填写完整信息", this);
				return;
			}
			// Shown before choosing a photo. If neither path is set it is dismissed straight away
			// and the form keeps its values.
			progressDialog = ProgressDialog.show(this, null,"正在保存中...");
			progressDialog.setCancelable(true);
			// capturePath is set only while the camera is open; galleryPath holds the chosen photo.
			if (! "".equals(capturePath)) {// 照相
				uploadPhoto(new File(capturePath));
			} else if (! "".equals(this.galleryPath)) {// 选择图片
				uploadPhoto(new File(galleryPath));
			} else {
				progressDialog.dismiss();
				AppUtil.showToast("请先选择图片", this);
			}

			break;
		case R.id.selectcCancel:// 取消
			photoDialog.dismiss();
			break;
		case R.id.capturePicTV:// 拍照
			// The camera is started before the chooser dialog is dismissed.
			this.capturePhoto();
			photoDialog.dismiss();
			break;
		case R.id.selectPicTV:// 选择图片
			this.pickPhoto();
			photoDialog.dismiss();
			break;
		case R.id.carLengthCancel:
			carLengthDialog.dismiss();
			break;
		case R.id.carLengthConfirm:
			// This local shadows the carLength field, which keeps its old value until save reads
			// the view.
			String carLength = carLengthPicker.getSelectedValue();
			carLengthView.setText(carLength);
			carLengthDialog.dismiss();
			break;
		case R.id.net_tv_carNumberCancel:
			plateNumberDialog.dismiss();
			break;
		case R.id.net_tv_carNumberConfirm:
			// The picker returns the prefix shown in plateNumberView; the rest comes from
			// plateNumberEdit at save.
			String number = plateNumberPicker.getPlateNumber();
			plateNumberView.setText(number);
			plateNumberDialog.dismiss();
			break;
		case R.id.carWeightCancel:
			carWeightDialog.dismiss();
			break;
		case R.id.carWeightConfirm:
			String weight = carWeightPicker.getSelectedValue();
			carWeightView.setText(weight);
			carWeightDialog.dismiss();
			break;
		case R.id.vehicleTypeCancel:
			vehicleTypeDialog.dismiss();
			break;
		case R.id.vehicleTypeConfirm:
			String type = vehicleTypePicker.getSelectedValue();
			vehicleTypeView.setText(type);
			vehicleTypeDialog.dismiss();
			break;
		case R.id.carTrailerCancel:
			trailerDialog.dismiss();
			break;
		case R.id.carTrailerConfirm:
			String trailer = trailerPicker.getSelectedValue();
			trailerView.setText(trailer);
			trailerDialog.dismiss();
			break;
		case R.id.carStatusCancel:
			carStatusDialog.dismiss();
			break;
		case R.id.carStatusConfirm:
			// This local shadows the carType field, which save fills from carTypeView.
			String carType = carStatusPicker.getSelectedValue();
			carTypeView.setText(carType);
			carStatusDialog.dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_car);
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		setHeader(0, this, "新增车辆", 0, null);				//添加头部
		initViews();
	}

}
