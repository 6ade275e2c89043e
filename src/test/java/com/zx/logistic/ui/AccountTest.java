/*
 * The account screens are driven through Robolectric against the backend store. Each test builds
 * an activity, fills fields with type, taps with click and waits with waitFor for background
 * requests to finish. It then checks AppConfig, the store, toasts and the intents the screen
 * started. Whether a login survives a new process is tested by clearing AppConfig with
 * freshProcess and running BaseApplication.onCreate again with restart. Photo slots are filled by
 * shoot, which answers the camera intent by writing a JPEG to the output URI the screen requested.
 */
package com.zx.logistic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.zx.logistic.AppTest;
import com.zx.logistic.R;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.manager.BaseApplication;
import com.zx.logistic.view.dialog.CityPickDialog;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import backend.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9–14: log in, register, complete the profile, forgot password, person centre, settings. */
public class AccountTest extends AppTest {

	// ---- job 9
	@Test
	public void logInSetsTheLoginAndTheNextStartRestoresIt() {
		// The private overload gives the user its own password and type, and an incomplete profile
		// flag.
		Store.User u = user("13800000001", "pw1", "3");
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		logIn(a, "13800000001", "pw1");
		assertTrue(AppConfig.isLoggedIn);
		assertEquals(u.userId, AppConfig.userId);
		assertEquals("13800000001", AppConfig.userPhone);
		// logIn has already waited for the screen to finish, so the result code is final here.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

		// Only AppConfig is cleared; preferences remain. So whatever restart restores must come
		// from what the log-in saved.
		freshProcess();
		restart();
		assertTrue(AppConfig.isLoggedIn);
		assertEquals(u.userId, AppConfig.userId);
		assertEquals("3", AppConfig.userType);
	}

	@Test
	public void loginWithoutAutoLoginIsNotRestored() {
		user("13800000002", "pw2", "9");
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Auto-login is on by default: the previous test's login was restored without touching
		// this row. One click turns it off.
		click(a, R.id.autoLoginLL);
		logIn(a, "13800000002", "pw2");
		assertTrue(AppConfig.isLoggedIn);
		freshProcess();
		restart();
		assertFalse(AppConfig.isLoggedIn);
	}

	@Test
	public void loginRejectsEmptyFieldsAndAWrongPassword() {
		user("13800000003", "pw3", "3");
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The empty-field check needs no server, so its toast is asserted at once. The
		// wrong-password toast below arrives only after a request, hence waitFor.
		click(a, R.id.loginBtn);
		assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
		type(a, R.id.loginPhoneNumberET, "13800000003");
		type(a, R.id.loginPasswordET, "wrong");
		click(a, R.id.loginBtn);
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		assertFalse(AppConfig.isLoggedIn);
	}

	// ---- job 10
	@Test
	public void registerWithCodeTypeAndTermsCreatesTheUser() {
		// The account-type picker is opened below, so the code tables are loaded first.
		// registerChecksTypeCodeAndTerms sets the type text directly and skips this step.
		staticData();
		RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
		click(a, R.id.registProtocolTV);
		Intent terms = shadowOf(a).getNextStartedActivity();
		ProtocolActivity p = Robolectric.buildActivity(ProtocolActivity.class, terms).setup().get();
		assertEquals("http://www.freight.example/fw.html", shadowOf((android.webkit.WebView) p.findViewById(R.id.protocolWV)).getLastLoadedUrl());

		click(a, R.id.registTypeTV);
		// Idling lets the tap's posted work show the picker before it is read as the latest
		// dialog.
		idle();
		CityPickDialog d = (CityPickDialog) ShadowDialog.getLatestDialog();
		// Confirming without turning a wheel accepts the picker's initial selection.
		d.getContentView().findViewById(R.id.confirm).performClick();
		assertEquals("个体司机", text(a, R.id.registTypeTV));

		type(a, R.id.registPhoneNumberET, "13900000001");
		click(a, R.id.registIdentifyTV);
		// authCode is set once the code request returns. The code actually typed is the one the
		// server recorded for this phone.
		waitFor(() -> a.authCode != null);
		type(a, R.id.registIdentifyET, server.store.smsCodes.get("13900000001"));
		type(a, R.id.registPasswordET, "secret");
		click(a, R.id.registTV);
		waitFor(a::isFinishing);

		Store.User u = server.store.userByPhone("13900000001");
		assertEquals("secret", u.password);
		assertEquals("3", u.userType);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(RegistStep2Activity.class.getName(), next.getComponent().getClassName());
		// The new user's id is passed on as the "userId" extra, so the profile step edits that
		// user.
		assertEquals(u.userId, next.getLongExtra("userId", 0));
	}

