/*
 * Settings screen offering password reset, an about page, logout and a version update. A tap on
 * the update row starts CheckVersionTask2, guarded by updating. showUpdateDialog and
 * showForceUpdateDialog build the prompts and hand their buttons to separate listener classes.
 * Downloads run on their own threads: startUpdate hands downloadDialog to its thread, while
 * downloadUpdate's thread gets only the config bean. A receiver for ACTION_CLOSE_SYSTEM_DIALOGS
 * lives from onCreate to onDestroy, and onResume calls finishAll when serverVersionCode is known,
 * isPackageInstalled returns false for it and pendingState is 1.
 */
package com.zx.logistic.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.bean.UpdateVersionConfigBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.DownloadUtil;

/**
 * 系统设置
 * 
 */
public class SystemSetActivity extends BaseTitleActivity {
	// 修改密码
	private LinearLayout resetPwdLL;
	// 更新版本
	private LinearLayout updateVersionLL;
	// 关于我们
	private LinearLayout aboutUsLL;
	// 退出登录
	private Button logoutBT;

	private Intent intent;

	// 通过Notification来显示下载进度
	NotificationCompat.Builder notificationBuilder;

	Intent notifyIntent;

	PendingIntent pendingIntent;

	private Thread updateThread;
	/**
	 * A fixed id, so each showNotification call replaces the earlier notification instead of
	 * adding another.
	 */
	private int notificationId = 102;

	// 通过Dialog来显示下载进度
	ProgressDialog downloadDialog;

	// NotificationManager类
	NotificationManager notificationManager = null;

	/**
	 * Set when a version check starts; while true, further taps on the update row only show a
	 * toast.
	 */
	boolean updating = false;

	
	SharedPreferences preferences;
	
	/**
	 * The version code that the server offers; -1 means onResume has no version to compare against.
	 */
	int serverVersionCode = -1;
	/**
	 * With value 1, onResume calls finishAll once the server version is known and
	 * isPackageInstalled returns false for it.
	 */
	int pendingState = -1;
	private CloseSystemDialogsReceiver closeDialogReceiver;

	Handler handler = new SystemSetUpdateHandler(this);

	private void initViews() {
		resetPwdLL = (LinearLayout) findViewById(R.id.resetPwdLL);
		updateVersionLL = (LinearLayout) findViewById(R.id.updateVersionLL);
		aboutUsLL = (LinearLayout) findViewById(R.id.aboutUsLL);
		logoutBT = (Button) findViewById(R.id.logoutBT);
	}

	private void startUpdate(UpdateVersionConfigBean updateVersionConfigBean,
			ProgressDialog dialog) {
		// Runs the download off the UI thread; updateThread holds whichever thread was started
		// last, here or in downloadUpdate.
		updateThread = new SystemSetProgressDownloadThread(this, updateVersionConfigBean, dialog);
		updateThread.start();
	}

