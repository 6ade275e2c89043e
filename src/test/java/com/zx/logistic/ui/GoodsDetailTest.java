/*
 * Drives GoodsDetailActivity under Robolectric against the server whose records live in
 * server.store. Each test seeds users, goods, vehicles or bids, then opens the screen through
 * open(), which waits for the loading dialog to close. It then taps views and checks both what the
 * screen shows and what the store now holds. The bidding test runs through the whole flow: the
 * detail fields, the bid dialog's summary, a car picked through MyCarActivity's result, a
 * submitted bid, a failing summary request, and the countdown stopping once the activity is
 * destroyed.
 */
package com.zx.logistic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.ui.map.MapViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

public class GoodsDetailTest extends GoodsTestBase {

	/**
	 * Holds the controller from the last open() so that a test can later pause, stop and destroy
	 * that same activity and then inspect its handler.
	 */
	ActivityController<GoodsDetailActivity> detail;

	GoodsDetailActivity open(Store.Goods g) {
		// The goods id travels as a string extra, while isBidd is passed through exactly as the
		// goods record holds it.
		Intent i = new Intent().putExtra("goodsId", String.valueOf(g.goodsId)).putExtra("isBidd", g.isBidd);
		detail = Robolectric.buildActivity(GoodsDetailActivity.class, i).setup();
		GoodsDetailActivity a = detail.get();
		// setup() returns before the detail data has arrived. Polling until the loading dialog is
		// gone makes sure the detail fields are filled before any assertion reads them.
		waitFor(() -> !a.loadingDialog.isShowing());
		return a;
	}

	/** 作业 17：详情（50008 harSourceId）、距离与地址、评价、竞价框（50006）选车出价（50009） */
	@Test
	public void goodsDetailShowsTheSourceAndTakesABid() throws Exception {
		Store.User owner = user("13800000011", "王货主");
		owner.latitude = "34.7800";
		owner.longitude = "113.6700";
		Store.Goods g = goods(owner, "钢材", "1", true);
		Store.User driver = user("13900000011", "赵司机");
		Store.Vehicle v = vehicle(driver.userId, "豫A12345");
		loggedIn(driver);
		// 首页定位后才有本机位置
		Robolectric.buildActivity(SearchMode_IndexActivity.class).setup();
		waitFor(() -> MapViewActivity.currentLocation != null);

		GoodsDetailActivity a = open(g);
		assertEquals("王货主", a.nameTV.getText().toString());
		assertEquals("钢材", a.goodsNameView.getText().toString());
		assertEquals("河南郑州市金水区", a.startAddressTV.getText().toString());
		assertNotEquals("未获取到距离", a.distanceTV.getText().toString());
		// The address text fills in later than the other fields, so it is polled rather than
		// asserted at once.
		waitFor(() -> a.addressTV.getText().toString().contains("金水区"));
		tap(a, R.id.ll_lookApprise);
		// The rating link passes the owner's user id as a string in the areCommentsUser extra.
		assertEquals(String.valueOf(owner.userId), shadowOf(a).getNextStartedActivity().getStringExtra("areCommentsUser"));

		tap(a, R.id.iv_goods_detail_bid_agains);
		// With no bids stored yet, the summary reads a count of zero and a lowest price of zero.
		waitFor(() -> "0次".equals(a.paysCountTV.getText().toString()));
		assertEquals("0元", a.lowestMoneyTV.getText().toString());
		// 选我的车：MyCarActivity 返回 110
		tap(a.biddDialog, R.id.tv_selectMyCars);
		// The car picker is only recorded as started for a result. The test builds MyCarActivity
		// from that recorded intent itself, then ticks the only car and confirms.
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		MyCarActivity cars = Robolectric.buildActivity(MyCarActivity.class, pick.intent).setup().get();
		waitFor(() -> cars.carList.size() == 1);
		tap(row(cars.listView, 0), R.id.carSelectedTypeIV);
		tap(dialog(), R.id.ok);
		assertTrue(cars.isFinishing());
		// Passes the picker's result code and intent back to the detail screen, which is what puts
		// the chosen plate into the dialog.
		shadowOf(a).receiveResult(pick.intent, shadowOf(cars).getResultCode(), shadowOf(cars).getResultIntent());
		assertEquals("豫A12345", text(a.biddDialog.getContentView(), R.id.tv_selectMyCars));

		((TextView) a.biddDialog.findViewById(R.id.et_payMoney)).setText("800");
		tap(a.biddDialog, R.id.tv_toPay);
		confirm();
		waitFor(() -> !a.biddDialog.isShowing());
		assertEquals("竞价成功", ShadowToast.getTextOfLatestToast());
		// The store held no bids before this one, so the first value is the bid just submitted.
		Store.Bid b = server.store.bids.values().iterator().next();
		assertEquals("800", b.price);
		assertEquals(v.vehicleCode, b.vehicleCode);
		// 再开竞价框看到的是新的汇总
		tap(a, R.id.iv_goods_detail_bid_agains);
		// Reopening the dialog requests the summary again, and it now counts one bid with 800 as
		// the lowest price.
		waitFor(() -> "1次".equals(a.paysCountTV.getText().toString()));
		assertEquals("800元", a.lowestMoneyTV.getText().toString());
		// 汇总请求失败只提示
		AppConfig.serverUrl = server.baseUrl() + "/missing";
		tap(a, R.id.iv_goods_detail_bid_agains);
		waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
		// 离开详情后倒计时不再走
		detail.pause().stop().destroy();
		// Idling the main looper runs whatever is already queued. The sleep of just over a second
		// gives a countdown that kept ticking time to queue message 1 again, so hasMessages(1)
		// being false shows none is pending.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(1100);
		assertFalse(a.handler.hasMessages(1));
	}

