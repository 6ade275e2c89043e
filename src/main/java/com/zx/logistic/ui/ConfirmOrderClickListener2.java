/*
 * Handles a tap on a pending order's confirm button by showing a confirmation dialog. The state
 * change is sent only if the user accepts, through ConfirmOrderDialogListener2.
 */
package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.bean.OrderItemBean;
import com.zx.logistic.util.DialogUtil;

/**
 * 确认订单点击事件处理
 * 
 */
class ConfirmOrderClickListener2 implements android.view.View.OnClickListener {
    final OrderListAdapter adapter;
    private final OrderItemBean order;

    ConfirmOrderClickListener2(final OrderListAdapter adapter,final OrderItemBean orderItem) {
        this.adapter = adapter;
        this.order = orderItem;
    }

    @Override
    public void onClick(View v) {
        // The listener receives this object, so it can reach the adapter and the activity through
        // the parent field.
        DialogUtil.showAlertDialog(adapter.activity,
                "温馨提示", "确认订单？",
                new ConfirmOrderDialogListener2(this,order));
    }
}
