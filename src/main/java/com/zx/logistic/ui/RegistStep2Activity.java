/*
 * Collects a user's name and up to four images (a portrait, an ID photo and two licence photos in
 * a driver section hidden for user type 9), then starts the save by uploading the first image.
 * Each image slot has a camera request code from 0 to 3 and a gallery request code from 301 to
 * 304. onClick opens a chooser dialog for a slot, and its options launch captureImage or
 * pickImage. onActivityResult sends the result to showSavedPhoto or showPickedPhoto, which record
 * the file in capturePaths or pickedPaths and blank the slot's entry in the other map. Skipping,
 * the title back button and the back key each call startAutoLogin before leaving.
 */
package com.zx.logistic.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.cache.SysStaticDataDbUtil;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.BitmapUtil;
import com.zx.logistic.util.FileUtil;
import com.zx.logistic.util.Logger;
import com.zx.logistic.view.autologin.AutoLogin;
import com.zx.logistic.view.dialog.CityPickDialog;
import com.zx.logistic.view.dialog.DialogHelper;

import java.io.File;
import java.util.HashMap;

/**
 * 个人完善资料
 */
public class RegistStep2Activity extends BaseTitleActivity {

	private Button saveButton;// 保存
	private Button skipButton;// 跳过

	private TextView accountsTextView;
	private TextView userTypeTextView;
	EditText userNameEdit;

	ImageView userPhotoView;// 头像
	ImageView identifyView;// 证件照
	ImageView drivingLicenseView;// 驾驶证
	ImageView travelLicenseView;// 行驶证

	long userId;// 用户id
	int userType;
	private SysStaticDataDbUtil dataManager;

	/**
	 * Camera file path per slot, keyed by request code 0-3; an empty string means the slot's
	 * current image came from the gallery instead.
	 */
	HashMap<Integer, String> capturePaths = new HashMap<Integer, String>();
	/**
	 * Gallery file path per slot, keyed by 301-304; an empty string means a later camera shot
	 * replaced the pick.
	 */
	private HashMap<Integer, String> pickedPaths = new HashMap<Integer, String>();
	HashMap<Integer, String> imagePaths = new HashMap<Integer, String>();
	/** The camera's target file, taken into capturePaths once a shot comes back. */
	private String shotPath;

	/**
	 * Set only when a save starts; onKeyDown checks it so that back dismisses the dialog instead
	 * of leaving the screen.
	 */
	Dialog progressDialog = null;

	/**
	 * These start empty so that, when the intent has no extras, the labels in initViews and the
	 * AutoLogin call still get non-null strings.
	 */
	private String userTypeStr = "";
	String password = "";
	String phoneNumber = "";
	Handler handler = new Step2Handler(this);

	/**
	 * Runs Step2EchoTask with this activity as both arguments; onCreate calls this only after
	 * initViews, so every view field is set by then.
	 */
	private void loadInitialData() {
		new Step2EchoTask(this, this).execute();
	}

	/**
	 * Handles camera results. A cancelled capture leaves a missing or empty file whose length is
	 * 0, so the view and both maps stay unchanged; so does a screen recreated while the camera was
	 * open, which has no shot path. Otherwise the shot wins and the slot's gallery path is cleared.
	 */
	private void showSavedPhoto(int requestCode, int pickedIndex, ImageView imageView) {
		// shotPath holds only the latest capture, so the slot is taken from requestCode and not
		// from the path itself.
		String capturePath = shotPath;
		if (capturePath != null && new File(capturePath).length() != 0) {
			capturePaths.put(requestCode, capturePath);
			pickedPaths.put(pickedIndex, "");
			imageView.setImageBitmap(BitmapUtil.decodeSmallBitmap(capturePath));
		}
	}

	/**
	 * Handles gallery results. When the picker returns no data, nothing changes; nor does it when
	 * the provider gives no file path. The path comes from the MediaStore DATA column. Clearing the
	 * slot's camera path makes uploadPhoto use this pick.
	 */
	private void showPickedPhoto(Intent data, int requestCode, int pickedIndex, ImageView imageView) {
		if (data != null) {
			Uri uri = data.getData();
			// 使用ContentProvider通过URI获取原始图片
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			// Asks the content resolver for only the DATA column of the returned URI;
			// FileUtil.firstPath turns the cursor into a file path or null.
			Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
			String picturePath = FileUtil.firstPath(cursor, filePathColumn[0]);// 完整路径
			if (picturePath == null) {
				return;
			}
			pickedPaths.put(pickedIndex, picturePath);
			capturePaths.put(requestCode, "");// 照顾到:先照相,再选图库的情况
			cursor.close();
			imageView.setImageBitmap(BitmapUtil.decodeSmallBitmap(picturePath));
		}
	}

