/*
 * Tests the ordinary and bidding goods-search result screens against goods seeded in the server
 * store. It covers the start route from the home intent, the filters by bidding flag, route and
 * goods type, and load-more paging with a failed page and a retry. It also covers pull-to-refresh,
 * row clicks that open the detail screen, and rating bars in recycled rows. The helpers build the
 * home intent, turn the city wheels, read a row's goods name, seed a rated owner or twelve goods,
 * and check newest-first order.
 */
package com.zx.logistic.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import com.zx.logistic.R;
import com.zx.logistic.bean.SearchAnswerGoodsContentItemBean;
import com.zx.logistic.config.AppConfig;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;

public class SearchGoodsTest extends GoodsTestBase {

	/** 首页“找货”带来的路线：郑州市金水区 → 广州市天河区 */
	static Intent fromIndex() {
		// The route is passed both joined, as sourceAddress and destAddress, and split into
		// province, city and county. TIPSTATU isFromIndex is the same value StartHomeTest finds in
		// the home screen's search intent.
		return new Intent().putExtra("TIPSTATU", "isFromIndex")
				.putExtra("sourceAddress", "郑州市金水区").putExtra("destAddress", "广州市天河区")
				.putExtra("sourceProvinceStr", "河南").putExtra("sourceCityStr", "郑州市").putExtra("sourceCountryStr", "金水区")
				.putExtra("destProvinceStr", "广东").putExtra("destCityStr", "广州市").putExtra("destCountryStr", "天河区");
	}

	/** 城市对话框里拨到 省/市/区 */
	static void pickCity(View field, int confirm, int province, int city, int county) {
		// The click opens the dialog and dialog() reads it straight away. confirm must be that
		// dialog's own button id, which is confirm for the source and destConfirm for the
		// destination.
		field.performClick();
		Dialog d = dialog();
		wheel(d, R.id.province, province);
		wheel(d, R.id.city, city);
		wheel(d, R.id.couny, county);
		tap(d, confirm);
	}

	static String name(ListView list, int i) {
		return text(row(list, i), R.id.tv_goodsName);
	}

	/** 有一条 4 分评价的货主 */
	Store.User rated(String phone, String name) {
		Store.User u = user(phone, name);
		// The appraisal takes an id from the store's counter and has comps 4. It is keyed by that
		// id, and the user is returned so goods can be given a rated owner.
		Store.Appraisal r = new Store.Appraisal();
		r.id = server.store.nextId();
		r.userId = u.userId;
		r.comps = 4;
		server.store.appraisals.put(r.id, r);
		return u;
	}

	/** 第 i 行的视图重用给第 j 行后，评分条的星数 */
	static float recycledRating(ListView list, int i, int j) {
		// Adapter positions are shifted by the header count. Passing row i's view as convertView
		// when getting row j mimics ListView recycling, so a rating left over from row i shows up
		// in the result.
		ListAdapter la = list.getAdapter();
		int h = list.getHeaderViewsCount();
		View v = la.getView(h + j, la.getView(h + i, null, list), list);
		return ((RatingBar) v.findViewById(R.id.goodsman_ratingbar)).getRating();
	}

	/** 12 条郑州普通货源、竞价货源各一批，最新的在前 */
	void twelve(Store.User owner, String isBidd) {
		// Goods are created 货1 through 货12, all with the same isBidd, so newest first means 货12 at
		// index 0 and 货1 at index 11.
		for (int i = 1; i <= 12; i++) {
			goods(owner, "货" + i, isBidd, true);
		}
	}

	static void assertNewestFirst(List<SearchAnswerGoodsContentItemBean> items) {
		// Twelve items means both pages arrived exactly once: 10 from the first page plus 2 from
		// the second, with nothing repeated.
		assertEquals(12, items.size());
		for (int i = 0; i < 12; i++) {
			assertEquals("货" + (12 - i), items.get(i).getGoodsName());
		}
	}

