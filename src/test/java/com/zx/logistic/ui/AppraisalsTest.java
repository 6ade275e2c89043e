/*
 * Drives the order comment screen and the three appraisal lists under Robolectric, against the
 * in-process test server whose store the assertions read back. transitOrder makes an order and has
 * both parties post the same 30002 request, so the order detail can be opened as in transit.
 * appraise posts a 50004 appraisal from the goods owner about the car owner, with fixed scores.
 * The first test fills the comment form through its rating bars and checks the one record that
 * reaches the store. The second seeds eleven appraisals and walks the made, about-a-user and
 * received lists through paging, pull-down refresh and error-page retry. Screens load on
 * background requests, so every check after an action waits with waitFor.
 */
package com.zx.logistic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zx.logistic.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Jobs 28 and 29: comment on an order, and the three appraisal lists. */
public class AppraisalsTest extends OrdersTestBase {

	/** An order both parties confirmed (运输中), made by the app's own requests. */
	long transitOrder() throws Exception {
		// The goods owner creates the order, which pairs the goods with a vehicle plate; the
		// returned id feeds the requests below.
		long o = order(goodsOwner, pair("钢材", "豫A10001"));
		// Each party sends the same request with type 3, one after the other, which matches the
		// method's own note that both parties confirmed the order.
		post("30002", "userId", goodsOwner.userId, "orderId", o, "type", 3);
		post("30002", "userId", carOwner.userId, "orderId", o, "type", 3);
		return o;
	}

	/**
	 * Sets the bars in the fixed order overall, attitude, quality, integrity. Bars past the given
	 * stars are left untouched, which the first test uses to leave one unrated. More than four
	 * values would overrun bars.
	 */
	static void rate(OrderCommentActivity c, int... stars) {
		int[] bars = { R.id.comprehensiveRB, R.id.serviceAttitudeRB, R.id.serviceQualityRB, R.id.integrityDegreeRB };
		for (int i = 0; i < stars.length; i++) {
			((RatingBar) c.findViewById(bars[i])).setRating(stars[i]);
		}
	}

