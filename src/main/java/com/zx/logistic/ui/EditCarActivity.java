/*
 * Edits an existing vehicle record: onCreate fills the form from intent extras and shows the
 * stored photo. Each selectable field opens a picker dialog whose confirm and cancel buttons come
 * back into the same onClick. The setup methods wire those dialog buttons to this activity and
 * keep a reference to the picker, so the confirm branch can copy its value into the matching
 * TextView. A photo comes from the camera or the gallery through onActivityResult. The save branch
 * checks that every field is filled, copies the values into package fields, shows a progress
 * dialog and starts the photo upload.
 */
package com.zx.logistic.ui;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.zx.logistic.util.VehicleLengthParser;
import com.zx.logistic.util.VehicleLoadParser;
import com.zx.logistic.util.VehicleStatusParser;
import com.zx.logistic.util.VehicleTrailerLookup;
import com.zx.logistic.util.VehicleTypeLookup;
import com.zx.logistic.view.address.picker.CarLengthPicker;
import com.zx.logistic.view.address.picker.CarNumberPicker;
import com.zx.logistic.view.address.picker.CarStatusPicker;
import com.zx.logistic.view.address.picker.CarTrailerPicker;
import com.zx.logistic.view.address.picker.CarWeightPicker;
import com.zx.logistic.view.address.picker.VehicleTypePicker;
import com.zx.logistic.view.dialog.CityPickDialog;
import com.zx.logistic.view.dialog.DialogHelper;

import java.io.File;

/**
 * Serves as the one click listener for the form views, the dialog buttons and the header back
 * buttons, so every view id it handles must be unique across these layouts.
 */
public class EditCarActivity extends BaseTitleActivity {

	public static int savedResultCode = 3;
	private TextView weightText;
	private TextView lengthText;
	private Button saveButton;

	private EditText plateNumberEdit;
	private EditText contactNameEdit;
	private EditText contactPhoneEdit;
	private EditText lightWeightEdit;

	private TextView plateNumberText;
	private TextView carTypeText;
	private TextView vehicleTypeText;
	private TextView trailerText;
	private ImageView photoImageView;
	protected BaseResponseBean carInfoResponse;

	/**
	 * Each dialog field holds the most recently opened dialog of that kind; onClick replaces it on
	 * every open, and its cancel and confirm branches dismiss that instance.
	 */
	private CityPickDialog weightDialog;
	private CityPickDialog lengthDialog;
	private CityPickDialog plateDialog;
	private CityPickDialog statusDialog;
	private CityPickDialog vehicleTypeDialog;
	private CityPickDialog trailerDialog;
	private CityPickDialog photoDialog;

	/**
	 * Pickers are looked up again in each newly opened dialog, so a confirm branch always reads
	 * the picker that is on screen.
	 */
	private CarLengthPicker carLengthPicker;
	private CarWeightPicker carWeightPicker;
	private CarNumberPicker carNumberPicker;
	private CarStatusPicker carStatusPicker;
	private CarTrailerPicker carTrailerPicker;
	private VehicleTypePicker vehicleTypePicker;

	/**
	 * photoPath holds the camera output path only while a capture is pending; pickedPhotoPath
	 * holds the photo chosen for upload. An empty string means unset, which the save branch tests
	 * with equals.
	 */
	private String photoPath = "";
	private String pickedPhotoPath = "";

	ProgressDialog progressDialog;
	/**
	 * Passed to BitmapUtil when decoding the preview of a newly chosen photo.
	 */
	private WindowManager windowManager;

	protected String pageTitle;
	/**
	 * Stored photo decoded in onCreate; while it is non-null, save can re-upload the stored file,
	 * and it is set to null once a new photo is picked or captured.
	 */
	private Bitmap photoBitmap;
	/**
	 * File name of the stored photo, appended to FileUtil.getIconDirPath() both for the preview in
	 * onCreate and for the re-upload in save.
	 */
	String pictureUrl;

	/**
	 * Trimmed copy of the form, taken on each save click; lightGoodsSquare is also set from the
	 * extras in onCreate.
	 */
	String plateFullNumber;
	String carTypeValue;
	String carFuncValue;
	String trailerValue;
	String weightValue;
	String lengthValue;
	String linkManValue;
	String contactValue;
	String lightGoodsSquare;

