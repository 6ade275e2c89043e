/*
 * Lists the bids on one goods item, identified by the goodsId extra, and submits an order for a
 * chosen bidder. Pages are fetched by LoadBidListTask through loadBids, with pageIndex and hasMore
 * controlling pull-down and load-more. refreshBidList then shows the empty or list panel based on
 * the item count. The order button starts SubmitBidTask only when bidSelected is true.
 */
package com.zx.logistic.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.zx.logistic.R;
import com.zx.logistic.bean.RegistBean;
import com.zx.logistic.bean.SelectBidBean;
import com.zx.logistic.bean.SelectBidContentItemBean;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.Logger;
import com.zx.logistic.view.definelistview.XListView;
import com.zx.logistic.view.definelistview.XListViewListener;

import java.util.ArrayList;
import java.util.LinkedList;

public class SelectBidActivity extends BaseTitleActivity implements XListViewListener {

    XListView listView;
    BidListAdapter bidAdapter;
    SelectBidBean bidBean;
    ArrayList<String> selectedBidders;
    String goodsId;

    RegistBean registBean;
    private FrameLayout emptyLayout, errorLayout, loadingLayout;
    String bidCarId;
    String bidGoodsId;
    long selectedCarSourceId;
    long selectedGoodsId;
    /**
     * Pages start at 1. Load-more increments it before requesting; pull-down resets it to 1.
     */
    int pageIndex = 1;
    boolean hasMore = true;
    LinkedList<SelectBidContentItemBean> bidItems = new LinkedList<SelectBidContentItemBean>();
    int viewState = 0;  //页面状态：0初始，1加载中，3加载失败, 4： 空列表，5显示列表
    ImageView generateOrderImage;    //生成订单按钮
    long serialVersionUID = 1141219125447383L;

    /**
     * loadMode is passed to the task unchanged; every call in this class passes 0.
     */
    private void loadBids(int loadMode) {
        new LoadBidListTask(this, this, loadMode).execute();
    }

    final void updateVisibility() {
        loadingLayout.setVisibility((viewState == 0) || (viewState == 1) ? View.VISIBLE : View.INVISIBLE);
        errorLayout.setVisibility(viewState == 3 ? View.VISIBLE : View.INVISIBLE);
        emptyLayout.setVisibility(viewState == 4 ? View.VISIBLE : View.INVISIBLE);
        listView.setVisibility(viewState == 5 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The panel is chosen by item count before the adapter redraws: 3 items gives state 5 (list),
     * and none gives 4 (empty).
     */
    final void refreshBidList() {
        if (bidItems.size() > 0) {
            viewState = 5;
        } else {
            viewState = 4;
        }
        updateVisibility();
        bidAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        errorLayout = (FrameLayout) findViewById(R.id.pageError);
        loadingLayout = (FrameLayout) findViewById(R.id.pageLoading);
        emptyLayout = (FrameLayout) findViewById(R.id.pageEmpty);
        listView = (XListView) findViewById(R.id.myXlistview);
        generateOrderImage = (ImageView) findViewById(R.id.generationOrderIV);

        // The adapter and listeners are set up here, before onCreate starts the first load.
        bidAdapter = new BidListAdapter(SelectBidActivity.this);

        listView.setAdapter(bidAdapter);
        listView.setPullRefreshEnabled(true);
        listView.setPullLoadEnabled(true);
        listView.setRefreshListener(this);


        generateOrderImage.setOnClickListener(this);
        errorLayout.setOnClickListener(this);

        selectedBidders = new ArrayList<String>(); //初始化选中竞价人数组
    }

    private void generateOrder() {
        new SubmitBidTask(SelectBidActivity.this, SelectBidActivity.this).execute();
    }


    /**
     * Pull-down reloads the list from page 1. onLoadMore advances pageIndex and appends.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Clearing before the request keeps old rows from mixing with the new page 1.
        bidItems.clear();
        bidAdapter.notifyDataSetChanged();
        loadBids(0);
    }

    @Override
    public void onLoadMore() {
        // When there are no more pages no task runs, so both list indicators are stopped here.
        if (hasMore) {
            pageIndex++;
            loadBids(0);
        } else {
            AppUtil.showToast("没有了", SelectBidActivity.this);
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }


    /**
     * Controls whether the order button submits; it starts false.
     */
    boolean bidSelected = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
            case R.id.btn_left_ll:
                finish();
                break;

            case R.id.generationOrderIV:
                // The order is submitted only once a bidder has been marked as selected; otherwise
                // a toast asks the user to choose one.
                if (bidSelected) {
                    generateOrder();
                } else {
                    Toast.makeText(getApplicationContext(), "请选择竞价人", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.pageError:
                // Retry shows the loading panel and reloads, keeping pageIndex and bidItems
                // unchanged.
                viewState = 1;
                updateVisibility();
                loadBids(0);
                break;

            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bid);
        setHeader(0, this, "选择竞价人", 0, null);

        //获取页面获得的信息
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            // goodsId stays null when the activity is started without extras.
            goodsId = bd.getString("goodsId");
            Logger.debug("SelectBidActivity", "goodsId+++++++++++" + goodsId);
        }
        initViews();
        // Runs after initViews so that the adapter and panels exist before the first load.
        loadBids(0);
    }


}
