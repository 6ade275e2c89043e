/*
 * Tests the car source screens (detail, publish form, my list and search) against the test server.
 * Each next screen is built from the intent the previous one started, so the extras checked are
 * the ones the app sends. Car sources come from CarsTest.carSource, which takes a route as start
 * province and city followed by destination province and city codes. Several shown or stored
 * fields are joined into one string per assertion, so one mismatch prints the whole row. Page
 * failures are forced three ways: by pointing AppConfig.serverUrl at a bad path, by putting a null
 * entry in the store, or by stopping the server.
 */
package com.zx.logistic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.zx.logistic.R;
import com.zx.logistic.bean.SearchAnswerBean;
import com.zx.logistic.config.AppConfig;

import backend.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 22 to 25: car source detail, publishing, my car sources and the car source search. */
public class CarSourcesTest extends CarsTest {

	/**
	 * Codes for the route arguments of carSource; the publish test expects county codes under them
	 * as well.
	 */
	static final int HENAN = 410000, ZHENGZHOU = 410100, BEIJING = 110000, BEIJING_CITY = 110100;

	/**
	 * A bare intent for a screen, to which the tests add the extras a caller would put.
	 */
	static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	@Test
	public void detailOfACarSourceAndAnOrderForMyGoods() throws Exception {
		// The driver is given a position so the detail screen can show a distance.
		// dealAsksAGuestToLogIn seeds none and expects the no-distance text.
		Store.User driver = user("13700000009", "王师傅");
		driver.latitude = "34.7245";
		driver.longitude = "113.6400";
		Store.CarSource car = carSource(driver, "豫C54321", "6.8", 0, "1", HENAN, ZHENGZHOU, BEIJING, BEIJING_CITY);
		// A second car with a different start province stays out of the match, so the list must
		// hold exactly one row.
		carSource(driver, "豫C54322", "6.8", 0, "1", 440000, 440100, BEIJING, BEIJING_CITY);
		Store.User me = login("13800000001", "张三");
		Store.Goods goods = goods(me, "钢材", HENAN, ZHENGZHOU, 0, BEIJING, BEIJING_CITY, 0);
		// Stores the device position before the detail opens.
		locate();
		// matching cars for my goods source, as MyGoodsMatchClickListener opens it
		Intent match = intent(SearchCarsAnswerActivity.class).putExtra("TIPSTATU", "TIPSTATU")
				.putExtra("startProviceId", "" + HENAN).putExtra("startCityId", "" + ZHENGZHOU)
				.putExtra("desProviceId", "" + BEIJING).putExtra("desCityId", "" + BEIJING_CITY)
				.putExtra("goodsSourceId", "" + goods.goodsId).putExtra("ownId", "" + me.userId);
		// Opened with the extras that a goods source's match link uses, including the goods id and
		// owner id that the later deal reads.
		SearchCarsAnswerActivity list = Robolectric.buildActivity(SearchCarsAnswerActivity.class, match).setup().get();
		waitFor(() -> list.carSourceAdapter.getCount() == 1);
		// Position 1 rather than 0 reaches the only car row; the list keeps a header row ahead of
		// it.
		list.listView.performItemClick(null, 1, 1);
		Intent open = shadowOf(list).getNextStartedActivity();
		CarDetailActivity detail = Robolectric.buildActivity(CarDetailActivity.class, open).setup().get();
		View screen = detail.getWindow().getDecorView();
		// The detail loads in the background, so the address filling in marks the end of the load.
		waitFor(() -> text(screen, R.id.tv_address_value).length() > 0);
		assertEquals("王师傅|豫C54321|求货中|单程车|高栏车|冷藏车|10吨|6.8米|河南省郑州市二七区",
				text(screen, R.id.tv_name) + "|" + text(screen, R.id.tv_car_number_value) + "|" + text(screen, R.id.tv_pubState)
						+ "|" + text(screen, R.id.tv_carSourceType) + "|" + text(screen, R.id.tv_car_tpye) + "|" + text(screen, R.id.tv_car_func) + "|"
						+ text(screen, R.id.tv_car_weight) + "|" + text(screen, R.id.tv_car_length) + "|"
						+ text(screen, R.id.tv_address_value));
		// The distance is shown as whole kilometres or metres, depending on its size.
		assertTrue(text(screen, R.id.tv_car_detail_distance_value).matches("\\d+(公里|米)"));
		tap(detail, R.id.ll_lookApprise);
		// The appraisals link passes the driver's id as a string under areCommentsUser.
		assertEquals("" + driver.userId, shadowOf(detail).getNextStartedActivity().getStringExtra("areCommentsUser"));

		// The deal makes an order for my goods and this car, then closes the detail with result
		// 222.
		tap(detail, R.id.iv_deal);
		waitFor(detail::isFinishing);
		assertEquals(222, shadowOf(detail).getResultCode());
		assertEquals("订单已提交", toast());
		Store.Order order = server.store.orders.values().iterator().next();
		assertEquals(goods.goodsId + "/" + car.carSourceId, order.goodsId + "/" + order.carSourceId);
		// Handing result 222 back to the match list makes it close as well.
		shadowOf(list).receiveResult(open, 222, null);
		assertTrue(list.isFinishing());
	}