	/** 加载更多把下一页接在末尾，次序不变；加载更多失败时停下底部的转圈，点错误页重试，从第一页重来而不重复；下拉刷新重新加载第一页 */
	@Test
	public void loadMoreAppendsTheNextPage() {
		Store.User owner = user("13800000053", "韩货主");
		twelve(owner, "0");
		SearchGoodsAnswerActivity goods = Robolectric.buildActivity(SearchGoodsAnswerActivity.class, fromIndex()).setup().get();
		waitFor(() -> goods.items.size() == 10);
		// A path the server does not serve makes the next page request fail while failedPage runs.
		AppConfig.serverUrl = server.baseUrl() + "/missing";
		CarSourcesTest.failedPage(goods, goods.listView);
		AppConfig.serverUrl = server.intfUrl();
		// After the URL is restored, tapping the error view retries. Still having 10 items once
		// viewState is 5 shows that page one was reloaded, not appended a second time.
		tap(goods, R.id.pageError);
		waitFor(() -> goods.viewState == 5);
		assertEquals(10, goods.items.size());
		// A footer tap then loads page two: 10 + 2 = 12.
		tapFooter(goods.listView);
		waitFor(() -> goods.items.size() == 12);
		assertNewestFirst(goods.items);
		// 没有下一页时下拉刷新仍重新加载，只剩第一页，新发布的在最前
		goods(owner, "货13", "0", true);
		goods.onRefresh();
		waitFor(() -> goods.items.size() == 10 && "货13".equals(goods.items.getFirst().getGoodsName()));

		// The same sequence runs on the bidding screen, whose fields are results and pageState.
		// Clearing the store first leaves only bidding goods.
		server.store.goods.clear();
		twelve(owner, "1");
		SearchBidAnswerActivity bids = Robolectric.buildActivity(SearchBidAnswerActivity.class, fromIndex()).setup().get();
		waitFor(() -> bids.results.size() == 10);
		AppConfig.serverUrl = server.baseUrl() + "/missing";
		CarSourcesTest.failedPage(bids, bids.listView);
		AppConfig.serverUrl = server.intfUrl();
		tap(bids, R.id.pageError);
		waitFor(() -> bids.pageState == 5);
		assertEquals(10, bids.results.size());
		tapFooter(bids.listView);
		waitFor(() -> bids.results.size() == 12);
		assertNewestFirst(bids.results);
		goods(owner, "货13", "1", true);
		bids.onRefresh();
		waitFor(() -> bids.results.size() == 10 && "货13".equals(bids.results.getFirst().getGoodsName()));
	}

