/*
 * Builds the app's standard AlertDialogs: a generic confirm/cancel prompt, a call prompt, and two
 * prompts that send the user to login, registration or profile completion. showCallDialog and
 * showCompleteInfoDialog reuse showAlertDialog and so share its 确定/取消 buttons. showRegisterDialog
 * builds its own three-button dialog. Both routing prompts start their target for a result with
 * the caller's requestCode, so the outcome returns to that Activity's onActivityResult.
 */
package com.zx.logistic.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zx.logistic.config.AppConfig;
import com.zx.logistic.ui.LoginActivity;
import com.zx.logistic.ui.RegistActivity;
import com.zx.logistic.ui.RegistStep2Activity;
import com.zx.logistic.ui.RegistStep3Activity;

/**
 * 常用对话框
 */
public class DialogUtil {

	/**
	 * Cancel has no listener and only dismisses. A null confirmListener makes 确定 simply dismiss as
	 * well.
	 */
	public static void showAlertDialog(Activity activity, String title, String message,
			DialogInterface.OnClickListener confirmListener) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton("确定", confirmListener).setNegativeButton("取消", null).show();
	}

	public static void showCallDialog(final Activity activity, final String phone) {
		showAlertDialog(activity, "拨打电话", phone, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_CALL places the call directly rather than opening the dialer, using the
				// same number shown as the dialog message.
				activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
			}
		});
	}

	/** 未登录：去登录或注册，结果以 requestCode 返回 */
	public static void showRegisterDialog(final Activity activity, final int requestCode) {
		new AlertDialog.Builder(activity).setTitle("温馨提示").setMessage("您还未登录，请先登录或注册")
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Login and registration both report back under the same requestCode, so
						// the result code alone does not show which one was chosen.
						activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
					}
				}).setNeutralButton("注册", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivityForResult(new Intent(activity, RegistActivity.class), requestCode);
					}
				}).setNegativeButton("取消", null).show();
	}

	/** 资料未完善：去完善资料，结果以 requestCode 返回 */
	public static void showCompleteInfoDialog(final Activity activity, final int requestCode) {
		showAlertDialog(activity, "温馨提示", "您的资料尚未完善，请先完善资料", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// userType is read when 确定 is tapped, not when the dialog opens. Codes "3" and "9"
				// go to RegistStep2Activity, and every other value goes to RegistStep3Activity.
				Class<?> step = "3".equals(AppConfig.userType) || "9".equals(AppConfig.userType)
						? RegistStep2Activity.class : RegistStep3Activity.class;
				activity.startActivityForResult(new Intent(activity, step), requestCode);
			}
		});
	}
}
