/*
 * Loads one page of goods search results and merges it into the activity's list. onWork sends the
 * activity's route ids, goods type, publish status, isBidd 1 and page index under inCode 50008,
 * and stores the parsed reply in activity.searchResult. onPrepare reads that field. pageType 0
 * appends the items; any other pageType puts them at the front. pageState ends as 4 when the list
 * is empty, 5 when it has rows, and 3 when there is no reply or a non-200 status. Every branch
 * stops the list's refresh and load-more indicators.
 */
package com.zx.logistic.ui;

import android.content.Context;

import com.zx.logistic.bean.SearchAnswerGoodsBean;
import com.zx.logistic.bean.SearchAnswerGoodsContentItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SearchBidAnswerTask extends NetworkTask {
    final SearchBidAnswerActivity activity;

    private final int pageType;
    private final String goodsType;
    private final String pubStatus;

    SearchBidAnswerTask(SearchBidAnswerActivity activity, Context ctx, int pageType, String goodsType, String pubStatus) {
        super(ctx);
        this.activity = activity;
        this.pageType = pageType;
        this.goodsType = goodsType;
        this.pubStatus = pubStatus;
    }

    @Override
    public void onPrepare() {
        if (activity.searchResult != null) {
            if (activity.searchResult.status == 200) {
                // hasMore is taken from the reply even when the page is empty.
                activity.hasMore = activity.searchResult.getContent().isHasNext();
                // Items are read only when the reported total is above zero.
                if (activity.searchResult.getContent().getTotalNum() > 0) {
                    List<SearchAnswerGoodsContentItemBean> contentItem = activity.searchResult.getContent().getItems();
                    if (pageType == 0) {
                        activity.results.addAll(contentItem);
                    } else {
                        for (SearchAnswerGoodsContentItemBean item : contentItem) {
                            // Each item goes to the front one at a time, so the page ends up
                            // reversed. For example, a, b, c sit before the old rows as c, b, a.
                            activity.results.addFirst(item);
                        }
                    }
                }

                // The state depends on the whole list, not on this page. An empty page added to
                // existing rows still gives 5.
                if (activity.results.size() == 0) {
                    activity.pageState = 4;
                } else {
                    activity.pageState = 5;
                }
                activity.updatePageVisibility();
                activity.listView.stopRefresh();
                activity.listView.stopLoadMore();
                // updateResultState runs only after a successful reply.
                activity.updateResultState();
            } else {
                // A reply with a non-200 status is treated the same way as no reply.
                activity.pageState = 3;
                activity.updatePageVisibility();
                activity.listView.stopRefresh();
                activity.listView.stopLoadMore();
            }
        } else {
            activity.pageState = 3;
            activity.updatePageVisibility();
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
        }
    }

    @Override
    public void onWork() {
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("sourceProvince", activity.sourceProvinceId);
        content.put("sourceRegion", activity.sourceCityId);
        content.put("sourceCounty", activity.sourceCountryId);
        content.put("desProvince", activity.destProvinceId);
        content.put("desRegion", activity.destCityId);
        content.put("desCounty", activity.destCountryId);
        content.put("goodsType", goodsType);
        content.put("pubSts", pubStatus);
        content.put("isBidd", 1); // bid,auction
        // The page index is sent as a string.
        content.put("page", String.valueOf(activity.pageIndex));

        Map<String, Object> json = new HashMap<String, Object>();
        json.put("inCode", "50008");
        json.put("tokenId", AppConfig.apiKey);
        json.put("content", content);
        try {
            String josnBody = HttpManager.postJson(activity, json);
            Logger.verbose("SearchAnswerActivity", "josnBody:" + josnBody);
            activity.searchResult = HttpManager.parseJson(josnBody, SearchAnswerGoodsBean.class);

        } catch (Exception e) {
            // A failed request leaves activity.searchResult as it was.
            e.printStackTrace();
        }
    }
}
