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
		synchronized (st) {
			Store.Pic pic = new Store.Pic();
			pic.flowId = "pic" + st.nextId();
			pic.type = "image/png";
			pic.data = png();
			st.pictures.put(pic.flowId, pic);
			Store.User u = user(phone, name);
			u.flag = "N";
			u.userPrice = pic.flowId;
			u.latitude = lat;
			u.longitude = lng;
			return u;
		}
	}

	/** 求车中的货源：郑州市金水区 → 广州市天河区 */
	Store.Goods goods(Store.User owner, String name) {
		Store st = server.store;
		synchronized (st) {
			Store.Goods g = new Store.Goods();
			g.goodsId = st.nextId();
			g.userId = owner.userId;
			g.sp = 410000; g.sr = 410100; g.sc = 410105;
			g.dp = 440000; g.dr = 440100; g.dc = 440106;
			g.goodsName = name;
			g.goodsType = "1";
			g.weight = "12";
			g.isBidd = "0";
			g.deliveryBegin = "2030-01-02 00:00:00";
			g.pubDate = Store.now();
			g.pubSts = "1";
			st.goods.put(g.goodsId, g);
			return g;
		}
	}

	/** 求货中的车源：郑州市 → 北京市 */
	Store.CarSource car(Store.User owner) {
		Store st = server.store;
		synchronized (st) {
			Store.CarSource c = new Store.CarSource();
			c.carSourceId = st.nextId();
			c.userId = owner.userId;
			c.sp = 410000; c.sr = 410100; c.sc = 410105;
			c.dp = 110000; c.dr = 110100; c.dc = 110105;
			c.vehicleLength = "9.6";
			c.vehicleStatus = "1";
			c.vehicleType = "1";
			c.carSourceType = "1";
			c.pubTime = Store.now();
			c.pubSts = "1";
			st.carSources.put(c.carSourceId, c);
			return c;
		}
	}

	private static byte[] png() {
		Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFF1E78D2);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