	/**
	 * Wires the cancel, take-photo and choose-photo entries of the image source dialog to onClick;
	 * those branches dismiss photoDialog, so the dialog passed in must be the one stored there.
	 */
	private void setupPhotoDialog(CityPickDialog dialog) {
		View view = dialog.getContentView();
		TextView cancelButton = (TextView) view
				.findViewById(R.id.selectcCancel);
		TextView takePhotoButton = (TextView) view
				.findViewById(R.id.capturePicTV);
		TextView pickPhotoButton = (TextView) view
				.findViewById(R.id.selectPicTV);

		cancelButton.setOnClickListener(this);
		takePhotoButton.setOnClickListener(this);
		pickPhotoButton.setOnClickListener(this);
	}

	/**
	 * Each call starts a new UploadPhotoThread for the given file and returns at once; the save
	 * branch makes at most one call per click.
	 */
	private void uploadPhoto(File file) {
		Logger.debug("AddCarActivity", "filePath:" + file.getAbsolutePath());
		new UploadPhotoThread(this, file).start();
	}

	/**
	 * Only the tappable TextViews, the photo and the save button get this activity as click
	 * listener; the EditTexts are read directly when saving. Must run after setContentView, as
	 * onCreate does.
	 */
	private void initViews() {
		plateNumberText = (TextView) findViewById(R.id.addCarNumberTV);
		carTypeText = (TextView) findViewById(R.id.carTypeTV);
		vehicleTypeText = (TextView) findViewById(R.id.carFuncTV);
		trailerText = (TextView) findViewById(R.id.carTuoGuaTV);

		this.photoImageView = (ImageView) findViewById(R.id.addCarPhoto1IV);
		weightText = (TextView) findViewById(R.id.carWeightTV);
		lengthText = (TextView) findViewById(R.id.addCar_carLengthTV);
		plateNumberEdit = (EditText) findViewById(R.id.NumberET);
		contactNameEdit = (EditText) findViewById(R.id.et_add_contacts_name);
		contactPhoneEdit = (EditText) findViewById(R.id.et_add_contacts_phone_number);
		lightWeightEdit = (EditText) findViewById(R.id.et_addCar_lightWeight);
		saveButton = (Button) findViewById(R.id.bt_addCar_save);
		saveButton.setOnClickListener(this);

		plateNumberText.setOnClickListener(this);
		carTypeText.setOnClickListener(this);
		vehicleTypeText.setOnClickListener(this);
		trailerText.setOnClickListener(this);
		photoImageView.setOnClickListener(this);

		weightText.setOnClickListener(this);
		lengthText.setOnClickListener(this);

	}

	/**
	 * Finds the cancel and confirm buttons and the length picker in the freshly shown dialog; the
	 * confirm branch reads carLengthPicker, so this must run before that button can be tapped.
	 */
	private void setupLengthDialog(CityPickDialog dialog) {
		View view = dialog.getContentView();
		TextView lengthCancelButton = (TextView) view
				.findViewById(R.id.carLengthCancel);
		TextView lengthConfirmButton = (TextView) view
				.findViewById(R.id.carLengthConfirm);
		carLengthPicker = (CarLengthPicker) view
				.findViewById(R.id.carLengthPicker);

		lengthCancelButton.setOnClickListener(this);
		lengthConfirmButton.setOnClickListener(this);

	}

	/**
	 * Same wiring for the weight dialog; carWeightPicker is the picker the weight confirm branch
	 * reads.
	 */
	private void setupWeightDialog(CityPickDialog dialog) {
		View view = dialog.getContentView();
		TextView weightCancelButton = (TextView) view
				.findViewById(R.id.carWeightCancel);
		TextView weightConfirmButton = (TextView) view
				.findViewById(R.id.carWeightConfirm);
		carWeightPicker = (CarWeightPicker) view
				.findViewById(R.id.carWeightPicker);

		weightCancelButton.setOnClickListener(this);
		weightConfirmButton.setOnClickListener(this);

	}

	/**
	 * Same wiring for the trailer dialog; carTrailerPicker is the picker the trailer confirm
	 * branch reads.
	 */
	private void setupTrailerDialog(CityPickDialog dialog) {
		View view = dialog.getContentView();
		TextView trailerCancelButton = (TextView) view
				.findViewById(R.id.carTrailerCancel);
		TextView trailerConfirmButton = (TextView) view
				.findViewById(R.id.carTrailerConfirm);
		carTrailerPicker = (CarTrailerPicker) view
				.findViewById(R.id.carTrailerPicker);

		trailerCancelButton.setOnClickListener(this);
		trailerConfirmButton.setOnClickListener(this);

	}

