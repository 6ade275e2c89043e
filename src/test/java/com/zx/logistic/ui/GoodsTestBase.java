package com.zx.logistic.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zx.logistic.AppTest;
import com.zx.logistic.cache.CityDataDbUtil;
import com.zx.logistic.cache.SysStaticDataDbUtil;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.ui.map.MapViewActivity;
import com.zx.logistic.bean.CarTypePickerBean;
import com.zx.logistic.bean.CityPickerBean;
import com.zx.logistic.util.FileUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.view.addresspicker.ScrollerNumberPicker;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** 货源一带的测试：应用启动时的静态数据、服务端替身里的用户与货源，以及像用户一样拨动滚轮、点列表行 */
abstract class GoodsTestBase extends AppTest {

	/** 应用启动时服务填好的静态数据与城市表（同样的请求与同样的入库方法，依次做完） */
	@Before
	public void prepareStaticData() throws Exception {
		// 数据库工具是单例，每个测试的应用与数据库都是新的
		for (Class<?> c : new Class<?>[] { SysStaticDataDbUtil.class, CityDataDbUtil.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		// 刚启动的应用还没有定位
		SearchMode_IndexActivity.currentCity = SearchMode_IndexActivity.currentDistrict = SearchMode_IndexActivity.currentStreet = "";
		MapViewActivity.currentLocation = null;
		Context app = RuntimeEnvironment.getApplication();
		for (String type : new String[] { "GOODS_TYPE", "GOODS_PUB_STS", "VEHICLE_STATUS", "VEHICLE_LENGTH", "USER_TYPE" }) {
			Map<String, Object> req = new HashMap<String, Object>();
			req.put("inCode", "10003");
			req.put("tokenId", AppConfig.apiKey);
			req.put("content", Collections.singletonMap("codeType", type));
			CarTypePickerBean bean = null;
			for (int i = 0; bean == null && i < 5; i++) {
				bean = HttpManager.parseJson(HttpManager.postJson(app, req), CarTypePickerBean.class);
			}
			SysStaticDataDbUtil.getInstance(app).insertStaticData(bean.getContent().getSysStaticDatas(), type);
		}
		CityDataDbUtil.getInstance(app).insertCities(HttpManager.parseJson(FileUtil.readAsset(app, "address.json"),
				CityPickerBean.class).getContent().getItems());
	}

	Store.User user(String phone, String name) {
		Store.User u = new Store.User();
		u.userId = server.store.nextId();
		u.billId = phone;
		u.password = "123456";
		u.userType = "3";
		u.flag = "Y";
		u.linkMan = name;
		server.store.users.put(u.userId, u);
		return u;
	}

	/** 与 LoginTask 登录成功时写入的一样 */
	static void login(Store.User u) {
		AppConfig.isDebug = true;
		AppConfig.userId = u.userId;
		AppConfig.token = u.billId;
		AppConfig.userPhone = u.linkMan;
		AppConfig.userType = u.flag;
	}

	/** 货源：郑州市金水区 → 广州市天河区（或北京市东城区 → 上海市浦东新区） */
	Store.Goods goods(Store.User owner, String name, String isBidd, boolean zhengzhou) {
		Store.Goods g = new Store.Goods();
		g.goodsId = server.store.nextId();
		g.userId = owner.userId;
		if (zhengzhou) {
			g.sp = 410000; g.sr = 410100; g.sc = 410105; g.dp = 440000; g.dr = 440100; g.dc = 440106;
		} else {
			g.sp = 110000; g.sr = 110100; g.sc = 110101; g.dp = 310000; g.dr = 310100; g.dc = 310115;
		}
		g.goodsName = name;
		g.goodsType = "1";
		g.weight = "12";
		g.isBidd = isBidd;
		g.biddEndTime = "2030-01-02 00:00:00";
		g.deliveryBegin = "2030-01-01 00:00:00";
		g.pubDate = Store.now();
		g.pubSts = "1";
		server.store.goods.put(g.goodsId, g);
		return g;
	}

	Store.Vehicle vehicle(Store.User owner, String plate) {
		Store.Vehicle v = new Store.Vehicle();
		v.vehicleCode = server.store.nextId();
		v.userId = owner.userId;
		v.plateNumber = plate;
		v.length = "9.6";
		v.status = "1";
		v.type = "1";
		v.trailer = "1";
		v.load = "10";
		server.store.vehicles.put(v.vehicleCode, v);
		return v;
	}

	Store.CarSource carSource(Store.User owner, String plate) {
		Store.CarSource c = new Store.CarSource();
		c.carSourceId = server.store.nextId();
		c.userId = owner.userId;
		c.sp = 410000; c.sr = 410100; c.dp = 440000; c.dr = 440100;
		c.plateNumber = plate;
		c.vehicleLength = "9.6";
		c.vehicleStatus = "1";
		c.vehicleType = "1";
		c.carSourceType = "1";
		c.pubTime = Store.now();
		c.pubSts = "1";
		server.store.carSources.put(c.carSourceId, c);
		return c;
	}

	static Dialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	/** 点提示框的“确定” */
	static void confirm() {
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 在对话框里把滚轮拖到第 index 项 */
	static void wheel(Dialog d, int wheelId, int index) {
		shadowOf(Looper.getMainLooper()).idle();
		ScrollerNumberPicker w = (ScrollerNumberPicker) d.findViewById(wheelId);
		if (w.getSelected() == index) {
			return;
		}
		float dy = (w.getSelected() - index) * 40 * w.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 列表里第 i 行（不算下拉刷新的头） */
	static View row(ListView list, int i) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(list.getHeaderViewsCount() + i);
	}
}
