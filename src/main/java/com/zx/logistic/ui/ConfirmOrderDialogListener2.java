/*
 * Runs when the confirm dialog is accepted. It parses the state code stored under "已确认", shows a
 * progress dialog on the activity and hands the order and code to the adapter, which starts
 * OrderStateTask.
 */
package com.zx.logistic.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.zx.logistic.bean.OrderItemBean;

// 确定订单的确认事件
class ConfirmOrderDialogListener2 implements DialogInterface.OnClickListener {
    final ConfirmOrderClickListener2 parent;
    private final OrderItemBean order;

    ConfirmOrderDialogListener2(final ConfirmOrderClickListener2 parent,final OrderItemBean orderItem) {
        this.parent = parent;
        this.order = orderItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A missing "已确认" entry gives null, and Integer.parseInt throws on null.
        final Integer state = Integer
                .parseInt(parent.adapter.activity.stateMap
                        .get("已确认"));
        // Must be set before updateOrderState, because OrderStateTask calls isShowing on this
        // field when the reply arrives.
        parent.adapter.activity.progressDialog = ProgressDialog.show(
                parent.adapter.activity, null,
                "正在修改订单状态...");
        //将订单orderItem的状态设置成已确认的
        parent.adapter.updateOrderState(order, state);
    }
}
