/*
 * Opens MyCarActivity in selection mode from a pending order and records that order's id on the
 * activity, for use when the result comes back under requestCodeVehicle.
 */
package com.zx.logistic.ui;

import android.os.Bundle;
import android.view.View;

import com.zx.logistic.bean.OrderItemBean;
import com.zx.logistic.util.IntentUtil;

// 选择车辆：打开我的车辆页面并记下当前订单号
class SelectCarClickListener2 implements android.view.View.OnClickListener {
    final OrderListAdapter adapter;
    private final OrderItemBean order;

    SelectCarClickListener2(final OrderListAdapter adapter,final OrderItemBean orderItem) {
        this.adapter = adapter;
        this.order = orderItem;
    }

    @Override
    public void onClick(final View v) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("selectCar", true);
        IntentUtil.startActivityForResult(adapter.activity,
                MyCarActivity.class, adapter.activity.requestCodeVehicle, bundle);
        // The activity keeps a single changeCarOrderId, so a later tap on another row replaces it.
        adapter.activity.changeCarOrderId = order.getOrderId();
    }
}