	@Test
	public void registerChecksTypeCodeAndTerms() {
		RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
		click(a, R.id.registTV);
		assertEquals("请选择账户类型", ShadowToast.getTextOfLatestToast());
		((TextView) a.findViewById(R.id.registTypeTV)).setText("个体司机");
		type(a, R.id.registPhoneNumberET, "13900000002");
		click(a, R.id.registIdentifyTV);
		waitFor(() -> a.authCode != null);
		String code = a.authCode;
		// The typed code always differs from the real one: "111111" if the screen's code is
		// "000000", otherwise "000000".
		type(a, R.id.registIdentifyET, "000000".equals(a.authCode) ? "111111" : "000000");
		type(a, R.id.registPasswordET, "secret");
		click(a, R.id.registTV);
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store.users.isEmpty());
		// a failed request for another phone says so, frees the button, and the earlier code no longer counts
		server.stop();
		type(a, R.id.registPhoneNumberET, "13900000012");
		click(a, R.id.registIdentifyTV);
		waitFor(() -> "服务器繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("重发验证码", text(a, R.id.registIdentifyTV));
		// The code received for the first phone is refused after a request for another phone, even
		// though that request failed.
		type(a, R.id.registIdentifyET, code);
		click(a, R.id.registTV);
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
		// Toggling the terms row turns the register button off.
		click(a, R.id.registProtocolLL);
		assertFalse(a.findViewById(R.id.registTV).isEnabled());
	}

	// ---- job 11
	@Test
	public void completePersonalProfileUploadsSavesAndLogsIn() throws Exception {
		Store.User u = user("13900000003", "pw", "3");
		// These extras mirror what the register screen passes to step 2. userType is an int here,
		// not the string stored on the user.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RegistStep2Activity.class)
				.putExtra("phoneNumber", "13900000003").putExtra("password", "pw").putExtra("userType", 3)
				.putExtra("userTypeStr", "个体司机").putExtra("userId", u.userId);
		RegistStep2Activity a = Robolectric.buildActivity(RegistStep2Activity.class, i).setup().get();
		type(a, R.id.userNameET, "张三");
		String photo = shoot(a, R.id.userPhotoIV);
		for (int id : new int[] { R.id.identifyIV, R.id.drivingLienceIV, R.id.travelLienceIV }) {
			shoot(a, id);
		}
		// A second camera opening is cancelled with no file written. The first shot must stay in
		// the slot, so four pictures still reach the server.
		shoot(a, R.id.userPhotoIV, false); // the camera opened again and left keeps the shot
		click(a, R.id.saveBtn);
		waitFor(a::isFinishing);
		// auto_login in the default preferences is written as part of the save flow. The test
		// waits for it after the screen finishes.
		waitFor(() -> prefs().getBoolean("auto_login", false));

		assertEquals("Y", u.flag);
		assertEquals("张三", u.linkMan);
		// Four pictures: the user photo and the three documents, one per slot.
		assertEquals(4, server.store.pictures.size());
		assertTrue(server.store.pictures.containsKey(u.drivingLicense));
		// The picture stored under u.userPrice is the one whose name contains the first shot's
		// file name.
		assertTrue(server.store.pictures.get(u.userPrice).name.contains(photo));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(u.userId, AppConfig.userId);
		assertEquals("Y", AppConfig.profileComplete);
	}

	@Test
	public void completeCompanyProfileFromThePersonCentre() throws Exception {
		// A type "2" user is taken to RegistStep3Activity from the person centre, not to step 2.
		Store.User u = user("13900000004", "pw", "2");
		loggedIn(u);
		PersonCenterActivity p = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
		click(p, R.id.personInfoRL);
		Intent i = shadowOf(p).getNextStartedActivity();
		RegistStep3Activity a = Robolectric.buildActivity(RegistStep3Activity.class, i).setup().get();
		type(a, R.id.userNameET, "王五");
		type(a, R.id.companyNameET, "顺达物流");
		type(a, R.id.leadingNameET, "王总");
		type(a, R.id.companyAddressET, "郑州市金水区");
		type(a, R.id.companyIntroduceET, "零担专线");
		for (int id : new int[] { R.id.userPhotoIV, R.id.businessLicenseIV, R.id.companyLogoIV, R.id.companyPhotoIV }) {
			shoot(a, id);
		}
		click(a, R.id.saveBtn);
		waitFor(a::isFinishing);
		assertEquals("Y", u.flag);
		assertEquals("顺达物流", u.companyName);
		assertTrue(server.store.pictures.containsKey(u.companyPicture));
	}

