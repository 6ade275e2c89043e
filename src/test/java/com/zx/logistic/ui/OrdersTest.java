/*
 * Tests MyOrderActivity and OrderDetailActivity against orders created in server.store by the base
 * class helpers. Static helpers find an order's row by id, read its plate, apply a state filter
 * through the matching popup, and return a vehicle from the car picker. The tests then press the
 * row or detail buttons, confirm the dialog, and check both the list contents and the stored order
 * state. Changing the login between the two owners, and posting 30002 directly, sets up orders
 * that the other side has already confirmed.
 */
package com.zx.logistic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.ui.map.MyLocationActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Jobs 26 and 27: my orders and order detail, against the server replacement. */
public class OrdersTest extends OrdersTestBase {

	MyOrderActivity openOrders() {
		MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		// Returns once pageState reaches at least 3, the value the tests wait for after every
		// load.
		waitFor(() -> a.pageState >= 3);
		return a;
	}

	/** The row of an order as the list draws it. */
	static View row(MyOrderActivity a, long orderId) {
		// Searches the current items by order id and builds the row with a null convertView. A
		// missing order fails the test with an AssertionError that names the id.
		for (int i = 0; i < a.orderItems.size(); i++) {
			if (a.orderItems.get(i).getOrderId() == orderId) {
				return a.adapter.getView(i, null, a.listView);
			}
		}
		throw new AssertionError("no row for " + orderId);
	}

	/** The car picker that the screen opened for a result returns this vehicle (MyCarActivity's 110). */
	static void pickVehicle(Activity screen, Store.Vehicle v) {
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(MyCarActivity.class.getName(), pick.getComponent().getClassName());
		// The chosen vehicle travels through the default shared preferences, because the result
		// intent is null. commit() writes the value synchronously, so it is present when
		// receiveResult runs with code 110.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("vehicleCode", String.valueOf(v.vehicleCode)).commit();
		shadowOf(screen).receiveResult(pick, 110, null);
	}

	static String plate(MyOrderActivity a, long orderId) {
		return ((TextView) row(a, orderId).findViewById(R.id.carNumTV)).getText().toString();
	}

	static void pickFilter(MyOrderActivity a, int header, String state) {
		a.findViewById(header).performClick();
		// Each header button has its own popup, so the popup is chosen by which header was
		// pressed.
		ListView popup = (ListView) (header == R.id.ll_allorder ? a.allOrdersPopup : header == R.id.ll_mygoodsorder
				? a.goodsOrderPopup : a.transOrderPopup).getContentView();
		// The popup's rows follow stateNames, so the index of the state name is also its row
		// position.
		int pos = a.stateNames.indexOf(state);
		popup.performItemClick(popup.getAdapter().getView(pos, null, popup), pos, pos);
		waitFor(() -> a.pageState >= 3);
	}