	@Test
	public void dealAsksAGuestToLogIn() throws Exception {
		Store.User driver = user("13700000009", "王师傅");
		Store.CarSource car = carSource(driver, "豫C54321", "6.8", 0, "1", HENAN, ZHENGZHOU, BEIJING, BEIJING_CITY);
		CarDetailActivity detail = Robolectric
				.buildActivity(CarDetailActivity.class, intent(CarDetailActivity.class).putExtra("carSourceId", "" + car.carSourceId))
				.setup().get();
		// Opened straight from a car source id, with no login and no location.
		waitFor(() -> "豫C54321".equals(text(detail.getWindow().getDecorView(), R.id.tv_car_number_value)));
		assertEquals("未获取到距离", text(detail.getWindow().getDecorView(), R.id.tv_car_detail_distance_value));
		tap(detail, R.id.iv_deal);
		// A guest gets a message and the login screen, and no order is created.
		assertEquals("请先登录", toast());
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertTrue(server.store.orders.isEmpty());
	}

	@Test
	public void publishACarSource() throws Exception {
		Store.User me = login("13800000001", "张三");
		// Registers one vehicle so the select list opens with a single row.
		vehicle(me.userId, "豫A11111");
		ActivityController<PublishCarSourceActivity> controller = Robolectric.buildActivity(PublishCarSourceActivity.class).setup();
		PublishCarSourceActivity pub = controller.get();
		// An empty form is refused, naming the first missing field, the start.
		tap(pub, R.id.carSourcePublishBT);
		assertEquals("请选择始发地", toast());
		tap(pub, R.id.selectStartAddressLL);
		// The address pickers return space-separated province, city and county names. The stored
		// record later shows them as the codes 410000/410100/410105.
		shadowOf(pub).receiveResult(shadowOf(pub).getNextStartedActivity(), 1,
				new Intent().putExtra("STARTKEY", "河南 郑州市 金水区"));
		tap(pub, R.id.selectEndAddressLL);
		shadowOf(pub).receiveResult(shadowOf(pub).getNextStartedActivity(), 1,
				new Intent().putExtra("ENDKEY", "北京市 北京市 东城区"));
		// my vehicles in select mode
		tap(pub, R.id.carSourceSelectCarLL);
		MyCarActivity cars = Robolectric.buildActivity(MyCarActivity.class, shadowOf(pub).getNextStartedActivity()).setup().get();
		waitFor(() -> cars.carAdapter.getCount() == 1);
		// Tapping the select icon opens a confirm dialog; confirming closes the list with result
		// 110.
		cars.carAdapter.getView(0, null, cars.listView).findViewById(R.id.carSelectedTypeIV).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals(110, shadowOf(cars).getResultCode());
		// The chosen plate shows on the form only after it goes through pause and resume, so the
		// test cycles it.
		controller.pause().resume();
		assertEquals("豫A11111", text(pub.getWindow().getDecorView(), R.id.carSourceSelectCarTV));
		pick(pub, R.id.carTypeLL, "回程车", R.id.carTypeConfirm);
		pickDate(pub, R.id.carSourceTimeLL);
		// Three taps on the add button give a validDay of 3 in the stored record.
		for (int i = 0; i < 3; i++) {
			tap(pub, R.id.carSourceAddIB);
		}
		// A ten-digit phone number is refused before any request is sent.
		type(pub, R.id.carSourcePhoneNumberET, "1390000000");
		tap(pub, R.id.carSourcePublishBT);
		assertEquals("请输入正确的号码", toast());
		type(pub, R.id.carSourcePhoneNumberET, "13900000002");
		// a request that fails closes the progress dialog and says so
		AppConfig.serverUrl = server.baseUrl() + "/none";
		tap(pub, R.id.carSourcePublishBT);
		waitFor(() -> "发布失败".equals(toast()));
		assertFalse(pub.publishDialog.isShowing());
		// The real URL is restored before the second attempt.
		AppConfig.serverUrl = server.intfUrl();
		tap(pub, R.id.carSourcePublishBT);
		waitFor(pub::isFinishing);
		assertEquals("车源发布成功", toast());
		// A successful publish opens the waiting-for-order screen and closes the form.
		assertEquals(Wait_order_Activity.class.getName(), shadowOf(pub).getNextStartedActivity().getComponent().getClassName());
		Store.CarSource c = server.store.carSources.values().iterator().next();
		// The vehicle fields 1/1/1/4.2/2 come from CarsTest.vehicle, and the contact name and
		// phone come from the form.
		assertEquals("410000/410100/410105>110000/110100/110101 豫A11111 1/1/1/4.2/2 2 3 张三 13900000002 1",
				c.sp + "/" + c.sr + "/" + c.sc + ">" + c.dp + "/" + c.dr + "/" + c.dc + " " + c.plateNumber + " " + c.vehicleStatus
						+ "/" + c.vehicleType + "/" + c.vehicleTrailer + "/" + c.vehicleLength + "/" + c.vehicleLoad + " "
						+ c.carSourceType + " " + c.validDay + " " + c.addedMan + " " + c.addedTel + " " + c.pubSts);
		// The date dialog is confirmed as it opens, so only the shape of goTime is checked: a day
		// at midnight.
		assertTrue(c.goTime.matches("\\d{4}-\\d\\d-\\d\\d 00:00:00"));
	}