	@Test
	public void profileChecksNameThenPhotos() {
		// Only userType is passed, so the screen starts with empty fields and no user id.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RegistStep2Activity.class).putExtra("userType", 9);
		ActivityController<RegistStep2Activity> c = Robolectric.buildActivity(RegistStep2Activity.class, i).setup();
		RegistStep2Activity a = c.get();
		click(a, R.id.saveBtn);
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		type(a, R.id.userNameET, "张三");
		// a picked image whose provider gives no file path fills no slot
		click(a, R.id.userPhotoIV);
		((CityPickDialog) ShadowDialog.getLatestDialog()).getContentView().findViewById(R.id.selectPicTV).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		click(a, R.id.saveBtn);
		assertEquals("请上传个人照片", ShadowToast.getTextOfLatestToast());
		// the camera answers a screen recreated while it was open
		c.recreate().get().onActivityResult(0, Activity.RESULT_OK, null);
		// The recreated instance is read through c.get(), because a belongs to the destroyed
		// screen. A camera result with no shot leaves the slot empty.
		assertNull(c.get().userPhotoView.getDrawable());
	}

	// ---- job 12
	@Test
	public void forgotPasswordResetsItAndTheNewOneLogsIn() {
		user("13900000005", "old", "9");
		LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(l, R.id.forgotPasswordTV);
		ForgetPasswordActivity f = Robolectric
				.buildActivity(ForgetPasswordActivity.class, shadowOf(l).getNextStartedActivity()).setup().get();
		type(f, R.id.registPhoneNumberET, "13900000005");
		click(f, R.id.registIdentifyTV);
		// registCode being non-null marks the code request's answer as arrived.
		waitFor(() -> f.registCode != null);
		type(f, R.id.registIdentifyET, server.store.smsCodes.get("13900000005"));
		// Both password fields get the same value; the reset is sent only when they match.
		type(f, R.id.oldPasswordET, "new1");
		type(f, R.id.passwordET, "new1");
		click(f, R.id.resetPasswordTV);
		waitFor(f::isFinishing);
		assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());

