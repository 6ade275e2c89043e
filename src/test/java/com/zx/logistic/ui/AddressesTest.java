/*
 * The common-address list and the start/end address chooser are tested against the store. Roads
 * are created either through the server interface with post("40061", …) or through the add screen.
 * The city picker is driven by tapping its wheels with real touch events. Several steps point
 * AppConfig.serverUrl at a port nothing listens on, so requests fail, then point it back, to check
 * how lists and rows behave on failure and on retry.
 */
package com.zx.logistic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.view.addresspicker.ScrollerNumberPicker;
import com.zx.logistic.view.dialog.CityPickDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Jobs 30 and 31: common addresses, and choosing a start or end address for publishing. */
public class AddressesTest extends OrdersTestBase {

	/**
	 * Saves a county-level road for carOwner through the interface. The key returned is the first
	 * in the map's iteration order, so tests use it only for the first road saved.
	 */
	long savedRoad() throws Exception {
		post("40061", "sourceProvince", 410000, "sourceRegion", 410100, "sourceCounty", 410105, "userId", carOwner.userId,
				"roadDel", "花园路1号", "roadType", "2");
		return server.store.roads.keySet().iterator().next();
	}

	/** Taps a wheel of the open city picker until it shows the name. */
	static void pick(int wheelId, String name) {
		View content = ((CityPickDialog) ShadowDialog.getLatestDialog()).getContentView();
		ScrollerNumberPicker wheel = (ScrollerNumberPicker) content.findViewById(wheelId);
		float item = 40 * wheel.getResources().getDisplayMetrics().density;
		for (int i = 0; i < wheel.getListSize() && !name.equals(wheel.getSelectedText()); i++) {
			// Rows are taken to be 40dp apart around the wheel's centre. For example, with density
			// 1, height 200 and selected 2, the pass i = 0 taps at y = 100 + (0 − 2) × 40 = 20.
			float y = wheel.getHeight() / 2f + (i - wheel.getSelected()) * item;
			long t = SystemClock.uptimeMillis();
			// A down and an up at the same point and time make a tap rather than a drag.
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(name, wheel.getSelectedText());
	}

	static void pickPlace(Activity a, int row, String province, String city, String county) {
		a.findViewById(row).performClick();
		// Idling lets the picker dialog show before its wheels are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		pick(R.id.province, province);
		pick(R.id.city, city);
		pick(R.id.couny, county);
		((CityPickDialog) ShadowDialog.getLatestDialog()).getContentView().findViewById(R.id.confirm).performClick();
	}

	static String text(View v, int id) {
		// Text is trimmed before comparison, so surrounding whitespace in a view never affects an
		// assertion.
		return ((TextView) v.findViewById(id)).getText().toString().trim();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Adds an address on the add screen, as the list's add button opens it. */
	static addAddressActivity add(CommonUseAddressActivity list, String province, String city, String county, String detail) {
		list.findViewById(R.id.bt_add_address).performClick();
		addAddressActivity add = Robolectric.buildActivity(addAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		pickPlace(add, R.id.selectAddressLL, province, city, county);
		((EditText) add.findViewById(R.id.detailAddressET)).setText(detail);
		add.findViewById(R.id.btn_right).performClick();
		return add;
	}

	@Test
	public void addEditAndDeleteCommonAddresses() throws Exception {
		long first = savedRoad();
		loggedIn(carOwner);
		// leaving the list before its first page arrives
		Robolectric.buildActivity(CommonUseAddressActivity.class).create().destroy();
		CommonUseAddressActivity list = Robolectric.buildActivity(CommonUseAddressActivity.class).setup().get();
		// The wait ends once the page state reaches 3 or more.
		waitFor(() -> list.pageState >= 3);
		assertEquals("河南 郑州市 金水区 花园路1号", text(list.adapter.getView(0, null, list.listView), R.id.tv_add_address_province));

		// add: no address (a whole-area pick is refused) gets the screen's message, a picked one goes to the server
		list.findViewById(R.id.bt_add_address).performClick();
		Intent addIntent = shadowOf(list).getNextStartedActivity();
		addAddressActivity add = Robolectric.buildActivity(addAddressActivity.class, addIntent).setup().get();
		pickPlace(add, R.id.selectAddressLL, "北京市", "全境", "全境");
		add.findViewById(R.id.btn_right).performClick();
		assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
		pickPlace(add, R.id.selectAddressLL, "广东", "广州市", "天河区");
		assertEquals("广东 广州市 天河区", text(add, R.id.selectAddressTV));
		((EditText) add.findViewById(R.id.detailAddressET)).setText("体育西路 9号");
		add.findViewById(R.id.btn_right).performClick();
		waitFor(add::isFinishing);
		assertEquals(2, server.store.roads.size());
		Store.Road added = server.store.roads.get(shadowOf(add).getResultIntent().getLongExtra("roadCode", 0));
		assertEquals(440106, added.sc);
		assertEquals("体育西路9号", added.roadDel);
		// The add screen's result is handed to the list by hand, since the two activities are
		// separate Robolectric controllers.
		shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertEquals(2, list.addressItems.size());
		assertEquals(added.roadCode, list.addressItems.get(1).getRoadCode());

		// edit the saved address: a refused edit stays on the screen with the server's message; then the same road changes
		list.findViewById(R.id.editIV).performClick();
		list.adapter.getView(0, null, list.listView).findViewById(R.id.iv_add_address_type).performClick();
		Intent editIntent = shadowOf(list).getNextStartedActivity();
		addAddressActivity edit = Robolectric.buildActivity(addAddressActivity.class, editIntent).setup().get();
		assertEquals("花园路1号", text(edit, R.id.detailAddressET));
		((EditText) edit.findViewById(R.id.detailAddressET)).setText("花园路2号");
		// With the user removed, the server refuses the edit. Putting it back lets the same edit
		// succeed on the next tap.
		server.store.users.remove(carOwner.userId);
		edit.findViewById(R.id.btn_right).performClick();
		waitFor(() -> "用户不存在，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(edit.isFinishing());
		server.store.users.put(carOwner.userId, carOwner);
		edit.findViewById(R.id.btn_right).performClick();
		waitFor(edit::isFinishing);
		// The edit changes road first in place; the road count stays at 2.
		assertEquals("花园路2号", server.store.roads.get(first).roadDel);
		assertEquals(2, server.store.roads.size());
		shadowOf(list).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("河南 郑州市 金水区 花园路2号", text(list.adapter.getView(0, null, list.listView), R.id.tv_add_address_province));

		// delete the new one: its row stays while the server can't be reached, and goes once it is deleted
		list.onBackPressed();
		list.findViewById(R.id.deleteIV).performClick();
		AppConfig.serverUrl = "http://127.0.0.1:1/intf";
		// On the first pass the URL is unreachable, so the row stays. The pause lets that request
		// fail before the URL is restored, and the second pass deletes the row. The row is still
		// counted right after each tap because the deletion is asynchronous.
		for (int i = 0; i < 2; i++) {
			list.adapter.getView(1, null, list.listView).findViewById(R.id.iv_add_address_type).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
			assertEquals(2, list.addressItems.size());
			Thread.sleep(300);
			AppConfig.serverUrl = server.intfUrl();
		}
		waitFor(() -> list.addressItems.size() == 1);
		assertEquals(1, server.store.roads.size());
		assertTrue(server.store.roads.containsKey(first));

		// an address in the list is refused; the deleted one and the one edited away are taken again
		list.onBackPressed();
		// This address matches the edited road still in the list, so it is refused with a toast.
		add(list, "河南", "郑州市", "金水区", "花园路2号");
		assertEquals("该地址已存在", ShadowToast.getTextOfLatestToast());
		// The deleted address and the one edited away are both free again, so each is saved and
		// its screen finishes.
		waitFor(add(list, "广东", "广州市", "天河区", "体育西路9号")::isFinishing);
		waitFor(add(list, "河南", "郑州市", "金水区", "花园路1号")::isFinishing);
		assertEquals(3, server.store.roads.size());

		// pull-down reloads the first page in place of the rows shown; retrying a failed one does the same
		list.onRefresh();
		waitFor(() -> list.addressItems.size() == 3);
		// A refresh against the unreachable URL fails. Tapping pageError then retries with the
		// real URL and reloads the same three rows.
		AppConfig.serverUrl = "http://127.0.0.1:1/intf";
		list.onRefresh();
		waitFor(() -> list.pageState == 3);
		AppConfig.serverUrl = server.intfUrl();
		list.findViewById(R.id.pageError).performClick();
		waitFor(() -> list.pageState == 5);
		assertEquals(3, list.addressItems.size());
	}

	@Test
	public void chooseStartFromSavedAndEndFromThePicker() throws Exception {
		savedRoad();
		loggedIn(carOwner);
		// as PublishCarSourceActivity opens it for the start address
		Intent start = new Intent(RuntimeEnvironment.getApplication(), AddDetailAddressActivity.class);
		// "STARTSTATE" makes the screen answer with result code 1 and a "STARTKEY" string.
		start.putExtra("currentState", "STARTSTATE");
		AddDetailAddressActivity a = Robolectric.buildActivity(AddDetailAddressActivity.class, start).setup().get();
		waitFor(() -> a.itemList.size() == 1);
		a.addressAdapter.getView(0, null, a.addressListView).findViewById(R.id.iv_add_address_type).performClick();
		assertEquals("河南 郑州市 金水区", text(a, R.id.tv_select_address));
		assertEquals("花园路1号", text(a, R.id.et_detail_address));
		a.findViewById(R.id.btn_right).performClick();
		assertEquals(1, shadowOf(a).getResultCode());
		// The result string joins province, city, county and detail with spaces.
		assertEquals("河南 郑州市 金水区 花园路1号", shadowOf(a).getResultIntent().getStringExtra("STARTKEY"));

		// the goods end address, from the city picker; a whole-province pick is refused
		for (int i = 0; i < 4; i++) {
			savedRoad();
		}
		// This road has only a province code. Together with the five earlier roads, six are saved.
		post("40061", "sourceProvince", 410000, "userId", carOwner.userId, "roadType", "2");
		Intent end = new Intent(RuntimeEnvironment.getApplication(), AddDetailAddressActivity.class);
		end.putExtra("currentState", "GOODSENDSTATE");
		AddDetailAddressActivity b = Robolectric.buildActivity(AddDetailAddressActivity.class, end).setup().get();
		b.findViewById(R.id.btn_right).performClick();
		assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
		// a saved address of a province alone gives just the province
		waitFor(() -> b.itemList.size() == 5);
		// The province-only road, saved last, is the first row. Choosing it fills just the
		// province.
		b.addressAdapter.getView(0, null, b.addressListView).findViewById(R.id.iv_add_address_type).performClick();
		assertEquals("河南", text(b, R.id.tv_select_address));
		// a failed load-more ends its indicator; pull-down reloads the first page in place of the rows
		AppConfig.serverUrl = "http://127.0.0.1:1/intf";
		tapFooter(b.addressListView);
		// The footer view is rebuilt from the adapter to reach its progress bar. The wait ends
		// when the failed load-more hides it.
		View progress = b.addressListView.getAdapter().getView(b.addressListView.getAdapter().getCount() - 1, null, b.addressListView)
				.findViewById(R.id.xlistview_footer_progressbar);
		waitFor(() -> progress.getVisibility() != View.VISIBLE);
		AppConfig.serverUrl = server.intfUrl();
		// Roads whose sr is 0 are removed; here that is the province-only road. A refresh must
		// then replace the rows with five that all have region names.
		server.store.roads.values().removeIf(r -> r.sr == 0);
		b.onRefresh();
		waitFor(() -> !b.itemList.getFirst().getSourceRegionName().isEmpty());
		assertEquals(5, b.itemList.size());
		pickPlace(b, R.id.ll_select_address, "北京市", "全境", "全境");
		// A whole-area pick is refused with a toast here; on the add screen it gave the
		// missing-address message instead.
		assertEquals("请选择省市县", ShadowToast.getTextOfLatestToast());
		pickPlace(b, R.id.ll_select_address, "广东", "深圳市", "南山区");
		b.findViewById(R.id.btn_right).performClick();
		// "GOODSENDSTATE" answers with an "ENDKEY" string made of the picked province, city and
		// county.
		assertEquals("广东 深圳市 南山区", shadowOf(b).getResultIntent().getStringExtra("ENDKEY"));
	}
}