	@Test
	public void myCarSourcesFilterRepublishAndFindGoods() throws Exception {
		Store.User me = login("13800000001", "张三");
		// Eleven car sources span two pages of ten. Eight are 20 days old; one is seeking goods
		// today, one is finished (sts 5) at 10 days, and one has sts 2 at one day.
		for (int i = 0; i < 8; i++) {
			carSource(me, "豫A0000" + i, "4.2", 20, "1", HENAN, ZHENGZHOU, BEIJING, BEIJING_CITY);
		}
		Store.CarSource seeking = carSource(me, "豫A11111", "4.2", 0, "1", HENAN, ZHENGZHOU, BEIJING, BEIJING_CITY);
		Store.CarSource done = carSource(me, "豫A22222", "6.8", 10, "5", 440000, 440100, 310000, 310100);
		carSource(me, "豫A33333", "9.6", 1, "2", HENAN, ZHENGZHOU, 440000, 440100);
		ActivityController<MyCarSourceActivity> controller = Robolectric.buildActivity(MyCarSourceActivity.class).setup();
		MyCarSourceActivity my = controller.get();
		// The first page holds ten; tapping the footer loads the eleventh.
		waitFor(() -> my.adapter.getCount() == 10);
		tapFooter(my.listView);
		waitFor(() -> my.adapter.getCount() == 11);
		// pulling down with no more pages reloads page one only, a new car source first
		Store.CarSource added = carSource(me, "豫A44444", "4.2", 0, "1", HENAN, ZHENGZHOU, BEIJING, BEIJING_CITY);
		// With no more pages, the refresh reloads page one alone, so the count falls back to ten,
		// with the new car source first.
		my.onRefresh();
		waitFor(() -> my.adapter.getCount() == 10 && my.filteredItems.getFirst().getCarSourceId().equals("" + added.carSourceId));
		// coming back loads from the first page again
		controller.pause().resume();
		waitFor(() -> my.adapter.getCount() == 10);
		tap(my, R.id.myCarPublishStatusRL);
		View d = dialog();
		choose(d, R.id.carType, "已完成");
		d.findViewById(R.id.confirmTV).performClick();
		// The count changes with no wait, so the status filter works on the items already loaded;
		// only the finished car source matches.
		assertEquals(1, my.adapter.getCount());
		tap(my, R.id.myCarStatusRL);
		d = dialog();
		choose(d, R.id.dateNumber, "一周内");
		d.findViewById(R.id.carStatusConfirm).performClick();
		// Within a week combined with finished leaves none, since the finished source is 10 days
		// old, and the empty page shows.
		assertEquals(0, my.adapter.getCount());
		assertEquals(View.VISIBLE, my.findViewById(R.id.pageEmpty).getVisibility());
		tap(my, R.id.carAllSourceRL);
		// The all tab clears both filters, giving the ten loaded rows again.
		assertEquals(10, my.adapter.getCount());

		// find goods for the one seeking goods
		row(my, seeking).findViewById(R.id.matchGoodSourceTV).performClick();
		// The find-goods link passes the route names and the car source id.
		Intent find = shadowOf(my).getNextStartedActivity();
		assertEquals("CARSTATU 河南 郑州市 北京市 " + seeking.carSourceId, find.getStringExtra("CARSTATU") + " "
				+ find.getStringExtra("startProvince") + " " + find.getStringExtra("startCity") + " "
				+ find.getStringExtra("desProvince") + " " + find.getStringExtra("carSourceId"));

		// publish the finished one again
		View again = row(my, done);
		// For a finished car source, the same button reads "空车上报" and republishes it.
		assertEquals("空车上报", text(again, R.id.matchGoodSourceTV));
		again.findViewById(R.id.matchGoodSourceTV).performClick();
		PublishCarSourceActivity pub = Robolectric.buildActivity(PublishCarSourceActivity.class, shadowOf(my).getNextStartedActivity())
				.setup().get();
		// The form opens with the route reversed: the finished source ran Guangdong to Shanghai
		// and shows Shanghai to Guangdong.
		assertEquals("上海市 上海市>广东 广州市", text(pub.getWindow().getDecorView(), R.id.arrStartAddressTV) + ">"
				+ text(pub.getWindow().getDecorView(), R.id.arrEndAddressTV));
		// a destination picked again and an edited phone are the ones sent
		tap(pub, R.id.selectEndAddressLL);
		shadowOf(pub).receiveResult(shadowOf(pub).getNextStartedActivity(), 1,
				new Intent().putExtra("ENDKEY", "北京市 北京市 东城区"));
		type(pub, R.id.carSourcePhoneNumberET, "13900000002");
		pick(pub, R.id.carTypeLL, "长期车", R.id.carTypeConfirm);
		pickDate(pub, R.id.carSourceTimeLL);
		tap(pub, R.id.carSourceAddIB);
		tap(pub, R.id.carSourcePublishBT);
		waitFor(pub::isFinishing);
		// Twelve seeded car sources plus the republished one make thirteen.
		assertEquals(13, server.store.carSources.size());
		Store.CarSource c = null;
		// Keeps the last value in the store's iteration order and takes it to be the newest.
		for (Store.CarSource each : server.store.carSources.values()) {
			c = each;
		}
		// the start as shown (the return trip's), with no county
		assertEquals("310000/310100/0>110000/110100/110101", c.sp + "/" + c.sr + "/" + c.sc + ">" + c.dp + "/" + c.dr + "/" + c.dc);
		// Plate and vehicle fields come from the finished source, the phone from the edit and the
		// type from the picker.
		assertEquals("豫A22222 3/2/2/6.8 3 1 13900000002", c.plateNumber + " " + c.vehicleStatus + "/" + c.vehicleType + "/"
				+ c.vehicleTrailer + "/" + c.vehicleLength + " " + c.carSourceType + " " + c.pubSts + " " + c.addedTel);

		// a page that fails stops the footer's spinner
		server.stop();
		// With the server stopped, the next page's request fails.
		failedPage(my, my.listView);
	}

