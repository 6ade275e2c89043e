/*
 * Fetches the bidding summary for the goods shown by GoodsDetailActivity and writes it back into
 * that activity. onWork posts a request with interface code 50006 and the goods id, then stores
 * the parsed reply in the activity's goodsBiddBean. onPrepare reads that same field to fill
 * biddItems and the lowest-price and bid-count labels, or to show a toast. The two methods share
 * state only through the activity, so onPrepare relies on onWork having run first.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.logistic.bean.GoodsBiddBean;
import com.zx.logistic.bean.GoodsBiddContentItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

class LoadBiddingTask extends NetworkTask {
    final GoodsDetailActivity detailActivity;

    LoadBiddingTask(GoodsDetailActivity activity, Context context) {
        super(context);
        this.detailActivity = activity;
    }

    /**
     * Replaces biddItems with the returned bid items and shows the lowest price and bid count from
     * the first item. The returned item list must not be empty for get(0).
     */
    @Override
    public void onPrepare() {
        // A null bean means no reply was parsed; a non-200 status shows the server's message and
        // leaves the list and labels untouched.
        if (this.detailActivity.goodsBiddBean != null) {
            if (this.detailActivity.goodsBiddBean.status != 200) {
                Toast.makeText(this.detailActivity.getApplicationContext(), this.detailActivity.goodsBiddBean.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                // The summary of the previous opening is dropped, so get(0) is this reply's.
                this.detailActivity.biddItems.clear();
                this.detailActivity.biddItems.addAll(this.detailActivity.goodsBiddBean.getContent().getItems());
                GoodsBiddContentItemBean firstItem = this.detailActivity.biddItems.get(0);
                this.detailActivity.lowestMoneyTV.setText(firstItem.getBiddLowestPrice() + "元");
                this.detailActivity.paysCountTV.setText(firstItem.getCount() + "次");
            }
        } else {
            AppUtil.showToast("请求失败", this.detailActivity);
        }
    }

    @Override
    public void onWork() {
        Map content = new HashMap();
        content.put("biddGoodsId", this.detailActivity.goodsId);
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("inCode", "50006");
        request.put("tokenId", AppConfig.apiKey);
        request.put("content", content);
        // If posting or parsing throws, the exception is only printed and goodsBiddBean keeps
        // whatever value it held before, which onPrepare then reads.
        try {
            String body = HttpManager.postJson(this.detailActivity, request);
            Logger.verbose("GoodsDetailActivity", "josnBody:" + body);
            this.detailActivity.goodsBiddBean = HttpManager.parseJson(body, GoodsBiddBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
