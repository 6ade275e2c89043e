/*
 * Runs when the cancel confirmation is accepted. It looks up the state code for "已取消", shows a
 * progress dialog and asks the adapter to send the new state. OrderStateTask later dismisses that
 * dialog.
 */
package com.zx.logistic.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.zx.logistic.bean.OrderItemBean;

// 取消订单确认事件
class CancelOrderDialogListener2 implements DialogInterface.OnClickListener {
    final CancelOrderClickListener3 parent;
    private final OrderItemBean order;

    CancelOrderDialogListener2(final CancelOrderClickListener3 parent,final OrderItemBean orderItem) {
        this.parent = parent;
        this.order = orderItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // stateMap holds codes as strings, so the value is parsed. A missing key gives null, and
        // Integer.parseInt then throws NumberFormatException.
        final Integer state = Integer
                .parseInt(parent.adapter.activity.stateMap.get("已取消"));
        // Stored on the activity because OrderStateTask dismisses it there.
        parent.adapter.activity.progressDialog = ProgressDialog.show(
                parent.adapter.activity, null,
                "正在修改订单状态...");
        parent.adapter.updateOrderState(order, state);
    }
}
