/*
 * Handles a tap on a pending order's cancel button by showing a confirmation dialog. Only when the
 * user accepts does CancelOrderDialogListener2 send the cancellation through the adapter.
 */
package com.zx.logistic.ui;

import android.view.View;

import com.zx.logistic.bean.OrderItemBean;
import com.zx.logistic.util.DialogUtil;

/**
 * 取消订单点击事件处理
 * 
 */
class CancelOrderClickListener3 implements android.view.View.OnClickListener {
    /**
     * Package-visible so the dialog listener can reach the adapter, and through it the activity.
     */
    final OrderListAdapter adapter;
    private final OrderItemBean order;

    CancelOrderClickListener3(final OrderListAdapter adapter,final OrderItemBean orderItem) {
        this.adapter = adapter;
        this.order = orderItem;
    }

    @Override
    public void onClick(final View v) {
        DialogUtil.showAlertDialog(adapter.activity, "温馨提示", "确定取消订单吗？",
                new CancelOrderDialogListener2(this,order));
    }
}
