package com.zx.logistic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.zx.logistic.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

public class SelectGoodsSourceTest extends GoodsTestBase {

	/** 作业 20：为别人的车源选一条自己求车中的货源（50011）并下单（30005） */
	@Test
	public void ownerPicksOneOfHisGoodsForACarSource() {
		Store.User owner = user("13800000041", "褚货主");
		goods(owner, "第一批", "0", true);
		Store.Goods second = goods(owner, "第二批", "0", false);
		goods(owner, "洽谈的货", "0", true).pubSts = "2";
		Store.CarSource c = carSource(user("13900000041", "卫司机"), "豫A33333");
		login(owner);

		// CarDetailActivity 放入的是 long
		SelectGoodsSourceActivity a = Robolectric.buildActivity(SelectGoodsSourceActivity.class,
				new Intent().putExtra("carSourceId", c.carSourceId)).setup().get();
		waitFor(() -> a.pageState == 5);
		assertEquals(3, a.goodsList.size());
		assertEquals("洽谈的货", a.goodsList.get(0).getGoodsName());
		row(a.listView, 0).findViewById(R.id.selectItemLL).performClick();
		assertEquals("请选择其他货源", ShadowToast.getTextOfLatestToast());

		// 选中间一行：画列表时每一行都会经过适配器
		row(a.listView, 1).findViewById(R.id.selectItemLL).performClick();
		assertTrue(((CheckBox) row(a.listView, 1).findViewById(R.id.selectGoodsSourceSelectCB)).isChecked());
		assertTrue(a.becomeOrderImage.isEnabled());
		a.findViewById(R.id.becomeOrderIV).performClick();
		waitFor(a::isFinishing);

		assertEquals("订单已提交", ShadowToast.getTextOfLatestToast());
		Store.Order o = server.store.orders.values().iterator().next();
		assertEquals(second.goodsId, o.goodsId);
		assertEquals(c.carSourceId, o.carSourceId);
	}
}
