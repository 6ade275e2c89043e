/*
 * Gives home-screen tests their helpers: users with an uploaded PNG avatar and a last known
 * position, goods and car sources with fixed routes written into server.store, and a way to open
 * the home screen once its first load is done. The user helper stores the picture first, so that
 * the user can point at it through its flowId.
 */
package com.zx.logistic.ui;

import com.zx.logistic.AppTest;

import java.io.ByteArrayOutputStream;

import android.graphics.Bitmap;

import org.robolectric.Robolectric;

import backend.Store;

/**
 * 首页一带的测试：在服务端替身里放入用户、货源、车源，并像用户一样打开首页
 */
abstract class HomeFixture extends AppTest {

	/** 打开首页，等首页列表加载完 */
	SearchMode_IndexActivity startHome() {
		SearchMode_IndexActivity home = Robolectric.buildActivity(SearchMode_IndexActivity.class).setup().get();
		waitFor(() -> !home.loadingDialog.isShowing());
		return home;
	}

	/** 一位用户，头像是服务端的一张图片，最后位置在 lat,lng */
	Store.User user(String phone, String name, String lat, String lng) {
		Store st = server.store;
		// The picture and the user are written while holding the store's monitor, so both are
		// added under one lock.
		synchronized (st) {
			Store.Pic pic = new Store.Pic();
			pic.flowId = "pic" + st.nextId();
			pic.type = "image/png";
			pic.data = png();
			st.pictures.put(pic.flowId, pic);
			Store.User u = user(phone, name);
			u.flag = "N";
			// userPrice holds the picture's flowId, and the list head image is later loaded from
			// it.
			u.userPrice = pic.flowId;
			u.latitude = lat;
			u.longitude = lng;
			return u;
		}
	}

	/** 求车中的货源：郑州市金水区 → 广州市天河区 */
	Store.Goods goods(Store.User owner, String name) {
		return goods(owner, name, 410000, 410100, 410105, 440000, 440100, 440106);
	}

	/** 求货中的车源：郑州市 → 北京市 */
	Store.CarSource car(Store.User owner) {
		// The plate is passed as null, and length, status and type are set to fixed coded values
		// afterwards.
		Store.CarSource c = carSource(owner, null, 410000, 410100, 410105, 110000, 110100, 110105);
		c.vehicleLength = "9.6";
		c.vehicleStatus = "1";
		c.vehicleType = "1";
		return c;
	}

	private static byte[] png() {
		// An 8 by 8 bitmap of one colour, compressed to PNG at quality 100, gives a small but
		// valid image body for the avatar.
		Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFF1E78D2);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
