/*
 * Shows a paged list of bid detail items for the goods id passed in the intent, showing exactly
 * one of four layers: loading, error, empty or list. onCreate wires the views, sets the loading
 * state and starts a PayMoneyDetailTask, which is given this activity both as context and as
 * listener. Pull-down and load-more from XListView, and taps on the error layer, start further
 * tasks. pageNum, hasMore, items and pageState are the state these paths share.
 */
package com.zx.logistic.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.zx.logistic.R;
import com.zx.logistic.bean.PayMoneyDetailBean;
import com.zx.logistic.bean.PayMoneyDetailContentItemBean;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.view.definelistview.XListView;
import com.zx.logistic.view.definelistview.XListViewListener;

import java.util.LinkedList;

public class PayMoneyDetailActivity extends BaseTitleActivity implements  XListViewListener{

    private FrameLayout errorPage;

    private FrameLayout loadingPage;

    private FrameLayout emptyPage;

    PayMoneyDetailAdapter adapter;

    XListView listView;

    protected PayMoneyDetailBean detailBean;

    LinkedList<PayMoneyDetailContentItemBean> items = new LinkedList<PayMoneyDetailContentItemBean>();

    int pageNum = 1;

    boolean hasMore = true;

    /**
     * State code read by updateStateViews: 0 or 1 shows the loading layer, 3 the error layer, 4
     * the empty layer and 5 the list; any other value, such as 2, hides all four.
     */
    int pageState = 0;

    String goodsId;

    private void loadData(int loadMode) {
        new PayMoneyDetailTask(this, this, loadMode).execute();
    }


    /**
     * Each layer's visibility is computed on its own, so for states 0 to 5 at most one is visible;
     * hidden layers use INVISIBLE, so they keep their layout space.
     */
    final void updateStateViews() {
        loadingPage.setVisibility((pageState == 0 || pageState == 1) ? View.VISIBLE : View.INVISIBLE);
        errorPage.setVisibility((pageState == 3) ? View.VISIBLE : View.INVISIBLE);
        emptyPage.setVisibility((pageState == 4) ? View.VISIBLE : View.INVISIBLE);
        listView.setVisibility((pageState == 5) ? View.VISIBLE : View.INVISIBLE);
    }

    private void initViews() {
        errorPage = (FrameLayout) findViewById(R.id.pageError);
        loadingPage = (FrameLayout) findViewById(R.id.pageLoading);
        emptyPage = (FrameLayout) findViewById(R.id.pageEmpty);
        listView = (XListView) findViewById(R.id.myXlistview);
        errorPage.setOnClickListener(this);
        // The adapter is created with this activity and set on the list before refresh listening
        // begins, so the first callbacks already have an adapter to notify.
        adapter = new PayMoneyDetailAdapter(this);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnabled(true);
        listView.setPullLoadEnabled(true);
        listView.setRefreshListener(this);


    }


    @Override
    public void onRefresh() {
        // Pull-down reloads the list from page 1; load-more advances pageNum and appends.
        pageNum = 1;
        items.clear();
        // Notifying right after clearing empties the visible list at once, so no stale rows show
        // while page 1 loads.
        adapter.notifyDataSetChanged();
        loadData(0);
    }



    @Override
    public void onLoadMore() {
        // When hasMore is false, no request is sent, so both indicators are stopped here;
        // otherwise the pull animation would keep running.
        if(hasMore){
            pageNum++;
            loadData(0);
        }else{
            AppUtil.showToast("没有了" , this);
            listView.stopRefresh();
            listView.stopLoadMore();
        }

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_left_ll:
            case R.id.btn_left:
                finish();
                break;
            case R.id.pageError:
                // Retrying from the error layer first switches back to the loading layer, so the
                // error layer disappears before the request runs.
                pageState = 1;
                updateStateViews();
                loadData(0);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_moneydetail_activity);
        setHeader(0, this, "出价详情", 0, null);
        findViewById(R.id.btn_left).setOnClickListener(this);

        // goodsId stays null when the intent carries no extras.
        if(getIntent().getExtras() != null){
           goodsId = getIntent().getStringExtra("goodsId");
        }
        initViews();
        pageState = 1;
        updateStateViews();
        loadData(0);
    }
}
