/*
 * Loads one page of vehicle search results and merges it into the activity's carSourceList. onWork
 * sends the route ids, vehicle length, load and source type, the page number and, while the
 * activity is loading, ownId, all under inCode 50007. It stores the parsed reply in
 * activity.searchAnswer. onPrepare reads that field. pageType 0 appends the items; any other
 * pageType puts them at the front. loadState ends as 4 when the list is empty, 5 when it has rows,
 * and 3 on failure. The adapter is notified only after a successful reply.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.logistic.bean.SearchAnswerBean;
import com.zx.logistic.bean.SearchAnswerContentItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SearchCarsAnswerTask extends NetworkTask {
    final SearchCarsAnswerActivity activity;

    private final int pageType;
    private final String vehicleLength;
    private final String vehicleLoad;
    private final String carSourceType;

    SearchCarsAnswerTask(SearchCarsAnswerActivity activity, Context ctx, int pageType,
                         String vehicleLength, String vehicleLoad, String carSourceType) {
        super(ctx);
        this.activity = activity;
        this.pageType = pageType;
        this.vehicleLength = vehicleLength;
        this.vehicleLoad = vehicleLoad;
        this.carSourceType = carSourceType;
    }

    @Override
    public void onPrepare() {
        // onDestroy drops carSourceList, so a reply that comes after the screen is left is ignored.
        if (activity.carSourceList == null) {
            return;
        }
        if (activity.searchAnswer != null) {
            if (activity.searchAnswer.status == 200) {
                // hasMore comes from the reply even when the page holds no items.
                activity.hasMore = activity.searchAnswer.getContent().isHasNext();
                // Items are read only when the reported total is above zero.
                if (activity.searchAnswer.getContent().getTotalNum() > 0) {
                    List<SearchAnswerContentItemBean> contentItem = activity.searchAnswer.getContent().getItems();
                    if (pageType == 0) {
                        System.out.println(activity.carSourceList);
                        activity.carSourceList.addAll(contentItem);
                    } else {
                        for (SearchAnswerContentItemBean item : contentItem) {
                            // Adding each item to the front reverses the page. For example, a, b,
                            // c come out as c, b, a ahead of the old rows.
                            activity.carSourceList.addFirst(item);
                        }
                    }
                }

                // The state reflects the whole list. An empty page added to existing rows still
                // gives 5.
                if (activity.carSourceList.size() == 0) {
                    activity.loadState = 4;

                } else {
                    activity.loadState = 5;
                }

                activity.updateStateViews();
                activity.listView.stopRefresh();
                activity.listView.stopLoadMore();
                // The adapter is told about the new rows only on success. Failure branches leave
                // the list unchanged.
                activity.carSourceAdapter.notifyDataSetChanged();
            } else {
                activity.loadState = 3;
                activity.updateStateViews();
                activity.listView.stopRefresh();
                activity.listView.stopLoadMore();

                // A non-200 reply also shows the server's message.
                Toast.makeText(activity.getApplicationContext(), activity.searchAnswer.getMessage(),
                               Toast.LENGTH_SHORT).show();
            }
        } else {
            // No parsed reply is treated as a failure, with no message shown.
            activity.loadState = 3;
            activity.updateStateViews();
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
        }
    }

    @Override
    public void onWork() {
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("sourceProvince", activity.startProvinceId);
        content.put("sourceRegion", activity.startCityId);
        content.put("sourceCounty", activity.startCountryId);
        content.put("desProvince", activity.destProvinceId);
        content.put("desRegion", activity.destCityId);
        content.put("desCounty", activity.destCountryId);
        content.put("vehicleLength", vehicleLength);
        content.put("vehicleLoad", vehicleLoad);
        content.put("carSourceType", carSourceType);
        // ownId is sent only while the activity's isLoading flag is set.
        if (activity.isLoading) {
            content.put("ownId", activity.ownId);
        }
        // The page number is sent as a string.
        content.put("page", String.valueOf(activity.pageNo));
        Map<String, Object> json = new HashMap<String, Object>();
        json.put("inCode", "50007");
        json.put("tokenId", AppConfig.apiKey);
        json.put("content", content);
        try {
            String josnBody = HttpManager.postJson(activity, json);
            Logger.verbose("SearchAnswerActivity", "josnBody:" + josnBody);
            activity.searchAnswer = HttpManager.parseJson(josnBody, SearchAnswerBean.class);

        } catch (Exception e) {
            // A failed request leaves activity.searchAnswer as it was.
            e.printStackTrace();
        }
    }

}