	/**
	 * Wires the plate prefix dialog; its confirm branch reads the prefix through getPlateNumber
	 * instead of getSelectedValue.
	 */
	private void setupCarNumberDialog(CityPickDialog dialog) {
		View view = dialog.getContentView();
		TextView carNumberCancelButton = (TextView) view
				.findViewById(R.id.net_tv_carNumberCancel);
		TextView carNumberConfirmButton = (TextView) view
				.findViewById(R.id.net_tv_carNumberConfirm);
		carNumberPicker = (CarNumberPicker) view
				.findViewById(R.id.net_carNumberPicker);

		carNumberCancelButton.setOnClickListener(this);
		carNumberConfirmButton.setOnClickListener(this);

	}

	/**
	 * Same wiring for the vehicle type dialog; vehicleTypePicker is the picker its confirm branch
	 * reads.
	 */
	private void setupVehicleTypeDialog(CityPickDialog dialog) {
		View view = dialog.getContentView();
		TextView vehicleTypeCancelButton = (TextView) view
				.findViewById(R.id.vehicleTypeCancel);
		TextView vehicleTypeConfirmButton = (TextView) view
				.findViewById(R.id.vehicleTypeConfirm);
		vehicleTypePicker = (VehicleTypePicker) view
				.findViewById(R.id.vehicleTypePicker);
		vehicleTypeCancelButton.setOnClickListener(this);
		vehicleTypeConfirmButton.setOnClickListener(this);
	}

	/**
	 * Builds a new SaveCarInfoTask on every call, passing this activity as both arguments, and
	 * starts it.
	 */
	final void saveCarInfo() {
		SaveCarInfoTask task = new SaveCarInfoTask(this, this);
		task.execute();
	}

	/**
	 * Same wiring for the status dialog; the picker's value goes into carTypeText.
	 */
	private void setupStatusDialog(CityPickDialog dialog) {
		View view = dialog.getContentView();
		TextView carStatusCancelButton = (TextView) view
				.findViewById(R.id.carStatusCancel);
		TextView carStatusConfirmButton = (TextView) view
				.findViewById(R.id.carStatusConfirm);
		carStatusPicker = (CarStatusPicker) view
				.findViewById(R.id.addCarStatusPicker);

		carStatusCancelButton.setOnClickListener(this);
		carStatusConfirmButton.setOnClickListener(this);

	}

	/**
	 * Original values of the edited vehicle, read from the intent extras in onCreate; plateNumber
	 * is split across two views.
	 */
	private String plateNumber;
	private String vehicleStatusName;
	private String vehicleTypeName;
	private String vehicleTrailerName;
	private String vehicleLengthName;
	private String vehicleLoadName;
	private String linkMan;
	private String contactNumber;
	String vehicleCode;// 车辆编码

