/*
 * Tests the two ways an owner turns a listing into an order. In the first, he picks one driver's
 * bid on his bidding goods. In the second, he picks one of his own goods for another user's car
 * source. Each test seeds the store, logs the owner in and starts the selection screen with an id
 * extra. It then checks refresh and the selection rules, submits, and checks the single stored
 * order and the screen opened next.
 */
package com.zx.logistic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.zx.logistic.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

public class SelectBidTest extends GoodsTestBase {

	/** 作业 18：货主看竞价（50012），选定一人生成订单（30005） */
	@Test
	public void ownerChoosesABidAndMakesTheOrder() {
		Store.User owner = user("13800000031", "郑货主");
		Store.Goods g = goods(owner, "家具", "1", true);
		Store.User d1 = user("13900000031", "冯司机");
		Store.User d2 = user("13900000032", "陈司机");
		Store.Vehicle v1 = vehicle(d1.userId, "豫A11111");
		// Row 0 shows d2's 800 bid and row 1 shows d1's 900 bid; the 1000 bid added later ends up
		// last after refresh.
		bid(g, d1, v1, "900");
		bid(g, d2, vehicle(d2.userId, "豫A22222"), "800");
		loggedIn(owner);

		SelectBidActivity a = Robolectric.buildActivity(SelectBidActivity.class,
				new Intent().putExtra("goodsId", String.valueOf(g.goodsId))).setup().get();
		waitFor(() -> a.viewState == 5);
		assertEquals(2, a.bidItems.size());
		assertEquals("陈司机", text(row(a.listView, 0), R.id.selectBidNameTV));
		assertEquals("900", text(row(a.listView, 1), R.id.moneyTV));
		// 下拉刷新从第一页重新加载，新出的价也列出
		Store.User d3 = user("13900000033", "楚司机");
		bid(g, d3, vehicle(d3.userId, "豫A33333"), "1000");
		a.onRefresh();
		waitFor(() -> a.bidItems.size() == 3);
		assertEquals("1000", a.bidItems.getLast().getBiddPrice());
		// Submitting before any row is selected only shows a toast.
		tap(a, R.id.generationOrderIV);
		assertEquals("请选择竞价人", ShadowToast.getTextOfLatestToast());

		// Selecting row 0 and then row 1 leaves only row 1 checked, so one bid at most is chosen.
		// Row 1 is d1's 900 bid, which is why the order carries v1 and d1.
		tap(row(a.listView, 0), R.id.selectBidRL);
		tap(row(a.listView, 1), R.id.selectBidRL);
		assertFalse(((CheckBox) row(a.listView, 0).findViewById(R.id.selectBidCB)).isChecked());
		assertTrue(((CheckBox) row(a.listView, 1).findViewById(R.id.selectBidCB)).isChecked());
		tap(a, R.id.generationOrderIV);
		waitFor(a::isFinishing);

		assertEquals("订单已提交", ShadowToast.getTextOfLatestToast());
		// The store held no orders before, so the first value is the new one; its initiator is the
		// logged-in owner.
		Store.Order o = server.store.orders.values().iterator().next();
		assertEquals(g.goodsId, o.goodsId);
		assertEquals(v1.vehicleCode, o.vehicleCode);
		assertEquals(d1.userId, o.carOwnerId);
		assertEquals(owner.userId, o.initiatorId);
		assertEquals(Mygoods_source_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** 作业 20：为别人的车源选一条自己求车中的货源（50011）并下单（30005） */
	@Test
	public void ownerPicksOneOfHisGoodsForACarSource() {
		Store.User owner = user("13800000041", "褚货主");
		// 第一批 gets an empty pubDate and 洽谈的货 gets pubSts "2". All three are still listed, with
		// 洽谈的货 first.
		goods(owner, "第一批", "0", true).pubDate = "";
		Store.Goods second = goods(owner, "第二批", "0", false);
		goods(owner, "洽谈的货", "0", true).pubSts = "2";
		Store.CarSource c = carSource(user("13900000041", "卫司机"), "豫A33333");
		loggedIn(owner);

		// CarDetailActivity 放入的是 long
		SelectGoodsSourceActivity a = Robolectric.buildActivity(SelectGoodsSourceActivity.class,
				new Intent().putExtra("carSourceId", c.carSourceId)).setup().get();
		waitFor(() -> a.pageState == 5);
		assertEquals(3, a.goodsList.size());
		assertEquals("洽谈的货", a.goodsList.get(0).getGoodsName());
		// 下拉刷新从第一页重新加载，新发的货在最前
		goods(owner, "第三批", "0", true);
		a.onRefresh();
		waitFor(() -> a.goodsList.size() == 4);
		assertEquals("第三批", a.goodsList.getFirst().getGoodsName());
		// Row 1 cannot be chosen; the app answers with a toast instead.
		tap(row(a.listView, 1), R.id.selectItemLL);
		assertEquals("请选择其他货源", ShadowToast.getTextOfLatestToast());

		// 选中间一行：画列表时每一行都会经过适配器
		tap(row(a.listView, 2), R.id.selectItemLL);
		assertTrue(((CheckBox) row(a.listView, 2).findViewById(R.id.selectGoodsSourceSelectCB)).isChecked());
		assertTrue(a.becomeOrderImage.isEnabled());
		tap(a, R.id.becomeOrderIV);
		waitFor(a::isFinishing);

		assertEquals("订单已提交", ShadowToast.getTextOfLatestToast());
		Store.Order o = server.store.orders.values().iterator().next();
		assertEquals(second.goodsId, o.goodsId);
		assertEquals(c.carSourceId, o.carSourceId);
	}
}