	/**
	 * The camera option gets the slot's 0-3 code and the gallery option gets its 301-304 code, so
	 * each result reaches the matching case in onActivityResult; each listener is also handed the
	 * dialog.
	 */
	private void bindImageDialog(CityPickDialog dialog, final int requestCode, final int pickedIndex) {
		View contentView = dialog.getContentView();
		TextView cancel = (TextView) contentView.findViewById(R.id.selectcCancel);
		TextView capture = (TextView) contentView.findViewById(R.id.capturePicTV);
		TextView select = (TextView) contentView.findViewById(R.id.selectPicTV);
		cancel.setOnClickListener(new RegistStep2DismissListener(this, dialog));
		capture.setOnClickListener(new RegistStep2OptionListener(this, requestCode, dialog));
		select.setOnClickListener(new RegistStep2SelectListener(this, pickedIndex, dialog));
	}

	/**
	 * 上传图片
	 */
	private void uploadImage(File filePath, int requestCode) {
		Logger.debug("RegistStep2Activity", "filePath:" + filePath.getAbsolutePath());
		// The upload runs on a new thread, and the slot's 0-3 code is passed along with the file.
		new RegistStep2UploadThread(this, filePath, requestCode).start();
	}

	/**
	 * Must run after onCreate has read the extras and the logged-in state, because it copies
	 * phoneNumber and userTypeStr into labels and uses userType to show or hide the driver
	 * section.
	 */
	private void initViews() {
		saveButton = (Button) findViewById(R.id.saveBtn);
		skipButton = (Button) findViewById(R.id.skipBtn);
		accountsTextView = (TextView) findViewById(R.id.accountsTV);
		userTypeTextView = (TextView) findViewById(R.id.userTypeTV);

		userNameEdit = (EditText) findViewById(R.id.userNameET);

		if (!"".equals(phoneNumber)) {
			accountsTextView.setText(phoneNumber);
		}
		if (!"".equals(userType)) {
			userTypeTextView.setText(userTypeStr);
		}

		userPhotoView = (ImageView) findViewById(R.id.userPhotoIV);
		identifyView = (ImageView) findViewById(R.id.identifyIV);
		drivingLicenseView = (ImageView) findViewById(R.id.drivingLienceIV);
		travelLicenseView = (ImageView) findViewById(R.id.travelLienceIV);
		LinearLayout driverLl = (LinearLayout) findViewById(R.id.driverLl);
		// Only type 9 hides the section; any other value shows it, including 0, which
		// Bundle.getInt returns when the extra is absent.
		if (userType == 9) {
			driverLl.setVisibility(View.GONE);
		} else {
			driverLl.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 上传图片 requestCode(0-3),未拍照时用图库选的图片(键为 301 + requestCode)
	 */
	final void uploadPhoto(final int requestCode) {

		// Example: if slot 2 was last filled from the gallery, capturePaths.get(2) is "", so the
		// file at pickedPaths.get(303) is uploaded; otherwise the stored camera path is used.
		String capturePath = capturePaths.get(requestCode);
		if ("".equals(capturePath)) {
			String pickedPath = pickedPaths.get(301 + requestCode);
			uploadImage(new File(pickedPath), requestCode);
		} else {
			uploadImage(new File(capturePath), requestCode);
		}

	}

	/**
	 * 调用摄像头拍照
	 */

	final void captureImage(int requestCode) {
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		String imageDir = FileUtil.getIconDirPath();
		// The file name is the current time in milliseconds, e.g. dir + "1712345678901.jpg". The
		// path is kept before launch so onActivityResult can find it; the slot keeps its image
		// until a shot comes back.
		String capturePath = imageDir + System.currentTimeMillis() + ".jpg";
		shotPath = capturePath;
		Logger.debug("RegistStep2Activity", "cp:filepath:" + capturePath);
		// EXTRA_OUTPUT makes the camera app write the full image to this file, which
		// showSavedPhoto later checks by length.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
		startActivityForResult(intent, requestCode);
	}

	/**
	 * The global flag is set before AutoLogin starts, so skip, title back and the back key start
	 * it at most once while the flag stays true.
	 */
	private void startAutoLogin() {
		if (!AppConfig.isLoggedIn) {
			AppConfig.isLoggedIn = true;
			AutoLogin.start(this, phoneNumber, password);
		}
	}

	/**
	 * 保存
	 */
	final void submitRegistration() {
		// The name is read and trimmed at call time, so it reflects the field's text when the save
		// task starts, not when the save button was pressed.
		String userName = userNameEdit.getText().toString().trim();
		new RegistStep2SaveTask(this, this, userName).execute();
	}

	public void pickImage(int requestCode) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.debug("RegistStep2Activity", "requestCode:" + requestCode + ",resultCode:" + resultCode);
		// resultCode is logged but never checked. Cancellation is detected inside the helpers
		// through a zero-length file or null data, and any other request code is ignored.
		switch (requestCode) {
		case 0:
			showSavedPhoto(0, 301, userPhotoView);
			break;
		case 1:
			showSavedPhoto(1, 302, identifyView);
			break;
		case 2:
			showSavedPhoto(2, 303, drivingLicenseView);
			break;
		case 3:
			showSavedPhoto(3, 304, travelLicenseView);
			break;
		case 301:
			showPickedPhoto(data, 0, 301, userPhotoView);
			break;
		case 302:
			showPickedPhoto(data, 1, 302, identifyView);
			break;
		case 303:
			showPickedPhoto(data, 2, 303, drivingLicenseView);
			break;
		case 304:
			showPickedPhoto(data, 3, 304, travelLicenseView);
			break;

		}
	}

	@Override
	public void onClick(View v) {
		// All four image views open the same dialog layout; only the pair of codes passed to
		// bindImageDialog tells the slots apart.
		CityPickDialog imageDialog;
		switch (v.getId()) {
		case R.id.userPhotoIV:
			imageDialog = DialogHelper.showDialog(this, R.layout.select_image_dialog);
			bindImageDialog(imageDialog, 0, 301);
			break;
		case R.id.identifyIV:
			imageDialog = DialogHelper.showDialog(this, R.layout.select_image_dialog);
			bindImageDialog(imageDialog, 1, 302);
			break;
		case R.id.drivingLienceIV:
			imageDialog = DialogHelper.showDialog(this, R.layout.select_image_dialog);
			bindImageDialog(imageDialog, 2, 303);
			break;
		case R.id.travelLienceIV:
			imageDialog = DialogHelper.showDialog(this, R.layout.select_image_dialog);
			bindImageDialog(imageDialog, 3, 304);
			break;
		// The checks run in order, and the first one that fails shows a toast and stops the save.
		// Example: a type 3 user with a name, portrait, ID and driving licence but no travel
		// licence gets the travel licence toast and nothing is uploaded.
		case R.id.saveBtn:
			String userName = userNameEdit.getText().toString().trim();
			if ("".equals(userName)) {
				AppUtil.showToast(R.string.user_name1, getApplicationContext());
			} else if (userPhotoView.getDrawable() == null) {
				AppUtil.showToast(R.string.user_photo1, getApplicationContext());
			} else if (identifyView.getDrawable() == null) {
				AppUtil.showToast(R.string.identify, getApplicationContext());
			} else if (userType == 3) {
				if (drivingLicenseView.getDrawable() == null) {
					AppUtil.showToast(R.string.driving_lience, getApplicationContext());
				} else if (travelLicenseView.getDrawable() == null) {
					AppUtil.showToast(R.string.travel_lience, getApplicationContext());
				} else {
					progressDialog = ProgressDialog.show(this, null, getString(R.string.saving));
					// Cancelable so that the back key can close it; onKeyDown also dismisses it
					// directly.
					progressDialog.setCancelable(true);
					progressDialog.show();
					// The save starts by uploading slot 0 only.
					uploadPhoto(0);
				}
			} else {
				progressDialog = ProgressDialog.show(this, null, getString(R.string.saving));
				progressDialog.setCancelable(true);
				progressDialog.show();
				uploadPhoto(0);
			}
			break;
		case R.id.skipBtn:
			startAutoLogin();
			finish();
			break;
		case R.id.btn_left:
		case R.id.btn_left_ll:
			startAutoLogin();
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read first, then overridden by the global login state when it is set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_step2);
		setHeader(0, this, "完善资料", 0, null);
		dataManager = SysStaticDataDbUtil.getInstance(this.getApplicationContext());
		Bundle data = this.getIntent().getExtras();
		if (data != null) {
			phoneNumber = data.getString("phoneNumber", "");
			password = data.getString("password", "");
			userTypeStr = data.getString("userTypeStr", "");
			userType = data.getInt("userType");
			userId = data.getLong("userId");
		}
		// AppConfig.userType is a string. Integer.valueOf parses it and throws
		// NumberFormatException if it is not numeric, and the same string is the key for the label
		// in the USER_TYPE name map.
		if (AppConfig.isLoggedIn) {
			phoneNumber = AppConfig.userPhone;
			userType = Integer.valueOf(AppConfig.userType);
			userTypeStr = dataManager.queryValueNameMap("USER_TYPE").get(AppConfig.userType);
			userId = AppConfig.userId;
		}
		// initViews must come before the listener calls below, because until it runs the button
		// and image fields are null.
		initViews();
		loadInitialData();
		saveButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);

		userPhotoView.setOnClickListener(this);
		identifyView.setOnClickListener(this);
		drivingLicenseView.setOnClickListener(this);
		travelLicenseView.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back while the progress dialog shows only closes it and consumes the key. Otherwise auto
		// login starts and the key goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 进度对话框正在显示时,取消对话框,返回 true
			if (progressDialog != null && progressDialog.isShowing()) {
				Logger.debug("RegistStep2Activity", "onBackPressed");
				progressDialog.dismiss();
				return true;
			} else {
				startAutoLogin();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
