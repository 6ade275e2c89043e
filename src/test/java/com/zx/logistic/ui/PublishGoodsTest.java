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

	/** 作业 15：填表、拍照、发布（60008、40008），进入等待接单页 */
	@Test
	public void publishGoodsSourceReachesWaitingScreen() throws Exception {
		Store.User u = user("13800000001", "张货主");
		login(u);
		PublishGoodsSourceActivity a = Robolectric.buildActivity(PublishGoodsSourceActivity.class).setup().get();

		// 始发城市：河南省 郑州市 金水区
		a.findViewById(R.id.goodsSourceStartAddressLL).performClick();
		Dialog d = dialog();
		wheel(d, R.id.province, 2);
		wheel(d, R.id.city, 1);
		wheel(d, R.id.couny, 3);
		d.findViewById(R.id.confirm).performClick();
		// 目的地：详细地址页返回
		a.findViewById(R.id.selectGoodsSourceEndAddressLL).performClick();
		Intent addr = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(addr, 1, new Intent().putExtra("ENDKEY", "广东省 广州市 天河区 体育西路1号"));
		assertEquals("体育西路1号", text(a, R.id.publisGoodsSourceEndAddressTV));

		a.findViewById(R.id.goodsSourceTypeLL).performClick();
		d = dialog();
		wheel(d, R.id.carType, 1);
		d.findViewById(R.id.goodsTypeConfirm).performClick();
		((TextView) a.findViewById(R.id.goodsSourceGoodsNameET)).setText("钢材");
		((TextView) a.findViewById(R.id.goodsSourceWeightET)).setText("20");
		a.findViewById(R.id.goodsSourceTimeLL).performClick();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 3);
		DatePickerDialog date = (DatePickerDialog) dialog();
		date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		a.findViewById(R.id.goodsSourceAddIB).performClick();
		a.findViewById(R.id.goodsSourceAddIB).performClick();
		a.findViewById(R.id.goodsSourceCarLengthLL).performClick();
		dialog().findViewById(R.id.carLengthConfirm).performClick();
		a.findViewById(R.id.goodsSourceCarTypeLL).performClick();
		dialog().findViewById(R.id.carStatusConfirm).performClick();
		a.findViewById(R.id.isBidNoLL).performClick();
		a.findViewById(R.id.yiSuiLL).performClick();
		// 从相册选一张照片
		a.findViewById(R.id.goodsSourceGoodsPhotoIV).performClick();
		dialog().findViewById(R.id.selectPicTV).performClick();
		File photo = new File(a.getCacheDir(), "goods.jpg");
		try (FileOutputStream f = new FileOutputStream(photo)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		Uri picked = Uri.parse("content://gallery/images/7");
		RoboCursor row = new RoboCursor();
		row.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		row.setResults(new Object[][] { { photo.getPath() } });
		shadowOf(a.getContentResolver()).setCursor(picked, row);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));

		a.findViewById(R.id.goodsSourcePublishBT).performClick();
		waitFor(a::isFinishing);

		assertEquals("货源发布成功", ShadowToast.getTextOfLatestToast());
		Store.Goods g = server.store.goods.values().iterator().next();
		assertEquals("钢材", g.goodsName);
		assertEquals(u.userId, g.userId);
		assertEquals(410105, g.sc);
		assertEquals(440106, g.dc);
		assertEquals("2", g.goodsType);
		assertEquals("2", g.validDay);
		assertEquals("0", g.isBidd);
		assertTrue(g.remark.contains("易碎"));
		assertEquals(String.format("%tF 00:00:00", c), g.deliveryBegin);
		assertTrue(server.store.pictures.containsKey(g.picture));
		assertEquals("1", g.pubSts);

		Intent wait = shadowOf(a).getNextStartedActivity();
		assertEquals(Wait_order_Activity.class.getName(), wait.getComponent().getClassName());
		Wait_order_Activity w = Robolectric.buildActivity(Wait_order_Activity.class, wait).setup().get();
		w.findViewById(R.id.bt_goback_home_page).performClick();
		assertEquals(SearchMode_IndexActivity.class.getName(),
				shadowOf(w).getNextStartedActivity().getComponent().getClassName());
	}

	/** 表单有空项时给出代码自己的提示，不发请求 */
	@Test
	public void emptyFormGetsTheCodesMessage() {
		login(user("13800000002", "李货主"));
		PublishGoodsSourceActivity a = Robolectric.buildActivity(PublishGoodsSourceActivity.class).setup().get();
		a.findViewById(R.id.goodsSourcePublishBT).performClick();
		assertEquals("请选择始发地！", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.selectGoodsSourceStartAddressLL).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 1, new Intent().putExtra("STARTKEY", "河南省 郑州市 金水区"));
		a.findViewById(R.id.selectGoodsSourceEndAddressLL).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 1, new Intent().putExtra("ENDKEY", "北京市 北京市 东城区"));
		a.findViewById(R.id.goodsSourcePublishBT).performClick();
		assertEquals("请选择货物类型！", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store.goods.isEmpty());
	}

	static String text(Activity a, int id) {
		View v = a.findViewById(id);
		assertEquals(View.VISIBLE, v.getVisibility());
		return ((TextView) v).getText().toString();
	}
}