	final void showNotification(String title, String text,
			Intent notificationIntent) {
		// notificationBuilder and notifyIntent are created in initNotification, so that method
		// must run before any call here.
		if (notificationIntent == null) {
			pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, 0);
		} else {
			pendingIntent = PendingIntent.getActivity(this, 0,
					notificationIntent, 0);
		}
		// 显示通知
		RemoteViews views = new RemoteViews(getPackageName(),
				R.layout.notification_main);
		views.setImageViewResource(R.id.appIcon, R.drawable.about_logo);
		views.setTextViewText(R.id.appNameTV, getString(R.string.app_name));
		// Shows the preparing text line and hides the downloading area of the custom layout.
		views.setViewVisibility(R.id.appPrepareDownloadTV, View.VISIBLE);
		views.setViewVisibility(R.id.downloading, View.GONE);
		views.setTextViewText(R.id.appPrepareDownloadTV, text);
		notificationBuilder.setTicker(text, views)
				.setSmallIcon(R.drawable.about_logo)
				.setContentIntent(pendingIntent);
		Notification n = notificationBuilder.getNotification();
		n.contentView = views;
		// Assigning replaces all other flags with FLAG_AUTO_CANCEL, so a tap on the notification
		// removes it.
		n.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notificationId, n);
	}

	/**
	 * 检查更新
	 */
	private void checkVersion() {
		new CheckVersionTask2(this, this).execute();
	}

	final void downloadUpdate(UpdateVersionConfigBean updateVersionConfigBean) {
		updateThread = new SystemSetDownloadThread(this,
				updateVersionConfigBean);
		updateThread.start();
	}

	/**
	 * 启动Notification
	 */
	final void initNotification() {
		notificationBuilder = new NotificationCompat.Builder(this);
		notifyIntent = new Intent(this, SearchMode_IndexActivity.class); // 单击通知时发送给主界面程序
		showNotification("启动下载中...", "启动下载", null);
	}

	/**
	 * Only the texts and click listeners are set here; what each button does lives in
	 * DismissDialogListener2 and SystemSetUpdateListener.
	 */
	public void showUpdateDialog(Activity activity,
			final UpdateVersionConfigBean updateVersionConfigBean) {
		final Dialog localDialog = new Dialog(activity,
				R.style.theme_dialog_common);
		// The no-title feature has to be requested before setContentView.
		localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		localDialog.setContentView(R.layout.r_okcanceldialogview);
		((TextView) localDialog.findViewById(R.id.dialog_title)).setText("温馨提示");
		((TextView) localDialog.findViewById(R.id.dialog_message))
				.setText("检测到有版本更新，更新新版本？");
		((Button) localDialog.findViewById(R.id.ok)).setText("确定");
		((Button) localDialog.findViewById(R.id.cancel)).setText("取消");
		((Button) localDialog.findViewById(R.id.cancel))
				.setOnClickListener(new DismissDialogListener2(this,
						localDialog));
		((Button) localDialog.findViewById(R.id.ok))
				.setOnClickListener(new SystemSetUpdateListener(this,
						updateVersionConfigBean, localDialog));
		localDialog.show();
	}

	/**
	 * 显示正在下载的进度
	 */
	protected void showDownloadProgress(
			UpdateVersionConfigBean updateVersionConfigBean) {
		// The dialog is built once and reused; its progress is set to 0 only here at creation, and
		// it can't be cancelled with the back key.
		if (downloadDialog == null) {
			downloadDialog = new ProgressDialog(this);
			downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			downloadDialog.setMessage("版本更新中...");
			downloadDialog.setTitle("下载更新");
			downloadDialog.setProgress(0);
			downloadDialog.setCancelable(false);
		}

		downloadDialog.show();
		// The dialog is shown before the thread starts, and the thread receives it.
		startUpdate(updateVersionConfigBean, downloadDialog); // 更新APK的异步线程启动
	}

	/**
	 * 弹出强制更新对话框
	 * 
	 * @param activity
	 */
	public void showForceUpdateDialog(Activity activity,
			final UpdateVersionConfigBean updateVersionConfigBean) {
		final Dialog localDialog = new Dialog(activity,
				R.style.theme_dialog_common);
		localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		localDialog.setContentView(R.layout.r_okcanceldialogview);
		((TextView) localDialog.findViewById(R.id.dialog_title))
				.setText("重要提示：");
		((TextView) localDialog.findViewById(R.id.dialog_message))
				.setText("请更新后再使用，取消会退出应用！");
		((Button) localDialog.findViewById(R.id.ok)).setText("确定");
		((Button) localDialog.findViewById(R.id.cancel)).setText("取消");
		((Button) localDialog.findViewById(R.id.cancel))
				.setOnClickListener(new SystemSetActionListener(this));
		((Button) localDialog.findViewById(R.id.ok))
				.setOnClickListener(new SystemSetConfirmListener(this,
						updateVersionConfigBean, localDialog));
		localDialog.show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resetPwdLL:
			// 重置密码
			intent = new Intent(this, ForgetPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.updateVersionLL:
			// 更新版本
			if (!this.updating) {
				// The version check runs only when the network is up. Otherwise the tap does
				// nothing and updating stays false.
				if (AppConfig.isNetworkAvailable) {
					updating = true;
					checkVersion();
				}
			} else {
				AppUtil.showToast("正在进行版本更新，请稍后...",
						getApplicationContext());
			}
			break;
		case R.id.aboutUsLL:
			// 关于我们
			intent = new Intent(this, AboutUsActivity.class);
			startActivity(intent);
			break;
		case R.id.logoutBT:
			
			// Logout clears the global login state: auto_login is written as false with a
			// synchronous commit, userId becomes -1 and the profile strings are emptied before the
			// search screen opens.
			AppConfig.isLoggedIn = false;

			SharedPreferences.Editor mEditor = preferences.edit();
			mEditor.putBoolean("auto_login", false);
			mEditor.commit();
			// Logged out.
			AppConfig.userId = -1;
			AppConfig.photoUrl = "";
			AppConfig.contactName = "";
			AppConfig.userPhone = "";
			AppConfig.userType = "";
			//普通用户退出的话重置profileComplete为N
			AppConfig.profileComplete = "N";
			// 退出,然后直接把界面跳到查找模式.
			intent = new Intent(this, SearchMode_IndexActivity.class);
			startActivity(intent);
			finish();
			break;

		// Last case, so the missing break falls through to nothing.
		case R.id.btn_left_ll:
		case R.id.btn_left:
			finish();

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_set);
		
		// preferences must be set here before any logout tap, which edits it.
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplication());
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		setHeader(0, this, "系统设置", 0, null);

		// Registered here and unregistered in onDestroy, where the null check guards the
		// unregister call.
		IntentFilter filter = new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		closeDialogReceiver = new CloseSystemDialogsReceiver(this);
		registerReceiver(closeDialogReceiver, filter);

		initViews();

		resetPwdLL.setOnClickListener(this);
		updateVersionLL.setOnClickListener(this);
		aboutUsLL.setOnClickListener(this);
		logoutBT.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		if (closeDialogReceiver != null) {
			unregisterReceiver(closeDialogReceiver);
			closeDialogReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The outer if has no braces, so the inner if is its whole body: finishAll runs only when
		// serverVersionCode is not -1, isPackageInstalled returns false and pendingState is 1.
		if (this.serverVersionCode != -1
				&& !DownloadUtil.isPackageInstalled(this.getPackageManager(),
						this.getPackageName(), this.serverVersionCode))
			if (this.pendingState == 1) {
				finishAll();
			}
		super.onResume();
	}

}