	@Test
	public void myOrdersFilterConfirmCancelChangeVehicle() throws Exception {
		long talking = order(carOwner, pair("钢材", "豫A10001"));
		long waiting = order(goodsOwner, pair("水泥", "豫A10002"));
		long confirmedByOwner = order(goodsOwner, pair("木材", "豫A10003"));
		loggedIn(goodsOwner);
		// The goods owner confirms one order through 30002 first, and then the login switches to
		// the car owner who views the list.
		post("30002", "userId", goodsOwner.userId, "orderId", confirmedByOwner, "type", 3);
		loggedIn(carOwner);

		MyOrderActivity a = openOrders();
		assertEquals(3, a.orderItems.size());
		assertEquals("洽谈中", ((TextView) row(a, talking).findViewById(R.id.orderStateTV)).getText().toString());

		// The pending-confirmation filter keeps the two orders not in talks, and drops the talking
		// one.
		pickFilter(a, R.id.ll_mytransorder, "待确认");
		assertEquals(2, a.orderItems.size());

		// change vehicle: MyCarActivity is opened for a result, its pick is sent by 30007; a vehicle
		// of someone else is refused with the server's message
		Store.Vehicle notHis = vehicle("豫A30003");
		// This vehicle belongs to the goods owner. The server refuses it with its message, and the
		// row keeps its old plate.
		notHis.userId = goodsOwner.userId;
		row(a, waiting).findViewById(R.id.changecar_ll).performClick();
		pickVehicle(a, notHis);
		waitFor(() -> "请选择车主名下的车辆".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("豫A10002", plate(a, waiting));
		Store.Vehicle other = vehicle("豫A20002");
		row(a, waiting).findViewById(R.id.changecar_ll).performClick();
		pickVehicle(a, other);
		// The change is done once the toast shows and the reloaded list still holds both orders,
		// with the new plate on this row.
		waitFor(() -> "车辆已更换".equals(ShadowToast.getTextOfLatestToast()) && a.orderItems.size() == 2
				&& "豫A20002".equals(plate(a, waiting)));
		assertEquals(other.vehicleCode, server.store.orders.get(waiting).vehicleCode);

		row(a, confirmedByOwner).findViewById(R.id.confrim_ll).performClick();
		confirmDialog();
		// Confirming an order the goods owner already confirmed moves it to state 4, so the
		// filtered list drops to one.
		waitFor(() -> a.orderItems.size() == 1);
		assertEquals("4", state(confirmedByOwner));
		assertEquals("订单已确认，开始运输", ShadowToast.getTextOfLatestToast());

		row(a, waiting).findViewById(R.id.cancle_ll).performClick();
		confirmDialog();
		waitFor(() -> a.orderItems.isEmpty());
		// Cancelling sets state 5, while the talking order, never acted on, stays at state 1.
		assertEquals("5", state(waiting));
		assertEquals("1", state(talking));
	}

	@Test
	public void transitOrderLocationAndComplete() throws Exception {
		long o = order(goodsOwner, pair("钢材", "豫A10001"));
		loggedIn(goodsOwner);
		// Both sides confirm, which puts the order into transit so that it appears under the
		// in-transit filter.
		post("30002", "userId", goodsOwner.userId, "orderId", o, "type", 3);
		post("30002", "userId", carOwner.userId, "orderId", o, "type", 3);

		MyOrderActivity a = openOrders();
		pickFilter(a, R.id.ll_mygoodsorder, "运输中");
		assertEquals(1, a.orderItems.size());

		row(a, o).findViewById(R.id.orderMonitor_ll).performClick();
		// The map screen is started only after a request completes, so the test polls for a
		// started activity.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent map = shadowOf(a).getNextStartedActivity();
		assertEquals(MyLocationActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("34.80", map.getStringExtra("latitude"));
		assertEquals("113.66", map.getStringExtra("longitude"));

		row(a, o).findViewById(R.id.orderComplete_ll).performClick();
		confirmDialog();
		waitFor(() -> a.orderItems.isEmpty());
		assertEquals("6", state(o));
		assertEquals("订单已完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loadMoreKeepsTheStateFilter() throws Exception {
		// One talking order and six pending ones. With the pending filter the first page holds
		// five, and loading more adds the sixth.
		long talking = order(carOwner, pair("钢材", "豫A10000"));
		for (int i = 1; i <= 6; i++) {
			order(goodsOwner, pair("货物" + i, "豫A1000" + i));
		}
		loggedIn(carOwner);
		MyOrderActivity a = openOrders();
		pickFilter(a, R.id.ll_allorder, "待确认");
		assertEquals(5, a.orderItems.size());
		a.onLoadMore();
		waitFor(() -> !a.hasMore);
		assertEquals(6, a.orderItems.size());
		for (int i = 0; i < 6; i++) {
			assertTrue(a.orderItems.get(i).getOrderId() != talking);
		}
		// pulling down reloads the first page of the same filter, with the newest order on top
		long newest = order(goodsOwner, pair("货物7", "豫A10007"));
		a.onRefresh();
		// After the refresh, the first page of the same filter is back to five, the newest order
		// is on top, and hasMore is true again.
		waitFor(() -> a.orderItems.size() == 5 && a.orderItems.getFirst().getOrderId() == newest);
		assertTrue(a.hasMore);
	}

	@Test
	public void orderDetailHistoryChangeVehicleAndConfirm() throws Exception {
		long o = order(goodsOwner, pair("钢材", "豫A10001"));
		loggedIn(carOwner);
		MyOrderActivity list = openOrders();
		list.listView.performItemClick(row(list, o), 1, 1);
		OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		// The detail screen fills its order items and its history lines from separate data, so the
		// test waits for both.
		waitFor(() -> !d.orderItems.isEmpty() && !d.orderLines.isEmpty());
		assertEquals(1, ((ListView) d.findViewById(R.id.orderDetail_myListView)).getCount());
		assertEquals(String.valueOf(o), ((TextView) d.findViewById(R.id.tv_order_detail_number)).getText().toString());
		assertEquals("待确认", d.typeText.getText().toString());
		assertEquals("钢材", d.goodsNameText.getText().toString());
		assertEquals("豫A10001", d.carNumberText.getText().toString());
		assertEquals("货主选定车源，待确认", d.firstInfoText.getText().toString());
		assertEquals("我的运单", d.orderNameText.getText().toString());

		d.bottomLayout.findViewById(R.id.changecar_ll).performClick();
		pickVehicle(d, vehicle("豫A20002"));
		waitFor(() -> "豫A20002".equals(d.carNumberText.getText().toString())
				&& "更换车辆：豫A20002".equals(d.firstInfoText.getText().toString()));
		assertEquals("车辆已更换", ShadowToast.getTextOfLatestToast());
		// After the change, the bottom bar holds a single child, which is the confirm button used
		// next.
		assertEquals(1, d.bottomLayout.getChildCount());

		d.bottomLayout.findViewById(R.id.confrim_ll).performClick();
		confirmDialog();
		waitFor(() -> "订单已确认，等待对方确认".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("3", state(o));
		// Only the car side has confirmed, so the order is at state 3 with carConfirm set, waiting
		// for the goods owner.
		assertTrue(server.store.orders.get(o).carConfirm);
	}
}
