/*
 * Gives goods-related tests their shared setup and gestures. Before each test the static and city
 * data is loaded. The goods, carSource and bid helpers write records with fixed routes straight
 * into server.store. The static helpers tap views, read text, pick the latest dialog, confirm
 * alerts, drag picker wheels and lay out list rows the way a user would. Helpers that look up
 * dialogs or views created by posted work idle the main looper first, so that the view exists when
 * it is searched for.
 */
package com.zx.logistic.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zx.logistic.AppTest;
import com.zx.logistic.view.addresspicker.ScrollerNumberPicker;


import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** 货源一带的测试：应用启动时的静态数据、服务端替身里的用户与货源，以及像用户一样拨动滚轮、点列表行 */
abstract class GoodsTestBase extends AppTest {

	/** 应用启动时服务存入的静态数据与城市表（同样的请求与入库方法，依次做） */
	@Before
	public void prepareStaticData() throws Exception {
		staticData();
	}

	/** 求车中的货源：郑州市金水区 → 广州市天河区，或北京市东城区 → 上海市浦东新区 */
	Store.Goods goods(Store.User owner, String name, String isBidd, boolean zhengzhou) {
		// The boolean only chooses which of the two routes in the comment above is used. The goods
		// name and owner pass straight through.
		Store.Goods g = zhengzhou ? goods(owner, name, 410000, 410100, 410105, 440000, 440100, 440106)
				: goods(owner, name, 110000, 110100, 110101, 310000, 310100, 310115);
		g.isBidd = isBidd;
		g.biddEndTime = "2030-01-02 00:00:00";
		g.deliveryBegin = "2030-01-01 00:00:00";
		return g;
	}

	/** 求货中的车源：郑州市 → 广州市 */
	Store.CarSource carSource(Store.User owner, String plate) {
		// Both district arguments are 0, so the car source is given province and city only at each
		// end.
		return carSource(owner, plate, 410000, 410100, 0, 440000, 440100, 0);
	}

	/** 车主 driver 用车 v 对货源 g 出的一次价 */
	Store.Bid bid(Store.Goods g, Store.User driver, Store.Vehicle v, String price) {
		Store.Bid b = new Store.Bid();
		// nextId supplies the bid's id, which is also its key in the bids map.
		b.biddId = server.store.nextId();
		b.goodsId = g.goodsId;
		b.vehicleCode = v.vehicleCode;
		b.userId = driver.userId;
		b.price = price;
		b.time = Store.now();
		server.store.bids.put(b.biddId, b);
		return b;
	}

	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static void tap(Dialog d, int id) {
		d.findViewById(id).performClick();
	}

	static void tap(View v, int id) {
		v.findViewById(id).performClick();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static Dialog dialog() {
		// Runs queued main-thread work so that a dialog shown by the last click exists. The latest
		// dialog is returned, so call this right after the tap that opens it.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	/** 点提示框的“确定” */
	static void confirm() {
		// Idling before the click lets the alert appear. Idling after it lets work posted by its
		// click handler run before the caller continues.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 在对话框里把滚轮拖到第 index 项 */
	static void wheel(Dialog d, int wheelId, int index) {
		shadowOf(Looper.getMainLooper()).idle();
		ScrollerNumberPicker w = (ScrollerNumberPicker) d.findViewById(wheelId);
		// When the wheel already sits on index, no drag is sent, since a zero-length drag would be
		// pointless.
		if (w.getSelected() == index) {
			return;
		}
		// The drag length is 40 dp per step, converted to pixels with the screen density. For
		// example, going from selected 0 to index 2 at density 1 gives dy = -80, so the finger
		// moves up 80 px.
		float dy = (w.getSelected() - index) * 40 * w.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		// Down, move and up all share one timestamp and x of 10. They start at y 300 and end
		// shifted by dy.
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 列表里第 i 行（不算下拉刷新的头） */
	static View row(ListView list, int i) {
		// Nothing lays out the list in a test, so it is measured and laid out at 480 by 4000 px to
		// create child views. getChildAt counts header views too, which is why the header count is
		// added to i.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(list.getHeaderViewsCount() + i);
	}
}