	/** Taps the list's footer for a page whose request fails: the error page shows and the footer's spinner stops. */
	static void failedPage(Activity a, ListView list) {
		// The footer is the adapter's last position; its spinner must be invisible once the page
		// fails.
		tapFooter(list);
		waitFor(() -> a.findViewById(R.id.pageError).getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
				.findViewById(R.id.xlistview_footer_progressbar).getVisibility());
	}

	/**
	 * Finds a car source among the currently filtered rows by id and builds its row view. It
	 * fails, naming the plate, when the filters hide it.
	 */
	static View row(MyCarSourceActivity my, Store.CarSource c) {
		for (int i = 0; i < my.filteredItems.size(); i++) {
			if (my.filteredItems.get(i).getCarSourceId().equals("" + c.carSourceId)) {
				return my.adapter.getView(i, null, my.listView);
			}
		}
		// Reached only when no filtered row has the car source's id.
		throw new AssertionError("no row for " + c.plateNumber);
	}

	@Test
	public void searchCarSourcesByRouteAndFilters() throws Exception {
		Store.User driver = user("13700000009", "王师傅");
		// Ten car sources from one driver plus the rated driver's newest make eleven on this
		// route: two pages.
		for (int i = 0; i < 10; i++) {
			carSource(driver, "豫C0000" + i, "4.2", 0, "1", HENAN, ZHENGZHOU, BEIJING, BEIJING_CITY);
		}
		Store.User rated = user("13700000008", "李师傅");
		// One appraisal with comps 4 is the only thing that gives the rated driver stars.
		Store.Appraisal good = new Store.Appraisal();
		good.userId = rated.userId;
		good.comps = 4;
		server.store.appraisals.put(good.id, good);
		Store.CarSource newest = carSource(rated, "豫C10000", "6.8", 0, "1", HENAN, ZHENGZHOU, BEIJING, BEIJING_CITY);
		// A car source on another route, found only once the route is changed.
		Store.CarSource canton = carSource(driver, "粤A00003", "6.8", 0, "1", 440000, 440100, 310000, 310100);
		// the home screen's search on the car tab
		Intent search = intent(SearchCarsAnswerActivity.class).putExtra("TIPSTATU", "isFromIndex")
				.putExtra("sourceAddress", "河南 郑州市 全境").putExtra("destAddress", "北京市 北京市 全境")
				.putExtra("sourceProvinceStr", "河南").putExtra("sourceCityStr", "郑州市").putExtra("sourceCountryStr", "全境")
				.putExtra("destProvinceStr", "北京市").putExtra("destCityStr", "北京市").putExtra("destCountryStr", "全境");
		// Opened with the home screen's search extras; "全境" stands for the whole city in both the
		// start and destination strings.
		ActivityController<SearchCarsAnswerActivity> controller = Robolectric.buildActivity(SearchCarsAnswerActivity.class, search).setup();
		SearchCarsAnswerActivity list = controller.get();
		waitFor(() -> list.carSourceAdapter.getCount() == 10);
		// a page that fails (status 500) stops the footer's spinner; the retry loads the first page in place of the list
		server.store.carSources.put(0L, null);
		failedPage(list, list.listView);
		server.store.carSources.remove(0L);
		// The retry replaces the list with page one instead of appending to it, so the count stays
		// at ten.
		tap(list, R.id.pageError);
		waitFor(() -> list.listView.getVisibility() == View.VISIBLE);
		assertEquals(10, list.carSourceAdapter.getCount());
		tapFooter(list.listView);
		waitFor(() -> list.carSourceAdapter.getCount() == 11);
		// 下一页接在后面：最新的一条仍在最前
		assertEquals("" + newest.carSourceId, list.carSourceList.getFirst().getCarSourceId());
		// a row recycled from a rated driver shows no stars for a driver without appraisals
		View row = list.carSourceAdapter.getView(0, null, list.listView);
		assertEquals(4f, ((RatingBar) row.findViewById(R.id.carUserRB)).getRating(), 0);
		// Reusing the rated driver's row for an unrated driver must reset the bar to 0, not keep
		// 4.
		list.carSourceAdapter.getView(1, row, list.listView);
		assertEquals(0f, ((RatingBar) row.findViewById(R.id.carUserRB)).getRating(), 0);
		// pulling down with no more pages reloads page one only, a new car source first
		Store.CarSource added = carSource(driver, "豫C20000", "4.2", 0, "1", HENAN, ZHENGZHOU, BEIJING, BEIJING_CITY);
		// Same single-page refresh rule as in the my-list test: ten rows, with the new car source
		// first.
		list.onRefresh();
		waitFor(() -> list.carSourceAdapter.getCount() == 10 && list.carSourceList.getFirst().getCarSourceId().equals("" + added.carSourceId));

		// Only the rated driver's car is 6.8 metres on this route, so the filter leaves one row.
		pick(list, R.id.searchcars_carLengthLL, "6.8米", R.id.carLengthConfirm);
		waitFor(() -> list.carSourceAdapter.getCount() == 1);
		assertEquals("河南郑州市", text(list.carSourceAdapter.getView(0, null, list.listView), R.id.carUserSourceAddressTV));

		// another route from the city pickers
		tap(list, R.id.searchCars_sourceAddressTV);
		// The start picker's province and city wheels are set to Guangdong and Guangzhou before
		// confirming.
		View d = dialog();
		choose(d, R.id.province, "广东");
		choose(d, R.id.city, "广州市");
		d.findViewById(R.id.confirm).performClick();
		tap(list, R.id.searchCars_destAddressTV);
		d = dialog();
		choose(d, R.id.province, "上海市");
		choose(d, R.id.city, "上海市");
		d.findViewById(R.id.destConfirm).performClick();
		// With no county picked, the start field ends in a space.
		assertEquals("广东 广州市 ", text(list.getWindow().getDecorView(), R.id.searchCars_sourceAddressTV));
		tap(list, R.id.img_search);
		waitFor(() -> list.carSourceAdapter.getCount() == 1 && list.carSourceList.getFirst().getCarSourceId().equals("" + canton.carSourceId));

		// Swapping turns the route into Shanghai to Guangdong, which has no car source, so the
		// empty page shows.
		tap(list, R.id.iv_changeAddress);
		tap(list, R.id.img_search);
		waitFor(() -> list.findViewById(R.id.pageEmpty).getVisibility() == View.VISIBLE);
		// Swapping again restores the route, and its single car source returns.
		tap(list, R.id.iv_changeAddress);
		tap(list, R.id.img_search);
		waitFor(() -> list.carSourceAdapter.getCount() == 1);
		// Position 1 is again the first car row, and its id is passed to the detail.
		list.listView.performItemClick(null, 1, 1);
		assertEquals("" + canton.carSourceId, shadowOf(list).getNextStartedActivity().getStringExtra("carSourceId"));

		// leaving while a search is under way: its reply comes to a closed screen
		SearchAnswerBean last = list.searchAnswer;
		tap(list, R.id.img_search);
		// The screen is destroyed while its search is still running.
		controller.destroy();
		waitFor(() -> list.searchAnswer != last);
		// The sleep and the idle give the reply's main-thread work time to run against the
		// destroyed screen. The test passes if nothing throws.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
