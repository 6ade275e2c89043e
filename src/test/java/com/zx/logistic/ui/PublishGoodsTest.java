/*
 * Drives the goods-publishing form end to end. It fills every field through taps, wheel dialogs
 * and simulated activity results, and attaches photos from the gallery and the camera. It then
 * publishes once with the network cut and once with it restored, and checks the goods record the
 * server stored. A second test checks that validation toasts stop an incomplete form before any
 * request is sent.
 */
package com.zx.logistic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

public class PublishGoodsTest extends GoodsTestBase {

	/** 作业 15/17：填表、拍照、发布竞价货源（60008、40008），进入等待接单页 */
	@Test
	public void publishGoodsSourceReachesWaitingScreen() throws Exception {
		Store.User u = user("13800000001", "张货主");
		loggedIn(u);
		PublishGoodsSourceActivity a = Robolectric.buildActivity(PublishGoodsSourceActivity.class).setup().get();

		// 始发城市：河南 郑州市 金水区
		tap(a, R.id.goodsSourceStartAddressLL);
		// dialog() is read right after the tap, so it is the city dialog just opened. The three
		// wheel indexes pick province, city and county, and the later assertion expects sc to be
		// 410105 for this choice.
		Dialog d = dialog();
		wheel(d, R.id.province, 2);
		wheel(d, R.id.city, 1);
		wheel(d, R.id.couny, 3);
		tap(d, R.id.confirm);
		// 目的地：详细地址页返回
		tap(a, R.id.selectGoodsSourceEndAddressLL);
		Intent addr = shadowOf(a).getNextStartedActivity();
		// Returns the address screen's result with request code 1 and an ENDKEY of four
		// space-separated parts. The label then shows only the last part, the street address.
		shadowOf(a).receiveResult(addr, 1, new Intent().putExtra("ENDKEY", "广东 广州市 天河区 体育西路1号"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.publisGoodsSourceEndAddressTV).getVisibility());
		assertEquals("体育西路1号", text(a, R.id.publisGoodsSourceEndAddressTV));

		tap(a, R.id.goodsSourceTypeLL);
		d = dialog();
		wheel(d, R.id.carType, 1);
		tap(d, R.id.goodsTypeConfirm);
		((TextView) a.findViewById(R.id.goodsSourceGoodsNameET)).setText("钢材");
		((TextView) a.findViewById(R.id.goodsSourceWeightET)).setText("20");
		tap(a, R.id.goodsSourceTimeLL);
		// The loading date is three days ahead. The later assertion expects it stored as that day
		// at 00:00:00 and reused as the bid end time.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 3);
		DatePickerDialog date = (DatePickerDialog) dialog();
		date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Two taps on the add button; the stored validDay is later asserted to be "2".
		tap(a, R.id.goodsSourceAddIB);
		tap(a, R.id.goodsSourceAddIB);
		tap(a, R.id.goodsSourceCarLengthLL);
		// The car length and car status dialogs are confirmed without turning any wheel.
		tap(dialog(), R.id.carLengthConfirm);
		tap(a, R.id.goodsSourceCarTypeLL);
		tap(dialog(), R.id.carStatusConfirm);
		// These two taps show up in the record as isBidd "1" and the remark 易碎, checked together
		// as "1易碎".
		tap(a, R.id.isBidYesLL);
		tap(a, R.id.yiSuiLL);
		// 从相册选一张照片
		tap(a, R.id.goodsSourceGoodsPhotoIV);
		tap(dialog(), R.id.selectPicTV);
		// A real 64x48 JPEG is written to the cache, so the path the cursor hands back points at a
		// readable image.
		File photo = new File(a.getCacheDir(), "goods.jpg");
		try (FileOutputStream f = new FileOutputStream(photo)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		Uri picked = Uri.parse("content://gallery/images/7");
		// The content resolver returns this one-row cursor, whose DATA column holds the file path,
		// for the picked URI. This is how the gallery result is turned into a file path.
		RoboCursor row = new RoboCursor();
		row.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		row.setResults(new Object[][] { { photo.getPath() } });
		shadowOf(a.getContentResolver()).setCursor(picked, row);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
		// 再拍一张；之后取消的拍照和读不出路径的相册选择都不换掉它
		Intent camera = camera(a);
		// The camera intent carries its output file as EXTRA_OUTPUT. The test writes the shot
		// there itself, then reports RESULT_OK with no data.
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream f = new FileOutputStream(shot)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		// A cancelled capture follows, then a gallery pick whose URI has no cursor registered. The
		// final assertion on the uploaded picture name shows that neither one replaced the camera
		// shot.
		shadowOf(a).receiveResult(camera(a), Activity.RESULT_CANCELED, null);
		tap(a, R.id.goodsSourceGoodsPhotoIV);
		tap(dialog(), R.id.selectPicTV);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://cloud/8")));

		// 照片已上传、发布请求时断网：进度框关闭并提示，留在表单上
		tap(a, R.id.goodsSourcePublishBT);
		// Joins every PhotoUploadThread2 so the photo upload finishes against the live server
		// before the URL is switched. Only the publish request then fails.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof PhotoUploadThread2) {
				t.join();
			}
		}
		AppConfig.serverUrl = "http://127.0.0.1:1/intf";
		waitFor(() -> !a.progressDialog.isShowing());
		assertEquals("服务器繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store.goods.isEmpty() && !a.isFinishing());
		// The URL is restored so the second tap publishes for real.
		AppConfig.serverUrl = server.intfUrl();

		tap(a, R.id.goodsSourcePublishBT);
		waitFor(a::isFinishing);

		assertEquals("货源发布成功", ShadowToast.getTextOfLatestToast());
		// The failed attempt stored nothing, so the store's only goods is the published one.
		Store.Goods g = server.store.goods.values().iterator().next();
		assertEquals("钢材", g.goodsName);
		assertEquals(u.userId, g.userId);
		// 联系人与电话预填自登录的账户
		assertEquals("张货主13800000001", g.linkMan + g.linkPhone);
		// The start code follows the wheel choice; the destination code follows the returned
		// address 广东 广州市 天河区.
		assertEquals(410105, g.sc);
		assertEquals(440106, g.dc);
		assertEquals("2", g.goodsType);
		assertEquals("2", g.validDay);
		assertEquals("1易碎", g.isBidd + g.remark);
		assertEquals(String.format("%tF 00:00:00", c), g.deliveryBegin);
		// 竞价截止于装货日期
		assertEquals(g.deliveryBegin, g.biddEndTime);
		// The stored picture name is built from the camera file's name, which proves the later
		// cancelled and unreadable picks left the shot in place.
		assertEquals("upload_" + shot.getName() + ".jpg", server.store.pictures.get(g.picture).name);
		assertEquals("1", g.pubSts);

		assertEquals(Wait_order_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Opens the photo chooser, picks capture, and returns the intent the activity started, so the
	 * caller can deliver a result to it.
	 */
	private static Intent camera(Activity a) {
		tap(a, R.id.goodsSourceGoodsPhotoIV);
		tap(dialog(), R.id.capturePicTV);
		return shadowOf(a).getNextStartedActivity();
	}

	/** 表单有空项时给出代码自己的提示，不发请求 */
	@Test
	public void emptyFormGetsTheCodesMessage() {
		loggedIn(user("13800000002", "李货主"));
		PublishGoodsSourceActivity a = Robolectric.buildActivity(PublishGoodsSourceActivity.class).setup().get();
		// With nothing filled in, the first check fails on the start place.
		tap(a, R.id.goodsSourcePublishBT);
		assertEquals("请选择始发地！", ShadowToast.getTextOfLatestToast());

		// Both addresses are set through their select screens with request code 1. The goods type
		// stays unset, so the next check fails there and no goods reaches the store.
		tap(a, R.id.selectGoodsSourceStartAddressLL);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 1, new Intent().putExtra("STARTKEY", "河南 郑州市 金水区"));
		tap(a, R.id.selectGoodsSourceEndAddressLL);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 1, new Intent().putExtra("ENDKEY", "北京市 北京市 东城区"));
		tap(a, R.id.goodsSourcePublishBT);
		assertEquals("请选择货物类型！", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store.goods.isEmpty());
	}
}