	/** 作业 19：找货源（50008）按路线、是否竞价筛选，没有结果时显示空页，点行看详情 */
	@Test
	public void searchGoodsByRouteAndFilters() {
		Store.User owner = user("13800000051", "蒋货主");
		goods(owner, "郑州普货", "0", true);
		goods(owner, "郑州竞价", "1", true);
		goods(rated("13800000054", "许货主"), "北京轻货", "0", false);
		Store.Goods beijing = goods(owner, "北京普货", "0", false);

		SearchGoodsAnswerActivity a = Robolectric.buildActivity(SearchGoodsAnswerActivity.class, fromIndex()).setup().get();
		waitFor(() -> a.viewState == 5);
		// On the home route without the bidding filter, only 郑州普货 is listed.
		assertEquals(1, a.items.size());
		assertEquals("郑州普货", name(a.listView, 0));
		tap(a, R.id.searchGoodsBiddLL);
		Dialog d = dialog();
		// Wheel index 0 in the bidding dialog switches the list to 郑州竞价 alone.
		wheel(d, R.id.goodsBiddPickerNumber, 0);
		tap(d, R.id.goodsBiddConfirm);
		waitFor(() -> a.viewState == 5 && a.items.size() == 1 && "郑州竞价".equals(a.items.get(0).getGoodsName()));

		// 新路线：北京市东城区 → 上海市浦东新区；那里没有竞价货源
		pickCity(a.findViewById(R.id.searchGoods_sourceAddressTV), R.id.confirm, 0, 1, 1);
		pickCity(a.findViewById(R.id.searchGoods_destAddressTV), R.id.destConfirm, 1, 1, 2);
		assertEquals("上海市 上海市 浦东新区", text(a, R.id.searchGoods_destAddressTV));
		tap(a, R.id.img_search);
		// With the bidding filter still set, nothing matches the new route, and the test waits for
		// viewState 4 instead of 5.
		waitFor(() -> a.viewState == 4);
		tap(a, R.id.searchGoodsBiddLL);
		// Confirming the bidding dialog without turning its wheel switches back to 非竞价. The newest
		// 北京普货 then comes first, above the rated owner's 北京轻货.
		tap(dialog(), R.id.goodsBiddConfirm);
		waitFor(() -> a.viewState == 5);
		assertEquals("非竞价", text(a, R.id.tv_searchGoodsIsBidd));
		assertEquals("北京普货", name(a.listView, 0));
		// 没有评价的货主不带上一行的星
		assertEquals(0f, recycledRating(a.listView, 1, 0), 0f);

		// The item-click position counts header views, so getHeaderViewsCount() addresses data row
		// 0. The detail intent carries goodsId as a String.
		a.listView.performItemClick(row(a.listView, 0), a.listView.getHeaderViewsCount(), 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(String.valueOf(beijing.goodsId), detail.getStringExtra("goodsId"));
		assertEquals("0", detail.getStringExtra("isBidd"));
	}

	/** 作业 19：找竞价货源（50008 isBidd=1）按路线与货物类型 */
	@Test
	public void searchBiddingGoodsByRouteAndType() {
		Store.User owner = user("13800000052", "沈货主");
		goods(owner, "郑州普货", "0", true);
		goods(owner, "郑州竞价", "1", true);
		Store.Goods heavy = goods(owner, "北京重货", "1", false);
		// Only heavy has goodsType "2", which lets the type filter separate it from the other
		// Beijing bidding goods.
		heavy.goodsType = "2";
		goods(rated("13800000055", "杨货主"), "北京普通竞价", "1", false);

		SearchBidAnswerActivity a = Robolectric.buildActivity(SearchBidAnswerActivity.class, fromIndex()).setup().get();
		waitFor(() -> a.pageState == 5);
		assertEquals(1, a.results.size());
		assertEquals("郑州竞价", name(a.listView, 0));

		pickCity(a.findViewById(R.id.searchGoods_sourceAddressTV), R.id.confirm, 0, 1, 1);
		pickCity(a.findViewById(R.id.searchGoods_destAddressTV), R.id.destConfirm, 1, 1, 2);
		tap(a, R.id.img_search);
		waitFor(() -> a.pageState == 5 && a.results.size() == 2);
		// Row 0 is the rated owner's newer goods and row 1 is heavy. Reusing row 0's view for row
		// 1 must drop the 4 stars to 0.
		assertEquals(0f, recycledRating(a.listView, 0, 1), 0f);
		tap(a, R.id.searchGoodsTypeLL);
		Dialog d = dialog();
		// Wheel index 1 picks the type labelled 重货, which leaves only heavy.
		wheel(d, R.id.carType, 1);
		tap(d, R.id.goodsTypeConfirm);
		waitFor(() -> a.pageState == 5 && a.results.size() == 1);
		assertEquals("北京重货", name(a.listView, 0));
		assertEquals("重货", text(a, R.id.tv_searchGoodsType));

		a.listView.performItemClick(row(a.listView, 0), a.listView.getHeaderViewsCount(), 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(String.valueOf(heavy.goodsId), detail.getStringExtra("goodsId"));
		assertEquals("1", detail.getStringExtra("isBidd"));
	}
}