	/**
	 * Asks a camera app to write a JPEG to a new file in the icon directory, named by the current
	 * time in milliseconds (e.g. <icon dir>1234.jpg), and keeps that path in photoPath for the 304
	 * result.
	 */
	private void takePhoto() {
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		String fileDirPath = FileUtil.getIconDirPath();
		photoPath = fileDirPath + System.currentTimeMillis() + ".jpg";
		Logger.debug("AddCarActivity", "cp:filepath:" + photoPath);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				photoPath)));
		startActivityForResult(intent, 304);
	}

	/**
	 * Opens a gallery picker for any image type; the result comes back under request code 303, and
	 * its data Uri is resolved to a file path.
	 */
	public void pickPhoto() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 303);
	}

	/**
	 * Handles both photo sources: a new photo replaces the preview and sets pickedPhotoPath, and
	 * photoPath is emptied, so the save branch then uploads pickedPhotoPath.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.debug("AddCarActivity", "requestCode:" + requestCode
				+ ",resultCode:" + resultCode);
		switch (requestCode) {
		// 如果是直接从相册获取
		case 303:
			// A null data Intent, as when the picker is backed out of, leaves the current photo in
			// place.
			if (data != null) {
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = cr.query(uri, filePathColumn, null, null, null);
				// Without a cursor, a row or a path the pick is dropped and the earlier photo stays.
				String path = FileUtil.firstPath(cursor, filePathColumn[0]);
				if (path == null) {
					break;
				}
				pickedPhotoPath = path;
				photoPath = "";
				cursor.close();
				// Setting photoBitmap to null removes the stored photo as the last fallback in
				// save.
				photoBitmap = null;
				photoImageView.setImageBitmap(BitmapUtil.decodeThumbnail(
						pickedPhotoPath, windowManager));
			}
			break;
		case 304:
			File file = new File(photoPath);
			long fileSize = file.length();
			// photoPath is set only while the camera is open; a capture that wrote the file becomes
			// the picked photo, a cancelled one leaves the shown photo chosen.
			if (fileSize > 0) {
				pickedPhotoPath = photoPath;
				photoBitmap = null;
				photoImageView.setImageBitmap(BitmapUtil.decodeThumbnail(
						photoPath, windowManager));
			}
			photoPath = "";
			break;
		default:
			break;
		}
	}

	/**
	 * Dispatches on view id: field taps open a new dialog through DialogHelper and wire it,
	 * confirm branches copy the picker's value into the field, cancel branches only dismiss, and
	 * the save branch validates and uploads.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addCarNumberTV:
			plateDialog = DialogHelper.showDialog(this,
					R.layout.net_car_number_pick_dialog);
			setupCarNumberDialog(plateDialog);
			break;
		case R.id.carTypeTV:
			statusDialog = DialogHelper.showDialog(this,
					R.layout.add_car_statu_pick_dialog);
			setupStatusDialog(statusDialog);
			break;
		case R.id.carFuncTV:
			vehicleTypeDialog = DialogHelper.showDialog(this,
					R.layout.net_vehicletype_pick_dialog);
			setupVehicleTypeDialog(vehicleTypeDialog);
			break;

		case R.id.carTuoGuaTV:
			trailerDialog = DialogHelper.showDialog(this,
					R.layout.net_car_trailer_pick_dialog);
			setupTrailerDialog(trailerDialog);
			break;
		case R.id.carWeightTV:
			weightDialog = DialogHelper.showDialog(this,
					R.layout.net_car_weight_pick_dialog);
			setupWeightDialog(weightDialog);
			break;
		case R.id.addCar_carLengthTV:
			lengthDialog = DialogHelper.showDialog(this,
					R.layout.net_car_length_pick_dialog);
			setupLengthDialog(lengthDialog);
			break;
		case R.id.addCarPhoto1IV:
			photoDialog = DialogHelper.showDialog(this,
					R.layout.select_image_dialog);
			setupPhotoDialog(photoDialog);
			break;
		case R.id.bt_addCar_save:// 保存信息
			// The plate is split into a prefix TextView and a suffix EditText; e.g. prefix XY and
			// suffix 12345 are joined again as XY12345.
			String plateNumberBegin = plateNumberText.getText().toString()
					.trim();
			String plateNumberEnd = plateNumberEdit.getText().toString().trim();
			plateFullNumber = plateNumberBegin + plateNumberEnd;
			carTypeValue = carTypeText.getText().toString().trim();
			carFuncValue = vehicleTypeText.getText().toString().trim();
			trailerValue = trailerText.getText().toString().trim();
			linkManValue = contactNameEdit.getText().toString().trim();
			contactValue = contactPhoneEdit.getText().toString().trim();
			lightGoodsSquare = lightWeightEdit.getText().toString().trim();

			weightValue = weightText.getText().toString().trim();
			lengthValue = lengthText.getText().toString().trim();

			// All ten trimmed values must be non-empty, and a field holding only spaces counts as
			// empty; otherwise a toast asks for complete information and nothing is uploaded.
			if ("".equals(plateNumberBegin) || "".equals(plateNumberEnd)
					|| "".equals(carTypeValue) || "".equals(carFuncValue)
					|| "".equals(trailerValue) || "".equals(weightValue)
					|| "".equals(lengthValue) || "".equals(linkManValue)
					|| "".equals(contactValue) || "".equals(lightGoodsSquare)) {
				AppUtil.showToast("请填写完整信息", this);
			} else {
				progressDialog = ProgressDialog.show(this, null, "正在保存中...");
				// Cancelable, so back closes the indicator; closing it does not stop an upload
				// thread that has already started.
				progressDialog.setCancelable(true);
				// Photo order: a pending camera path, then the newly picked photo, then the stored
				// file if its bitmap decoded in onCreate and has not been replaced. With none of
				// these, the progress dialog is closed and the user is asked to choose a picture
				// first.
				if (!"".equals(photoPath)) {
					uploadPhoto(new File(photoPath));
				} else if (!"".equals(pickedPhotoPath)) {
					uploadPhoto(new File(pickedPhotoPath));
				} else if (photoBitmap != null) {
					uploadPhoto(new File(FileUtil.getIconDirPath() + pictureUrl));
				} else {
					progressDialog.dismiss();
					AppUtil.showToast("请先选择图片", this);
				}
			}
			break;
		case R.id.carStatusCancel:
			statusDialog.dismiss();
			break;
		case R.id.carStatusConfirm:
			// Confirm branches rely on the matching dialog having been opened, since only then are
			// the dialog and picker fields set.
			String carStatusCode = carStatusPicker.getSelectedValue();
			carTypeText.setText(carStatusCode);
			statusDialog.dismiss();
			break;
		case R.id.carLengthCancel:
			lengthDialog.dismiss();
			break;
		case R.id.carLengthConfirm:
			String lengthCode = carLengthPicker.getSelectedValue();
			lengthText.setText(lengthCode);
			lengthDialog.dismiss();
			break;
		case R.id.net_tv_carNumberCancel:
			plateDialog.dismiss();
			break;
		case R.id.net_tv_carNumberConfirm:
			String carNumberCode = carNumberPicker.getPlateNumber();
			plateNumberText.setText(carNumberCode);
			plateDialog.dismiss();
			break;
		case R.id.carTrailerCancel:
			trailerDialog.dismiss();
			break;
		case R.id.carTrailerConfirm:
			String trailerCode = carTrailerPicker.getSelectedValue();
			trailerText.setText(trailerCode);
			trailerDialog.dismiss();
			break;
		case R.id.carWeightCancel:
			weightDialog.dismiss();
			break;
		case R.id.carWeightConfirm:
			String weightCode = carWeightPicker.getSelectedValue();
			weightText.setText(weightCode);
			weightDialog.dismiss();
			break;
		case R.id.vehicleTypeCancel:
			vehicleTypeDialog.dismiss();
			break;
		case R.id.vehicleTypeConfirm:
			String vehicleType = vehicleTypePicker.getSelectedValue();
			vehicleTypeText.setText(vehicleType);
			vehicleTypeDialog.dismiss();
			break;
		case R.id.capturePicTV:// 拍照
			// The photo dialog closes right after the camera or gallery is launched; the result
			// arrives later through onActivityResult.
			takePhoto();
			photoDialog.dismiss();
			break;
		case R.id.selectPicTV:// 选择图片
			pickPhoto();
			photoDialog.dismiss();
			break;
		case R.id.selectcCancel:// 取消
			photoDialog.dismiss();
			break;
		// Both header back ids close the screen without saving.
		case R.id.btn_left_ll:
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_car);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		setHeader(0, this, "编辑车辆", 0, null);
		initViews();
		Bundle extras = getIntent().getExtras();
		// Without extras the form stays empty and photoBitmap stays null, so save then needs a new
		// photo.
		if (extras != null) {
			plateNumber = extras.getString("plateNumber");
			vehicleStatusName = extras.getString("vehicleStatusName");
			vehicleTypeName = extras.getString("vehicleTypeName");
			vehicleTrailerName = extras.getString("vehicleTrailerName");
			vehicleLengthName = extras.getString("vehicleLengthName");
			vehicleLoadName = extras.getString("vehicleloadName");
			linkMan = extras.getString("linkMan");
			contactNumber = extras.getString("contactNumber");
			pictureUrl = extras.getString("vehiclepictureUrl");
			vehicleCode = extras.getString("vehicleCode");
			lightGoodsSquare = extras.getString("lightGoodsSquare");
			// 车辆号码拆分
			String plateNumberBegin = plateNumber.substring(0, 2);
			String plateNumberEnd = plateNumber.substring(2,
					plateNumber.length());
			plateNumberText.setText(plateNumberBegin);
			plateNumberEdit.setText(plateNumberEnd);
			carTypeText.setText(vehicleStatusName);
			vehicleTypeText.setText(vehicleTypeName);
			trailerText.setText(vehicleTrailerName);
			weightText.setText(vehicleLoadName);
			lengthText.setText(vehicleLengthName);
			lightWeightEdit.setText(lightGoodsSquare);
			contactNameEdit.setText(linkMan);
			contactPhoneEdit.setText(contactNumber);
			// decodeFile yields null when the stored file cannot be decoded; the preview then
			// stays blank and save cannot fall back to the stored photo.
			photoBitmap = BitmapFactory.decodeFile(FileUtil.getIconDirPath()
					+ pictureUrl);
			photoImageView.setImageBitmap(photoBitmap);
		}
	}

	/**
	 * These helpers and the Handler are built in field initializers, so they receive this when the
	 * object is constructed, before onCreate runs.
	 */
	VehicleTypeLookup vehicleTypeLookup = new VehicleTypeLookup(this);
	VehicleStatusParser vehicleStatusParser = new VehicleStatusParser(this);
	VehicleTrailerLookup vehicleTrailerLookup = new VehicleTrailerLookup(this);
	VehicleLoadParser vehicleLoadParser = new VehicleLoadParser(this);
	VehicleLengthParser vehicleLengthParser = new VehicleLengthParser(this);
	Handler uiHandler = new EditCarHandler(this);
}