	@Test
	public void commentFromTheOrderDetail() throws Exception {
		long o = transitOrder();
		loggedIn(goodsOwner);
		// The extras carry the order id as a long and the state text the detail screen is opened
		// with.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
		open.putExtra("OrderId", o);
		open.putExtra("orderState", "运输中");
		OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
		// The bottom layout's comment entry is clicked only after the detail's order items have
		// arrived from the server.
		waitFor(() -> !d.orderItems.isEmpty());
		d.bottomLayout.findViewById(R.id.orderCommentLL).performClick();
		// Built from the intent the detail actually started, so the extras under test are the ones
		// the app passes.
		OrderCommentActivity c = Robolectric.buildActivity(OrderCommentActivity.class,
				shadowOf(d).getNextStartedActivity()).setup().get();

		// a missing rating gets the screen's own message and nothing is sent
		rate(c, 4, 5, 3);
		((EditText) c.findViewById(R.id.et_ordercomment_content)).setText("准时送达");
		// Only three of the four bars are rated at this point, so the screen must refuse the
		// submission.
		c.findViewById(R.id.commentComfirmBtn).performClick();
		assertEquals("还有未评分项", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store.appraisals.isEmpty());

		// All four bars are now rated; the comment text typed earlier is still in the field.
		rate(c, 4, 5, 3, 5);
		c.findViewById(R.id.commentComfirmBtn).performClick();
		// The submission runs in the background and ends by closing the screen, so the toast is
		// read only after it finishes.
		waitFor(c::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		// The store held no appraisals before this submission, so the first value is the one just
		// made.
		Store.Appraisal a = server.store.appraisals.values().iterator().next();
		assertEquals(o, a.orderId);
		// userId is the party appraised, the car owner, while opId is the logged-in author, the
		// goods owner.
		assertEquals(carOwner.userId, a.userId);
		assertEquals(goodsOwner.userId, a.opId);
		// comps comes from the first bar, rated 4.
		assertEquals(4, a.comps);
		assertEquals("准时送达", a.desc);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The goods owner appraises the car owner through the app's 50004. */
	void appraise(long order, String desc, String date) throws Exception {
		// Fixed scores 4, 5, 3, 5. The lists later show attitude 5 as "非常好" and quality 3 as "一般".
		post("50004", "cmtOrderId", order, "areCommentsUser", String.valueOf(carOwner.userId), "cmtDesc", desc,
				"compsEvaluation", 4, "serviceAttitude", 5, "qualityService", 3, "integrity", 5,
				"cmtOpId", goodsOwner.userId, "cmtDate", date);
	}

	@Test
	public void appraisalsIMadeOfAUserAndMine() throws Exception {
		long o = transitOrder();
		// Ten undated appraisals by the goods owner about a third user, plus the one by appraise,
		// make eleven: a first page of ten and one more on load-more.
		Store.User third = user("13800000003", "王三", "3");
		for (int i = 0; i < 10; i++) {
			post("50004", "areCommentsUser", String.valueOf(third.userId), "cmtOpId", goodsOwner.userId, "cmtDesc", "好");
		}
		appraise(o, "准时送达", "2030-01-05 10:00:00");

		loggedIn(goodsOwner);
		AppraiseManagerActivity made = Robolectric.buildActivity(AppraiseManagerActivity.class).setup().get();
		// Waits for any state from 3 up. This covers the error state the test later waits for as
		// well as the loaded states.
		waitFor(() -> made.viewState >= 3);
		assertEquals(10, made.items.size());
		View row = made.adapter.getView(0, null, made.listView);
		// The heading shows only the date part of cmtDate.
		assertEquals("于2030-01-05评价订单：", text(row, R.id.appriseListNameTV));
		assertEquals(String.valueOf(o), text(row, R.id.appriseListOrderNumber));
		assertEquals("非常好", text(row, R.id.appriseListAttitudeValue));
		// a failed load-more shows the error page; its retry starts over from the first page
		network(false);
		// With the network off, load-more fails and the screen switches to the error page.
		made.onLoadMore();
		waitFor(() -> made.viewState == 3);
		network(true);
		// The retry after the error page reloads page one, so there are still ten items rather
		// than eleven.
		made.findViewById(R.id.pageError).performClick();
		waitFor(() -> made.viewState == 5);
		assertEquals(10, made.items.size());
		made.onLoadMore();
		// A load-more that succeeds now adds the eleventh item.
		waitFor(() -> made.items.size() == 11);

		// the car owner's appraisals, as CarDetailActivity opens them
		Intent open = new Intent(RuntimeEnvironment.getApplication(), AppriseListActivity.class);
		// The user id goes in as a string, matching the extra checked in CarSourcesTest.
		open.putExtra("areCommentsUser", String.valueOf(carOwner.userId));
		AppriseListActivity of = Robolectric.buildActivity(AppriseListActivity.class, open).setup().get();
		waitFor(() -> of.viewState >= 3);
		row = of.adapter.getView(0, null, of.listView);
		// On this list the heading holds the author's name rather than the order text.
		assertEquals("张货主", text(row, R.id.appriseListNameTV));
		assertEquals("于2030-01-05", text(row, R.id.appriseListPublishTime));
		assertEquals("一般", text(row, R.id.appriseListQualityValue));

		// pulling down reloads the first page, with what came since, also on a list of one page
		appraise(o, "货物完好", "2030-01-06 10:00:00");
		// The made list spans two pages before this refresh. Refresh reloads page one only, so it
		// drops back to ten items, with the newest appraisal first.
		made.onRefresh();
		waitFor(() -> made.items.size() == 10);
		assertEquals("于2030-01-06评价订单：", text(made.adapter.getView(0, null, made.listView), R.id.appriseListNameTV));
		// a failed refresh shows the error page, and tapping it asks again
		network(false);
		// This list has a single page; the failed refresh shows the error page, and tapping it
		// loads both of the car owner's appraisals.
		of.onRefresh();
		waitFor(() -> of.viewState == 3);
		network(true);
		of.findViewById(R.id.pageError).performClick();
		waitFor(() -> of.items.size() == 2);
		assertEquals("于2030-01-06", text(of.adapter.getView(0, null, of.listView), R.id.appriseListPublishTime));

		// As the car owner, only the two appraisals about them appear; the ten about the third
		// user do not.
		loggedIn(carOwner);
		MyAppriseActivity mine = Robolectric.buildActivity(MyAppriseActivity.class).setup().get();
		waitFor(() -> mine.state >= 3);
		assertEquals(2, mine.appriseList.size());
		// Position 1 is the older appraisal; position 0 holds the newer one.
		row = mine.apprised.getView(1, null, mine.listView);
		assertEquals("准时送达", text(row, R.id.appriseTV));
		assertEquals("于2030-01-05发表评论", text(row, R.id.appriseListPublishTime));
		appraise(o, "装卸小心", "2030-01-07 10:00:00");
		// The appraisal added just before the refresh comes back as the first row, making three.
		mine.onRefresh();
		waitFor(() -> mine.appriseList.size() == 3);
		assertEquals("装卸小心", text(mine.apprised.getView(0, null, mine.listView), R.id.appriseTV));
	}
}
