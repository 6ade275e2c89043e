/*
 * Tests the owner's own goods list in Mygoods_source_Activity against goods written into
 * server.store. The list is checked through paging, the state and time filters, the match and bid
 * buttons on rows, opening a detail, and the reloads after returning and after pull-down. The test
 * reads the activity's allItems and displayedItems: filters narrow displayedItems, while a reload
 * refills allItems from the first page.
 */
package com.zx.logistic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zx.logistic.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Store;

public class MyGoodsSourcesTest extends GoodsTestBase {

	/** 作业 16：我的货源（50011）分页、按状态与时间筛选、匹配车源、选择竞价、看详情 */
	@Test
	public void myGoodsSourcesPageFilterAndMatch() {
		Store.User owner = user("13800000021", "钱货主");
		loggedIn(owner);
		Store.Goods talking = goods(owner, "洽谈的货", "0", true);
		// The talking goods gets pubSts "2", and the row built for it later shows the talking
		// state.
		talking.pubSts = "2";
		Store.Goods bidding = goods(owner, "竞价的货", "1", true);
		bidding.pubDate = "";
		// Nine more goods alternate between the two routes, giving this owner twelve in total. The
		// other user's goods must never appear in the list.
		for (int i = 0; i < 9; i++) {
			goods(owner, "货" + i, "0", i % 2 == 0);
		}
		Store.Goods newest = goods(owner, "最新的货", "0", true);
		goods(user("13800000022", "别人"), "别人的货", "0", true);

		ActivityController<Mygoods_source_Activity> c = Robolectric.buildActivity(Mygoods_source_Activity.class).setup();
		Mygoods_source_Activity a = c.get();
		waitFor(() -> a.viewState == 5);
		// The first page holds ten items, with the newest goods at the top.
		assertEquals(10, a.displayedItems.size());
		assertEquals("最新的货", a.displayedItems.get(0).getGoodsName());
		a.onLoadMore();
		waitFor(() -> a.displayedItems.size() == 12);
		// Loading more adds the remaining two and clears hasMore.
		assertTrue(!a.hasMore);

		// 按发布状态：洽谈中
		tap(a, R.id.rl_mygoods_source_down2);
		Dialog d = dialog();
		// Wheel index 2 is the talking state, and confirming leaves only that one goods.
		wheel(d, R.id.carType, 2);
		tap(d, R.id.confirm_state);
		assertEquals(1, a.displayedItems.size());
		assertEquals("洽谈的货", a.displayedItems.get(0).getGoodsName());
		assertEquals("洽谈中", text(row(a.listView, 0), R.id.tv_mygoods_source_find_car));
		// 再加上时间：两天内
		tap(a, R.id.rl_mygoods_source_down1);
		// Confirming the time dialog with its default selection keeps the single talking goods.
		tap(dialog(), R.id.confirm_type);
		assertEquals(1, a.displayedItems.size());
		// The all-sources header clears the filters and shows all twelve items again.
		tap(a, R.id.goodsAllSourceRL);
		assertEquals(12, a.displayedItems.size());

		// 求车中的非竞价货源：匹配车源
		assertEquals("匹配车源", text(row(a.listView, 0), R.id.tv_mygoods_source_match));
		tap(row(a.listView, 0), R.id.tv_mygoods_source_match);
		Intent cars = shadowOf(a).getNextStartedActivity();
		assertEquals(SearchCarsAnswerActivity.class.getName(), cars.getComponent().getClassName());
		// The match intent carries the route ids of the newest goods together with its goods id.
		assertEquals("410000", cars.getStringExtra("startProviceId"));
		assertEquals("440100", cars.getStringExtra("desCityId"));
		assertEquals(String.valueOf(newest.goodsId), cars.getStringExtra("goodsSourceId"));
		// 竞价货源：选择竞价
		int b = a.displayedItems.indexOf(find(a, bidding));
		assertEquals("选择竞价", text(row(a.listView, b), R.id.tv_mygoods_source_match));
		tap(row(a.listView, b), R.id.tv_mygoods_source_match);
		assertEquals(String.valueOf(bidding.goodsId), shadowOf(a).getNextStartedActivity().getStringExtra("goodsId"));
		// 洽谈中的没有匹配按钮；点行看详情
		int t = a.displayedItems.indexOf(find(a, talking));
		assertTrue(row(a.listView, t).findViewById(R.id.tv_mygoods_source_match).getVisibility() != View.VISIBLE);
		tap(row(a.listView, t), R.id.myGoodsSourceLL);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(String.valueOf(talking.goodsId), detail.getStringExtra("goodsId"));
		assertTrue(detail.getBooleanExtra("isFromGoodsItem", false));
		// 从详情回来，列表从第一页重新加载
		c.pause().stop().restart().start().resume();
		waitFor(() -> a.allItems.size() == 10 && a.hasMore);
		// 下拉刷新也从第一页重新加载，新发的货在最前
		goods(owner, "刚发的货", "0", true);
		a.onRefresh();
		waitFor(() -> a.allItems.size() == 10);
		assertEquals("刚发的货", a.allItems.getFirst().getGoodsName());
	}

	/**
	 * Finds the displayed item by comparing string ids and returns null when there is none.
	 * indexOf then gives -1, and row() would return no view.
	 */
	static com.zx.logistic.bean.MyGoodsSourceItemBean find(Mygoods_source_Activity a, Store.Goods g) {
		for (com.zx.logistic.bean.MyGoodsSourceItemBean i : a.displayedItems) {
			if (i.getGoodsId().equals(String.valueOf(g.goodsId))) {
				return i;
			}
		}
		return null;
	}
}