	/** 作业 17：非竞价货源由车主选自己的车源下单（30005） */
	@Test
	public void nonBiddingGoodsIsOrderedWithMyCarSource() {
		Store.Goods g = goods(user("13800000012", "孙货主"), "水泥", "0", true);
		Store.User driver = user("13900000012", "周司机");
		Store.CarSource c = carSource(driver, "豫A54321");
		loggedIn(driver);
		GoodsDetailActivity a = open(g);
		// No screen here has set the current location, so the distance keeps its fallback text.
		assertEquals("未获取到距离", a.distanceTV.getText().toString());

		tap(a, R.id.iv_goods_detail_bid_agains);
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		// For non-bidding goods the same button opens the car-source picker for a result with
		// request code 100, instead of the bid dialog.
		assertEquals(100, pick.requestCode);
		MyCarSourceActivity mine = Robolectric.buildActivity(MyCarSourceActivity.class, pick.intent).setup().get();
		// Rows are tapped only after the picker's pageState reaches 5.
		waitFor(() -> mine.pageState == 5);
		tap(row(mine.listView, 0), R.id.img_unselecte);
		confirm();
		assertEquals(120, shadowOf(mine).getResultCode());
		// Passing result code 120 back to the detail screen is what starts the order submission.
		// The toast and the stored order's goods and car-source ids confirm that it went through.
		shadowOf(a).receiveResult(pick.intent, 120, shadowOf(mine).getResultIntent());

		waitFor(() -> "订单已提交".equals(ShadowToast.getTextOfLatestToast()));
		Store.Order o = server.store.orders.values().iterator().next();
		assertEquals(g.goodsId, o.goodsId);
		assertEquals(c.carSourceId, o.carSourceId);
		assertFalse(a.submitDialog.isShowing());
	}

	/** 作业 17：出价详情（50012）一页 10 条，点底部接着加载下一页，失败可重试；下拉刷新重新加载第一页 */
	@Test
	public void bidHistoryLoadsTheNextPage() {
		Store.Goods g = goods(user("13800000014", "郑货主"), "钢管", "1", true);
		Store.User driver = user("13900000014", "钱司机");
		Store.Vehicle v = vehicle(driver.userId, "豫A13579");
		// Twelve bids at 1000, 1010 up to 1110 fill one page of ten and a second page of two.
		for (int i = 0; i < 12; i++) {
			bid(g, driver, v, String.valueOf(1000 + 10 * i));
		}
		GoodsDetailActivity a = open(g);
		tap(a, R.id.iv_goods_detail_auction);
		PayMoneyDetailActivity history = Robolectric.buildActivity(PayMoneyDetailActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		waitFor(() -> history.items.size() == 10);
		// 下一页失败（500）时停下底部的转圈，点错误页重试这一页
		server.store.bids.put(0L, null);
		CarSourcesTest.failedPage(history, history.listView);
		server.store.bids.remove(0L);
		tap(history, R.id.pageError);
		waitFor(() -> history.items.size() == 12);
		// Rows come back in ascending price order, which here is also the order in which the bids
		// were created.
		for (int i = 0; i < 12; i++) {
			assertEquals(String.valueOf(1000 + 10 * i), history.items.get(i).getBiddPrice());
		}
		// 没有下一页时下拉刷新仍重新加载，只剩第一页，新的最低价在最前
		bid(g, driver, v, "990");
		history.onRefresh();
		waitFor(() -> history.items.size() == 10 && "990".equals(history.items.getFirst().getBiddPrice()));
	}

	/** 没登录时底部按钮转去登录 */
	@Test
	public void loggedOutUserIsSentToLogin() {
		// No loggedIn call is made, so the bottom button meets a logged-out user.
		GoodsDetailActivity a = open(goods(user("13800000013", "吴货主"), "木材", "0", true));
		tap(a, R.id.iv_goods_detail_bid_agains);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
