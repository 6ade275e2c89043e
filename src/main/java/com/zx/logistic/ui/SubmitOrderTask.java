/*
 * Submits an order for the goods and car source held by GoodsDetailActivity and reports the
 * outcome. onWork posts interface code 30005 with the car source id, the configured user id and
 * the goods id, then stores the parsed reply in submitOrderBean. onPrepare closes the submit
 * dialog and reads that field.
 */
package com.zx.logistic.ui;

import android.content.Context;

import com.zx.logistic.bean.SubmitOrderBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交订单
 */
class SubmitOrderTask extends NetworkTask {
    SubmitOrderTask(GoodsDetailActivity activity, Context context) {
        super(context);
        this.detailActivity = activity;
    }

    @Override
    public void onPrepare() {
        //关闭进度条
        if (this.detailActivity.submitDialog != null && this.detailActivity.submitDialog.isShowing()) {
            this.detailActivity.submitDialog.dismiss();
        }
        if (this.detailActivity.submitOrderBean != null) {
            // Success needs both status 200 and a message exactly equal to SUCESS; any other reply
            // shows the failure toast, while a null bean shows nothing.
            if (200 == this.detailActivity.submitOrderBean.getStatus() && "SUCESS".equals(this.detailActivity.submitOrderBean.getMessage())) {
                AppUtil.showToast("订单已提交", this.detailActivity);
                return;
            }
            AppUtil.showToast("订单提交失败", this.detailActivity);
        }
    }

    @Override
    public void onWork() {
        Map content = new HashMap();
        content.put("carSourceId", this.detailActivity.carSourceId);
        content.put("userId", AppConfig.userId);
        content.put("goodsId", this.detailActivity.goodsId);
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("inCode", "30005");
        request.put("tokenId", AppConfig.apiKey);
        request.put("content", content);
        try {
            String body = HttpManager.postJson(this.detailActivity, request);
            Logger.verbose("GoodsDetailActivity", "josnBody:" + body);
            // On an exception submitOrderBean is not assigned, so it keeps its previous value.
            this.detailActivity.submitOrderBean = HttpManager.parseJson(body, SubmitOrderBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final GoodsDetailActivity detailActivity;

}
