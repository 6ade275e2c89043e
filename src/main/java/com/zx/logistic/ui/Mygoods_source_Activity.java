/*
 * Shows a paged goods-source list with pull-to-refresh and load-more, and lets the user narrow it
 * by publish state and by how recently items were published. Loaded items are kept in allItems,
 * while displayedItems holds the filtered subset; filterItem decides for each item whether it goes
 * into displayedItems. Both pick dialogs send their cancel and confirm taps back to onClick, which
 * stores the chosen value in stateFilter or typeFilter and rebuilds displayedItems from allItems
 * through applyFilter. viewState, applied by updateViewState, picks which of the loading, error,
 * empty and list layouts is visible.
 */
package com.zx.logistic.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zx.logistic.bean.MyGoodsBean;
import com.zx.logistic.bean.MyGoodsSourceItemBean;
import com.zx.logistic.cache.CityDataDbUtil;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.view.address.picker.DateNumberPicker;
import com.zx.logistic.view.address.picker.GoodsPublishStatesPicker;
import com.zx.logistic.view.definelistview.XListView;
import com.zx.logistic.view.definelistview.XListViewListener;
import com.zx.logistic.view.dialog.CityPickDialog;
import com.zx.logistic.view.dialog.DialogHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 我的货源页面
 */
public class Mygoods_source_Activity extends BaseTitleActivity
    implements AdapterView.OnItemClickListener, XListViewListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zx.logistic.R.layout.activity_mygoods_source);

        setHeader(0, this, "我的货源", 0, null);
        cacheManager = CityDataDbUtil.getInstance(this);

        // The province and city id maps are read once here from the local city cache; they are
        // package-visible, so other classes in this package can read them.
        provinceIdMap = cacheManager.queryProvinceIds();
        cityIdMap = cacheManager.queryCityIds();
        // Maps the day-range labels to a maximum age in days; confirm_type looks maxDays up here,
        // so 一周内 gives 7 and an item published 8 days ago is filtered out.
        dayRangeMap = new HashMap<String, Integer>();
        dayRangeMap.put("两天内", 2);
        dayRangeMap.put("一周内", 7);
        dayRangeMap.put("两周内", 14);
        dayRangeMap.put("三周内", 21);
        dayRangeMap.put("一个月内", 31);

        initViews();
        allSourceLayout.setOnClickListener(this);
        typeFilterLayout.setOnClickListener(this);
        stateFilterLayout.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        provinceIdMap = null;
        cityIdMap = null;
        displayedItems = null;
        allItems = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Every return to the page starts over from page 1 with both lists emptied, so nothing
        // from the previous visit stays in either list.
        displayedItems.clear();
        allItems.clear();
        pageIndex = 1;
        loadList(0);
        super.onResume();
    }

    private void initViews() {
        errorLayout = (FrameLayout)findViewById(com.zx.logistic.R.id.pageError);
        loadingLayout = (FrameLayout)findViewById(com.zx.logistic.R.id.pageLoading);
        emptyLayout = (FrameLayout)findViewById(com.zx.logistic.R.id.pageEmpty);
        listView = (XListView)findViewById(com.zx.logistic.R.id.myXlistview);
        allSourceLayout = (RelativeLayout)findViewById(com.zx.logistic.R.id.goodsAllSourceRL);
        typeFilterLayout = (RelativeLayout)findViewById(com.zx.logistic.R.id.rl_mygoods_source_down1);
        stateFilterLayout = (RelativeLayout)findViewById(com.zx.logistic.R.id.rl_mygoods_source_down2);
        stateText = (TextView)findViewById(com.zx.logistic.R.id.tv_mygoods_source_publish_state);
        typeText = (TextView)findViewById(com.zx.logistic.R.id.tv_mygoods_source_type);
        adapter = new MyGoodsSourceAdapter(this);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnabled(true);
        listView.setPullLoadEnabled(true);
        listView.setRefreshListener(this);
        listView.setOnItemClickListener(this);
        errorLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.zx.logistic.R.id.btn_left_ll:
            case com.zx.logistic.R.id.btn_left:
                finish();
                break;
            case com.zx.logistic.R.id.rl_mygoods_source_down1:
                // The dialog is kept in a field so the cancel and confirm cases below can dismiss
                // it; bindTypeDialog must run here first, because confirm_type reads typePicker,
                // which that method sets.
                typeDialog = DialogHelper.showDialog(this, com.zx.logistic.R.layout.goods_type_pick_dialog);
                bindTypeDialog(typeDialog);
                break;
            case com.zx.logistic.R.id.rl_mygoods_source_down2:
                statusDialog = DialogHelper.showDialog(this, com.zx.logistic.R.layout.goods_publish_status_pick_dialog);
                bindStateDialog(statusDialog);
                break;
            case com.zx.logistic.R.id.goodsAllSourceRL:
                // Shows every loaded item again without clearing stateFilter or typeFilter, so the
                // labels keep their text and the next confirm in either dialog reapplies both
                // filters.
                displayedItems.clear();
                displayedItems.addAll(allItems);
                refreshList();
                adapter.notifyDataSetChanged();
                break;
            case com.zx.logistic.R.id.cancel_state:
                statusDialog.dismiss();
                break;
            case com.zx.logistic.R.id.confirm_state:
                // The new state is combined with the stored day-range filter, so the two filters
                // narrow together rather than replace each other.
                stateFilter = statesPicker.getSelectedValue();
                applyFilter(stateFilter, typeFilter);
                stateText.setText(stateFilter);
                statusDialog.dismiss();
                break;
            case com.zx.logistic.R.id.cancel_type:
                typeDialog.dismiss();
                break;
            case com.zx.logistic.R.id.confirm_type:
                typeFilter = typePicker.getSelectedDate();
                // maxDays must be set before applyFilter, since filterItem compares item ages
                // against it.
                maxDays = dayRangeMap.get(typeFilter);
                applyFilter(stateFilter, typeFilter);
                typeText.setText(typeFilter);
                typeDialog.dismiss();
                break;
            case com.zx.logistic.R.id.pageError:
                // Tapping the error page switches to the loading layout (state 1) and retries with
                // the current pageIndex.
                viewState = 1;
                updateViewState();
                loadList(0);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {
        // Pull-down reloads from page 1, like returning to the page.
        this.displayedItems.clear();
        this.allItems.clear();
        this.adapter.notifyDataSetChanged();
        this.pageIndex = 1;
        loadList(0);
    }

    @Override
    public void onLoadMore() {
        // When hasMore is false, no request is made, and the list's refresh and load-more
        // indicators are stopped so the pull that triggered this call is ended.
        if (this.hasMore) {
            this.pageIndex += 1;
            loadList(0);
        } else {
            AppUtil.showToast("没有了", this);
            this.listView.stopRefresh();
            this.listView.stopLoadMore();
        }
    }

    private void loadList(int mode) {
        // The mode value is handed to MyGoodsSourceListTask; every call in this class passes 0.
        new MyGoodsSourceListTask(this, this, mode).execute();
    }

    /**
     * @param state 1 adds the item to the front of the list, any other value to the end
     */
    private void addItem(int state, MyGoodsSourceItemBean bean) {
        if (state == 1) {
            displayedItems.addFirst(bean);
        } else {
            displayedItems.addLast(bean);
        }
    }

    /**
     * Adds bean to displayedItems when it passes both filters; an empty string turns a filter off,
     * and 全部 matches every state. For example, with state 运输中 and dayRange 一周内 (maxDays 7), an
     * item with pubSts 运输中 published 3 days ago is added. One published 9 days ago, or one in
     * state 洽谈中, is not. addState chooses front or back placement through addItem.
     */
    final void filterItem(MyGoodsSourceItemBean bean, String state, String dayRange, int addState) {
        // The age below is computed from getPubDate() parsed with this pattern; an empty or
        // unreadable date counts as old, so only a day-range filter leaves the item out.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date pubDate = null;
        String pubDateText = bean.getPubDate();
        try {
            pubDate = format.parse(pubDateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long pubTime = pubDate == null ? 0L : pubDate.getTime();
        // Age is in whole days, truncated: 47 hours ago gives 1. The check days <= maxDays
        // therefore keeps an item published up to just under maxDays + 1 days ago.
        int days = (int) ((System.currentTimeMillis() - pubTime) / 1000L / 60L / 60L / 24L);
        if ("".equals(state) && "".equals(dayRange)) {
            addItem(addState, bean);
        } else if ((!"".equals(state)) && ("".equals(dayRange))) {
            if ("全部".equals(state)) {
                addItem(addState, bean);
            } else if (bean.getPubSts().equals(state)) {
                addItem(addState, bean);
            }
        } else if (("".equals(state)) && (!"".equals(dayRange))) {
            if (days <= this.maxDays) {
                addItem(addState, bean);
            }
        } else if ((!"".equals(state)) && (!"".equals(dayRange))) {
            if (("全部".equals(state)) && (days <= this.maxDays)) {
                addItem(addState, bean);
            } else if ((bean.getPubSts().equals(state)) && (days <= this.maxDays)) {
                addItem(addState, bean);
            }
        }
    }

    private void bindStateDialog(CityPickDialog dialog) {
        View contentView = dialog.getContentView();
        TextView cancelText = (TextView) contentView.findViewById(com.zx.logistic.R.id.cancel_state);
        TextView confirmText = (TextView) contentView.findViewById(com.zx.logistic.R.id.confirm_state);
        // statesPicker is replaced each time the dialog opens, so confirm_state reads the picker
        // of the dialog now showing.
        this.statesPicker = (GoodsPublishStatesPicker) contentView.findViewById(com.zx.logistic.R.id.goodsPublishStatus);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    private void applyFilter(String stateStr, String dayRangeStr) {
        displayedItems.clear();
        Iterator<MyGoodsSourceItemBean> iterator = allItems.iterator();
        while(iterator.hasNext()){
            MyGoodsSourceItemBean item=iterator.next();
            // -1 places each passing item at the end, so displayedItems keeps allItems' order.
            filterItem(item,stateStr,dayRangeStr,-1);
        }
        refreshList();
    }

    private void bindTypeDialog(CityPickDialog dialog) {
        View contentView = dialog.getContentView();
        TextView cancelText = (TextView) contentView.findViewById(com.zx.logistic.R.id.cancel_type);
        TextView confirmText = (TextView) contentView.findViewById(com.zx.logistic.R.id.confirm_type);
        this.typePicker = (DateNumberPicker) contentView.findViewById(com.zx.logistic.R.id.goodsType);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    final void updateViewState() {
        // States 0, 1, 3, 4 and 5 each show exactly one layout; any other value hides all four.
        this.loadingLayout.setVisibility((this.viewState == 0 || this.viewState == 1) ? View.VISIBLE : View.INVISIBLE);
        this.errorLayout.setVisibility(this.viewState == 3 ? View.VISIBLE : View.INVISIBLE);
        this.emptyLayout.setVisibility(this.viewState == 4 ? View.VISIBLE : View.INVISIBLE);
        this.listView.setVisibility(this.viewState == 5 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Picks the list or the empty page from displayedItems' size, then redraws; it is called after
     * displayedItems is rebuilt.
     */
    final void refreshList() {
        if (this.displayedItems.size() > 0) {
            this.viewState = 5;
        } else {
            this.viewState = 4;
        }
        updateViewState();
        this.adapter.notifyDataSetChanged();
    }

    private GoodsPublishStatesPicker statesPicker;
    private TextView typeText;
    private TextView stateText;
    private FrameLayout loadingLayout;
    private FrameLayout emptyLayout;
    private RelativeLayout allSourceLayout;
    private RelativeLayout typeFilterLayout;
    private RelativeLayout stateFilterLayout;
    private CityPickDialog statusDialog;
    private CityPickDialog typeDialog;
    private DateNumberPicker typePicker;
    private CityDataDbUtil cacheManager;
    private FrameLayout errorLayout;
    HashMap<String, String> cityIdMap;
    private HashMap<String, Integer> dayRangeMap;
    private MyGoodsSourceAdapter adapter;
    XListView listView;
    HashMap<String, String> provinceIdMap;
    /**
     * Set only by confirm_type. Before any day range is chosen it is 0, but applyFilter then
     * passes an empty typeFilter, so filterItem does not compare against it.
     */
    private int maxDays;
    MyGoodsBean goodsBean;
    /**
     * Starts at 1 and is reset to 1 on resume and on refresh; onLoadMore advances it only while
     * hasMore is true.
     */
    int pageIndex = 1;
    boolean hasMore = true;
    /**
     * displayedItems is the filtered view; allItems keeps the unfiltered items that applyFilter
     * and the all-sources tap copy from.
     */
    LinkedList<MyGoodsSourceItemBean> displayedItems = new LinkedList<MyGoodsSourceItemBean>();
    LinkedList<MyGoodsSourceItemBean> allItems = new LinkedList<MyGoodsSourceItemBean>();
    String typeFilter = "";
    String stateFilter = "";
    String[] stateNames = {"求车中", "洽谈中", "运输中", "已到达", "已完成"};
    // 0 and 1 show the loading page, 3 the error page, 4 the empty page, 5 the list
    int viewState = 0;
}
