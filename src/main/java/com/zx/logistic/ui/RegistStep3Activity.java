/*
 * Collects a company user's details (user name, company name, principal, address and introduction)
 * plus four images: a portrait, a business licence, a company logo and a company photo. It then
 * starts the save by uploading the first image. Each image slot has a camera request code from 0
 * to 3 and a gallery request code from 301 to 304. onClick opens a chooser dialog whose options
 * call captureImage or pickImage, and onActivityResult passes the result to showSavedPhoto or
 * showPickedPhoto. Those two record the file in capturePaths or pickedPaths and blank the slot's
 * entry in the other map, which is how uploadPhoto later picks the source. Skipping, the title
 * back button and the back key each call startAutoLogin before leaving.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegistStep3Activity extends BaseTitleActivity {

	private Button saveButton;
	private Button skipButton;

	private TextView accountsTextView;
	private TextView userTypeTextView;
	EditText userNameEdit;
	EditText companyNameEdit;
	EditText leadingNameEdit;
	EditText companyAddressEdit;
	EditText companyIntroduceEdit;

	ImageView userPhotoView;
	ImageView businessLicenseView;
	ImageView companyLogoView;
	ImageView companyPhotoView;

	/**
	 * Holds the most recently opened chooser; onClick replaces it each time an image view is
	 * tapped.
	 */
	private CityPickDialog imageSelectDialog;

	long userId;
	int userType;

	private SysStaticDataDbUtil dataManager;
	private List<File> pendingFiles = new ArrayList<File>();

	/**
	 * Camera file path per slot, keyed by request code 0-3; an empty string means the slot's image
	 * now comes from the gallery.
	 */
	HashMap<Integer, String> capturePaths = new HashMap<Integer, String>();
	/**
	 * Gallery file path per slot, keyed by 301-304; an empty string means a camera shot replaced
	 * the pick.
	 */
	private HashMap<Integer, String> pickedPaths = new HashMap<Integer, String>();
	HashMap<Integer, String> imagePaths = new HashMap<Integer, String>();
	/** The camera's target file, taken into capturePaths once a shot comes back. */
	private String shotPath;

	/**
	 * Set only when a save starts, so onKeyDown can tell whether back should close this dialog or
	 * leave the screen.
	 */
	Dialog progressDialog = null;

	/**
	 * These start empty so that, without intent extras, the labels in initViews and the AutoLogin
	 * call still receive non-null strings.
	 */
	private String userTypeStr = "";
	String password = "";
	String phoneNumber = "";
	Handler handler = new RegistStep3Handler(this);

	/**
	 * Runs RegistStep3EchoTask with this activity as both arguments; onCreate calls it only after
	 * initViews has found every view.
	 */
	private void loadInitialData() {

		new RegistStep3EchoTask(this, this).execute();
	}

	/**
	 * Handles camera results. A cancelled capture leaves a missing or empty file whose length is
	 * 0, so nothing changes; nor does it on a screen recreated while the camera was open, which has
	 * no shot path. Otherwise the shot wins and the slot's gallery path is cleared.
	 */
	private void showSavedPhoto(int requestCode, int pickedIndex, ImageView imageView) {
		// shotPath holds only the latest capture; requestCode decides which slot the file belongs
		// to.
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
			// Only the DATA column is requested for the returned URI; FileUtil.firstPath turns the
			// cursor into a file path or null.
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
	 * The camera option receives the slot's 0-3 code and the gallery option its 301-304 code, so
	 * each result lands in the matching case of onActivityResult; each listener also receives the
	 * dialog.
	 */
	private void bindImageDialog(CityPickDialog dialog, final int requestCode, final int pickedIndex) {
		View contentView = dialog.getContentView();
		TextView cancel = (TextView) contentView.findViewById(R.id.selectcCancel);
		TextView capture = (TextView) contentView.findViewById(R.id.capturePicTV);
		TextView select = (TextView) contentView.findViewById(R.id.selectPicTV);
		cancel.setOnClickListener(new DismissClickListener(this, dialog));
		capture.setOnClickListener(new ChoiceClickListener(this, requestCode, dialog));
		select.setOnClickListener(new OptionClickListener(this, pickedIndex, dialog));
	}

	/**
	 * 上传图片
	 */
	private void uploadImage(File filePath, int requestCode) {
		Logger.debug("RegistStep3Activity", "filePath:" + filePath.getAbsolutePath());
		// The upload runs on a new thread, and the slot's 0-3 code is passed along with the file.
		new PhotoUploadThread(this, filePath, requestCode).start();
	}

	/**
	 * Must run after onCreate has settled phoneNumber and userTypeStr, since it copies them into
	 * the account and type labels; unlike the personal screen, all four image slots are always
	 * shown.
	 */
	private void initViews() {
		saveButton = (Button) findViewById(R.id.saveBtn);
		skipButton = (Button) findViewById(R.id.skipBtn);
		accountsTextView = (TextView) findViewById(R.id.accountsTV);
		userTypeTextView = (TextView) findViewById(R.id.userTypeTV);

		userNameEdit = (EditText) findViewById(R.id.userNameET);
		companyNameEdit = (EditText) findViewById(R.id.companyNameET);
		leadingNameEdit = (EditText) findViewById(R.id.leadingNameET);
		companyAddressEdit = (EditText) findViewById(R.id.companyAddressET);
		companyIntroduceEdit = (EditText) findViewById(R.id.companyIntroduceET);

		if (!"".equals(phoneNumber)) {
			accountsTextView.setText(phoneNumber);
		}
		if (!"".equals(userType)) {
			userTypeTextView.setText(userTypeStr);
		}

		userPhotoView = (ImageView) findViewById(R.id.userPhotoIV);
		businessLicenseView = (ImageView) findViewById(R.id.businessLicenseIV);
		companyLogoView = (ImageView) findViewById(R.id.companyLogoIV);
		companyPhotoView = (ImageView) findViewById(R.id.companyPhotoIV);
	}

	/**
	 * 上传图片 requestCode(0-3),未拍照时用图库选的图片(键为 301 + requestCode)
	 */
	final void uploadPhoto(final int requestCode) {

		// Example: after a gallery pick for the logo slot, capturePaths.get(2) is "", so the file
		// at pickedPaths.get(303) is uploaded; otherwise the stored camera path is sent.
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
		// path is kept before launch so the result handler can find it; the slot keeps its image
		// until a shot comes back.
		String capturePath = imageDir + System.currentTimeMillis() + ".jpg";
		shotPath = capturePath;
		Logger.debug("RegistStep3Activity", "cp:filepath:" + capturePath);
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
		// Every field is read and trimmed again at call time. The values sent are those present
		// when the save task starts, and the save button's check is not repeated here.
		String userName = userNameEdit.getText().toString().trim();
		String companyName = companyNameEdit.getText().toString().trim();
		String leadingName = leadingNameEdit.getText().toString().trim();
		String companyAddress = companyAddressEdit.getText().toString().trim();
		String companyIntroduce = companyIntroduceEdit.getText().toString().trim();
		// The order of arguments differs from the field order above: the principal's name comes
		// before the company name.
		new RegistSaveTask(this, this, userName, leadingName, companyName, companyAddress, companyIntroduce).execute();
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
		Logger.debug("RegistStep3Activity", "requestCode:" + requestCode + ",resultCode:" + resultCode);
		// resultCode is logged but not checked. A cancelled camera leaves a zero-length file and a
		// cancelled picker returns null data, and both helpers then change nothing. Unknown codes
		// are ignored.
		switch (requestCode) {
		case 0:
			showSavedPhoto(0, 301, userPhotoView);
			break;
		case 1:
			showSavedPhoto(1, 302, businessLicenseView);
			break;
		case 2:
			showSavedPhoto(2, 303, companyLogoView);
			break;
		case 3:
			showSavedPhoto(3, 304, companyPhotoView);
			break;
		case 301:
			showPickedPhoto(data, 0, 301, userPhotoView);
			break;
		case 302:
			showPickedPhoto(data, 1, 302, businessLicenseView);
			break;
		case 303:
			showPickedPhoto(data, 2, 303, companyLogoView);
			break;
		case 304:
			showPickedPhoto(data, 3, 304, companyPhotoView);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// All four image views open the same chooser layout; only the pair of codes passed to
		// bindImageDialog tells the slots apart.
		switch (v.getId()) {
		case R.id.userPhotoIV:
			imageSelectDialog = DialogHelper.showDialog(this, R.layout.select_image_dialog);
			bindImageDialog(imageSelectDialog, 0, 301);
			break;
		case R.id.businessLicenseIV:
			imageSelectDialog = DialogHelper.showDialog(this, R.layout.select_image_dialog);
			bindImageDialog(imageSelectDialog, 1, 302);
			break;
		case R.id.companyLogoIV:
			imageSelectDialog = DialogHelper.showDialog(this, R.layout.select_image_dialog);
			bindImageDialog(imageSelectDialog, 2, 303);
			break;
		case R.id.companyPhotoIV:
			imageSelectDialog = DialogHelper.showDialog(this, R.layout.select_image_dialog);
			bindImageDialog(imageSelectDialog, 3, 304);
			break;
		// Validation runs in a fixed order and stops at the first failure with a toast: user name,
		// company name, principal, then portrait, business licence, logo and company photo, then
		// address and introduction. Example: with every field and image filled except the logo,
		// the logo toast is shown and nothing is uploaded.
		case R.id.saveBtn:
			String userName = userNameEdit.getText().toString().trim();
			String companyName = companyNameEdit.getText().toString().trim();
			String leadingName = leadingNameEdit.getText().toString().trim();
			String companyAddress = companyAddressEdit.getText().toString().trim();
			String companyIntroduce = companyIntroduceEdit.getText().toString().trim();
			if ("".equals(userName)) {
				AppUtil.showToast(R.string.user_name1, getApplicationContext());
			} else if ("".equals(companyName)) {
				AppUtil.showToast(R.string.company_name1, getApplicationContext());
			} else if ("".equals(leadingName)) {
				AppUtil.showToast(R.string.principal1, getApplicationContext());
			} else {

				// Each image check logs whether its view is empty before testing it, so the log
				// shows how far validation got.
				Logger.debug("RegistStep3Activity", "userPhotoIV.getDrawable() == null:" + (userPhotoView.getDrawable() == null));
				if (userPhotoView.getDrawable() == null) {
					AppUtil.showToast(R.string.user_photo1, getApplicationContext());
				} else {
					Logger.debug("RegistStep3Activity", "businessLicenseIV.getDrawable() == null:" + (businessLicenseView.getDrawable() == null));
					if (businessLicenseView.getDrawable() == null) {
						AppUtil.showToast(R.string.business_license1, getApplicationContext());
					} else {
						Logger.debug("RegistStep3Activity", "companyLogoIV.getDrawable() == null:" + (companyLogoView.getDrawable() == null));
						if (companyLogoView.getDrawable() == null) {
							AppUtil.showToast(R.string.company_logo1, getApplicationContext());
						} else {
							Logger.debug("RegistStep3Activity", "companyPhotoIV.getDrawable() == null:" + (companyPhotoView.getDrawable() == null));
							if (companyPhotoView.getDrawable() == null) {
								AppUtil.showToast(R.string.company_photo1, getApplicationContext());
							} else if ("".equals(companyAddress)) {
								AppUtil.showToast(R.string.company_address1, getApplicationContext());
							} else if ("".equals(companyIntroduce)) {
								AppUtil.showToast(R.string.company_introduce1, getApplicationContext());
							} else {
								progressDialog = ProgressDialog.show(this, null, "正在保存中...");
								// Cancelable so that back can close it; onKeyDown also dismisses
								// it directly.
								progressDialog.setCancelable(true);
								progressDialog.show();
								// The save starts by uploading slot 0 only.
								uploadPhoto(0);
							}
						}
					}
				}

			}
			break;
		case R.id.skipBtn:
			startAutoLogin();
			finish();
			break;
		// The title bar's back controls act like skip: auto login starts if needed, then the
		// screen closes.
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
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_step3);
		Bundle data = this.getIntent().getExtras();
		// dataManager must be set before the logged-in block below, which queries it for the type
		// label.
		dataManager = SysStaticDataDbUtil.getInstance(this.getApplicationContext());
		if (data != null) {
			phoneNumber = data.getString("phoneNumber", "");
			password = data.getString("password", "");
			userTypeStr = data.getString("userTypeStr", "");
			userType = data.getInt("userType");
			userId = data.getLong("userId");
		}
		// AppConfig.userType is a string. Integer.valueOf parses it and throws
		// NumberFormatException if it is not numeric, and the same string looks up the label in
		// the USER_TYPE name map.
		if (AppConfig.isLoggedIn) {
			phoneNumber = AppConfig.userPhone;
			userType = Integer.valueOf(AppConfig.userType);
			userTypeStr = dataManager.queryValueNameMap("USER_TYPE").get(AppConfig.userType);
			userId = AppConfig.userId;
		}
		setHeader(0, this, "完善资料", 0, null);
		// initViews must come before the listener calls below, because until it runs the button
		// and image fields are null.
		initViews();
		loadInitialData();
		saveButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);

		userPhotoView.setOnClickListener(this);
		businessLicenseView.setOnClickListener(this);
		companyLogoView.setOnClickListener(this);
		companyPhotoView.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back while the progress dialog shows only closes it and consumes the key. Otherwise auto
		// login starts and the key goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 进度对话框正在显示时,取消对话框,返回 true
			if (progressDialog != null && progressDialog.isShowing()) {
				Logger.debug("RegistStep3Activity", "onBackPressed");
				progressDialog.dismiss();
				return true;
			} else {
				startAutoLogin();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