		// After a successful reset, the screen starts the login screen and finishes. The new
		// password must work there.
		Intent toLogin = shadowOf(f).getNextStartedActivity();
		LoginActivity l2 = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		logIn(l2, "13900000005", "new1");
		assertTrue(AppConfig.isLoggedIn);
	}

	@Test
	public void forgotPasswordCodeForAnUnknownPhoneShowsTheServerMessage() {
		ForgetPasswordActivity f = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		type(f, R.id.registPhoneNumberET, "13900000099");
		click(f, R.id.registIdentifyTV);
		// For a phone the server does not know, the toast shows the server's own message, not the
		// generic failure text.
		waitFor(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("重发验证码", text(f, R.id.registIdentifyTV));
		assertTrue(f.findViewById(R.id.registIdentifyTV).isEnabled());
		// With the server down, the generic busy message appears instead. In both cases the button
		// is enabled again for a retry.
		server.stop();
		click(f, R.id.registIdentifyTV);
		waitFor(() -> "服务器繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(f.findViewById(R.id.registIdentifyTV).isEnabled());
	}

	// ---- job 13
	@Test
	public void personCentreShowsTheUserAndOpensItsScreens() {
		Store.User u = user("13900000006", "pw", "3");
		// A complete profile lets every row open its screen directly.
		// incompleteProfileIsCompletedBeforeTheRowOpens covers the "N" case.
		u.flag = "Y";
		u.linkMan = "李四";
		loggedIn(u);
		PersonCenterActivity p = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
		assertEquals("李四", text(p, R.id.personUserNameTV));
		assertEquals("13900000006", text(p, R.id.personPhoneNumberTV));
		int[] rows = { R.id.ll_person_center_mycart, R.id.ll_person_center_truck, R.id.ll_person_center_goods,
				R.id.ll_person_center_address, R.id.ll_person_center_order, R.id.ll_person_center_appraise,
				R.id.ll_person_center_system_set };
		Class<?>[] screens = { MyCarActivity.class, MyCarSourceActivity.class, Mygoods_source_Activity.class,
				CommonUseAddressActivity.class, MyOrderActivity.class, AppraiseManagerActivity.class,
				SystemSetActivity.class };
		// rows and screens are parallel arrays: the k-th row must start the k-th activity.
		for (int k = 0; k < rows.length; k++) {
			click(p, rows[k]);
			assertEquals(screens[k].getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
		}
		click(p, R.id.bt_person_center_contact);
		// The positive button confirms the call. idle delivers the resulting start before it is
		// read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent call = shadowOf(p).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:400-555-0199"), call.getData());
	}

	@Test
	public void incompleteProfileIsCompletedBeforeTheRowOpens() {
		Store.User u = user("13900000007", "pw", "3");
		loggedIn(u);
		PersonCenterActivity p = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
		click(p, R.id.ll_person_center_mycart);
		// An incomplete profile starts nothing at first; a dialog asks to complete the profile.
		assertEquals(null, shadowOf(p).getNextStartedActivity());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		ShadowActivity.IntentForResult r = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(RegistStep2Activity.class.getName(), r.intent.getComponent().getClassName());
		// The profile screen is opened for result with request code 150. A RESULT_OK for that code
		// then opens the row's own screen, MyCarActivity.
		assertEquals(150, r.requestCode);
		shadowOf(p).receiveResult(r.intent, Activity.RESULT_OK, null);
		assertEquals(MyCarActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
	}

	// ---- job 14
	@Test
	public void settingsOpenResetAndAboutAndLogOutClearsTheLogin() throws Exception {
		user("13900000008", "pw", "3");
		LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The log-in runs through the real screen, so the log-out below has a full login state to
		// clear.
		logIn(l, "13900000008", "pw");
		SystemSetActivity s = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
		click(s, R.id.resetPwdLL);
		assertEquals(ForgetPasswordActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		click(s, R.id.aboutUsLL);
		assertEquals(AboutUsActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		// the version check (job 7 from settings) runs while the network is up
		AppConfig.isNetworkAvailable = true;
		click(s, R.id.updateVersionLL);
		// Before serveApk, the server offers no newer version, so the check ends with a toast.
		waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		// Version "2", not forced, signed with this app's package and signature.
		String apk = serveApk("2", 0, true);
		click(s, R.id.updateVersionLL);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("检测到有版本更新，更新新版本？",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
		// the download runs in the notification; the installer opens once
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// The download runs on the screen's private updateThread. join waits for it to finish
		// writing before the looper is idled.
		Field download = SystemSetActivity.class.getDeclaredField("updateThread");
		download.setAccessible(true);
		((Thread) download.get(s)).join();
		// Idling runs what the download posted back, including the start of the installer.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(apk, shadowOf(s).getNextStartedActivity().getData().getPath());
		// A second read returns null, so the installer was started only once.
		assertNull(shadowOf(s).getNextStartedActivity());

		click(s, R.id.logoutBT);
		// The log-out clears AppConfig at once, without waitFor.
		assertFalse(AppConfig.isLoggedIn);
		assertEquals(-1L, AppConfig.userId);
		assertEquals("", AppConfig.userPhone);
		assertEquals(SearchMode_IndexActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		assertTrue(s.isFinishing());
		restart();
		// After the log-out, a restart does not bring the login back.
		assertFalse(AppConfig.isLoggedIn);
	}

	// ---- helpers

	private Store.User user(String phone, String password, String type) {
		// The shared helper is reused with no name. The profile flag is set to "N", so profiles
		// built here start incomplete.
		Store.User u = user(phone, null);
		u.password = password;
		u.userType = type;
		u.flag = "N";
		return u;
	}

	private static void logIn(LoginActivity a, String phone, String password) {
		type(a, R.id.loginPhoneNumberET, phone);
		type(a, R.id.loginPasswordET, password);
		click(a, R.id.loginBtn);
		// The log-in is complete only when the screen finishes. A failed log-in makes this wait
		// time out.
		waitFor(a::isFinishing);
	}

	private static String shoot(Activity a, int viewId) throws Exception {
		return shoot(a, viewId, true);
	}

	/**
	 * Taps a photo, picks the camera and returns a shot to the screen, or a cancel without one. Gives
	 * the shot's file name.
	 */
	private static String shoot(Activity a, int viewId, boolean taken) throws Exception {
		click(a, viewId);
		CityPickDialog d = (CityPickDialog) ShadowDialog.getLatestDialog();
		d.getContentView().findViewById(R.id.capturePicTV).performClick();
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		// The screen chooses where the camera must save, through EXTRA_OUTPUT. The shot is written
		// to that exact path before the result arrives.
		Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A 40×40 red bitmap saved as a JPEG at quality 90 gives the screen a real image file to
		// load.
		Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		if (taken) {
			try (FileOutputStream f = new FileOutputStream(out.getPath())) {
				b.compress(Bitmap.CompressFormat.JPEG, 90, f);
			}
		}
		shadowOf(a).receiveResult(r.intent, taken ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
		// The last path segment is the shot's file name. Tests match it against the names of
		// stored pictures.
		return out.getLastPathSegment();
	}

	/** The state a fresh process starts with, before BaseApplication runs. */
	private static void freshProcess() {
		// Preferences and the server are left untouched. Only the in-memory login that a new
		// process would lack is cleared.
		AppConfig.isLoggedIn = false;
		AppConfig.userId = -1L;
		AppConfig.userPhone = "";
		AppConfig.userType = "";
		AppConfig.profileComplete = "N";
	}

	private static void restart() {
		((BaseApplication) RuntimeEnvironment.getApplication()).onCreate();
	}

	private static android.content.SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static void idle() {
		// This runs every task posted so far, such as a dialog's show, before the test reads the
		// result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
