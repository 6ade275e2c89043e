/*
 * Shows a paged list of goods sources filtered by route, goods type, publish status and bidding,
 * and opens a goods detail screen for a tapped row. Launch extras choose between car-source
 * matching, which hides the address bar and fixes the route, and home-screen entry, which fills
 * the address labels and names. Dialog pickers set names and picker positions; the search button
 * resolves the names into area ids. Every search, filter confirm, retry or pull-down resets to
 * page 1 before loadGoods starts a SearchGoodsAnswerTask. viewState decides through
 * updateVisibility which of the loading, error, empty and list panels is shown.
 */
package com.zx.logistic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.bean.SearchAnswerGoodsBean;
import com.zx.logistic.bean.SearchAnswerGoodsContentItemBean;
import com.zx.logistic.util.AddressIdResolver;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.GoodsPubStatusParser;
import com.zx.logistic.util.GoodsTypeParser;
import com.zx.logistic.util.Logger;
import com.zx.logistic.view.address.picker.CityPicker;
import com.zx.logistic.view.address.picker.GoodsIsBiddPicker;
import com.zx.logistic.view.address.picker.GoodsPublishStatesPicker;
import com.zx.logistic.view.address.picker.GoodsTypePicker;
import com.zx.logistic.view.definelistview.XListView;
import com.zx.logistic.view.definelistview.XListViewListener;
import com.zx.logistic.view.dialog.CityPickDialog;
import com.zx.logistic.view.dialog.DialogHelper;

import java.util.LinkedList;

import org.apache.commons.lang3.StringUtils;

/**
 * 桌面搜索货源查询货源列表
 */
public class SearchGoodsAnswerActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener, XListViewListener {

    private LinearLayout searchAddressLayout, goodsTypeLayout, goodsStateLayout, goodsBiddLayout;
    private TextView goodsTypeText, goodsStateText, goodsBiddText;
    /**
     * Each dialog field is replaced whenever its row is tapped, and the matching cancel and
     * confirm cases dismiss whichever instance is stored at that moment.
     */
    private CityPickDialog goodsTypeDialog;
    private GoodsTypePicker goodsTypePicker;
    private String goodsTypeName;
    private CityPickDialog goodsStateDialog;
    private GoodsPublishStatesPicker goodsStatePicker;
    private String goodsStateName;
    SearchGoodsAnswerAdapter adapter;
    /**
     * Picker positions, not area ids: they preselect the source picker when it is next opened, and
     * the swap button exchanges them with the destination ones.
     */
    private int sourcePickProvinceCode;
    private int sourcePickCityCode;
    private int sourcePickCountryCode;
    private String sourceCityStr; // 获取取货地，当前城市  
    private int destPickProvinceCode;
    private int destPickCityCode;
    private int destPickCountryCode;
    private String destCityStr;//获取到达地，当前城市  

    /**
     * Province and county names come from the picker or the intent; the search button turns them
     * into ids through areaCodeHelper.
     */
    private String sourceProvinceStr;
    private String sourceCountryStr;
    private String destProvinceStr;
    private String destCountryStr;

    /**
     * City text from the last confirmed picker, handed back to the picker as its default
     * selection.
     */
    private String sourcePickAddress;
    private String destPickAddress;
    private CityPickDialog goodsBiddDialog;
    private GoodsIsBiddPicker goodsBiddPicker;
    private String biddStateName;
    /**
     * 1 for bidding and 0 for non-bidding; the int default of 0 matches the value sent by the
     * first load in onCreate.
     */
    private int biddFlag;

    /**
     * Set only in car-source matching mode; item clicks then forward carSourceId to the detail
     * screen.
     */
    private boolean fromMyCarSource = false;
    private String carSourceId;
    SearchAnswerGoodsBean res;
    XListView listView;
    private TextView tv_sourceAddress, tv_destAddress;
    private CityPickDialog sourceDialog, destDialog;
    private CityPicker destCityPicker, sourceCityPicker;
    private String sourceAddress, destAddress;
    private FrameLayout errorLayout, loadingLayout, emptyLayout;


    /**
     * Area ids resolved from the name fields; each stays 0 until handleIntentExtras or a search
     * assigns it.
     */
    int sourceProvinceCode;
    int sourceCityCode;
    int sourceCountryCode;
    int destProvinceCode;
    int destCityCode;
    int destCountryCode;
    LinkedList<SearchAnswerGoodsContentItemBean> items = new LinkedList<SearchAnswerGoodsContentItemBean>();
    /**
     * Pages start at 1. It is reset to 1 on every new search, filter change or pull-down, and
     * incremented before each load-more request.
     */
    int pageIndex = 1;
    boolean hasMore = true;
    /**
     * These helpers are built in field initialisers with the activity as context, so they exist
     * before onCreate runs.
     */
    AddressIdResolver areaCodeHelper = new AddressIdResolver(this);
    GoodsTypeParser goodsTypeHelper = new GoodsTypeParser(this);
    GoodsPubStatusParser goodsPublishStateHelper = new GoodsPubStatusParser(this);
    /**
     * No panel is tied to 2, so that value would hide all four panels.
     */
    int viewState = 0;  //页面状态：0初始，1加载中，3加载失败, 4： 空列表，5显示列表
    /**
     * Empty strings are the no-filter values. The confirm handlers store parser results converted
     * to strings.
     */
    private String goodsTypeCode = "";
    private String publishStateCode = "";
    String ownId = "";

    /**
     * loadMode 0 appends the page (a fresh first page after state is reset, or the next page), and
     * 1 puts it in front. Filters are passed as arguments, so callers must hand in the current field
     * values.
     */
    private void loadGoods(int loadMode, String goodsTypeCode, String publishStateCode, int biddFlag) {
        // A new task is started on every call, and the filter values are copied in at that moment,
        // so later field changes do not alter a request that has already started.
        new SearchGoodsAnswerTask(this, this, loadMode, goodsTypeCode, publishStateCode, biddFlag).execute();
    }

    /**
     * 是否可以出价
     */
    private void initBiddDialog(CityPickDialog dialog) {
        View v = dialog.getContentView();
        TextView cancel = (TextView) v.findViewById(R.id.goodsBiddCancel);
        TextView confirm = (TextView) v.findViewById(R.id.goodsBiddConfirm);
        goodsBiddPicker = (GoodsIsBiddPicker) v.findViewById(R.id.goodsIsBiddPicker);
        // Registering the activity as listener sends the dialog buttons into onClick, where the
        // goodsBiddCancel and goodsBiddConfirm cases handle them.
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }


    /**
     * 货源发布状态
     */
    private void initPubStateDialog(CityPickDialog dialog) {
        View v = dialog.getContentView();
        TextView cancel = (TextView) v.findViewById(R.id.goodsPubStateCancel);
        TextView confirm = (TextView) v.findViewById(R.id.goodsPubStateConfirm);
        goodsStatePicker = (GoodsPublishStatesPicker) v.findViewById(R.id.goodsPubStatePicker);
        // Both dialog buttons are handled in onClick under goodsPubStateCancel and
        // goodsPubStateConfirm.
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }


    /**
     * 货物类型
     */
    private void initGoodsTypeDialog(CityPickDialog dialog) {
        View v = dialog.getContentView();
        TextView cancel = (TextView) v.findViewById(R.id.goodsTypeCancel);
        TextView confirm = (TextView) v.findViewById(R.id.goodsTypeConfirm);
        goodsTypePicker = (GoodsTypePicker) v.findViewById(R.id.goodsTypePicker);
        // Both dialog buttons are handled in onClick under goodsTypeCancel and goodsTypeConfirm.
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

    }


    /**
     * 目的地
     */
    private void initDestCityDialog(CityPickDialog dialog) {
        View v = dialog.getContentView();
        TextView cancel = (TextView) v.findViewById(R.id.destCancel);
        TextView confirm = (TextView) v.findViewById(R.id.destConfirm);
        destCityPicker = (CityPicker) v.findViewById(R.id.destCityPicker);
        // Preselects the last confirmed destination. Before any confirm, the positions are 0 and
        // the address is null.
        destCityPicker.setDefaults(destPickProvinceCode,
                destPickCityCode, destPickCountryCode, destPickAddress);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }


    /**
     * 始发地
     */
    private void initSourceCityDialog(CityPickDialog dialog) {
        View v = dialog.getContentView();
        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        TextView confirm = (TextView) v.findViewById(R.id.confirm);
        sourceCityPicker = (CityPicker) v.findViewById(R.id.citypicker);
        // Preselects the last confirmed origin so that reopening the dialog starts on the previous
        // choice.
        sourceCityPicker.setDefaults(sourcePickProvinceCode, sourcePickCityCode, sourcePickCountryCode, sourcePickAddress);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    /**
     * Must run before handleIntentExtras, which writes to the address labels and may hide
     * searchAddressLayout.
     */
    private void initViews() {

        tv_destAddress = (TextView) findViewById(R.id.searchGoods_destAddressTV);
        tv_sourceAddress = (TextView) findViewById(R.id.searchGoods_sourceAddressTV);
        tv_destAddress.setOnClickListener(this);
        tv_sourceAddress.setOnClickListener(this);
        findViewById(R.id.img_search).setOnClickListener(this);
        findViewById(R.id.iv_changeAddress).setOnClickListener(this);

        errorLayout = (FrameLayout) findViewById(R.id.pageError);
        loadingLayout = (FrameLayout) findViewById(R.id.pageLoading);
        emptyLayout = (FrameLayout) findViewById(R.id.pageEmpty);
        listView = (XListView) findViewById(R.id.myXlistview);
        // Tapping the error panel reaches the pageError retry case in onClick.
        errorLayout.setOnClickListener(this);


        searchAddressLayout = (LinearLayout) findViewById(R.id.searchAddressLL);

        goodsTypeLayout = (LinearLayout) findViewById(R.id.searchGoodsTypeLL);
        goodsStateLayout = (LinearLayout) findViewById(R.id.searchGoodsStateLL);
        goodsBiddLayout = (LinearLayout) findViewById(R.id.searchGoodsBiddLL);
        goodsTypeText = (TextView) findViewById(R.id.tv_searchGoodsType);
        goodsStateText = (TextView) findViewById(R.id.tv_searchGoodsState);
        goodsBiddText = (TextView) findViewById(R.id.tv_searchGoodsIsBidd);
        goodsTypeLayout.setOnClickListener(this);
        goodsStateLayout.setOnClickListener(this);
        goodsBiddLayout.setOnClickListener(this);

        adapter = new SearchGoodsAnswerAdapter(this);
        listView.setAdapter(adapter);
        // Pulling in either direction calls back into onRefresh or onLoadMore on this activity.
        listView.setPullRefreshEnabled(true);
        listView.setPullLoadEnabled(true);
        listView.setRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * Swaps picker positions and city text so that each picker reopens on the other side's last
     * choice. For example, source (2,5,0) and dest (7,1,3) become source (7,1,3) and dest (2,5,0).
     */
    private void swapPickCodes() {//position index val
        int tempProvinceIndex = sourcePickProvinceCode;
        int tempCityIndex = sourcePickCityCode;
        int tempCountyIndex = sourcePickCountryCode;
        String tempAddress = sourcePickAddress;





        sourcePickProvinceCode = destPickProvinceCode;
        sourcePickCityCode = destPickCityCode;
        sourcePickCountryCode = destPickCountryCode;
        sourcePickAddress = destPickAddress;

        destPickProvinceCode = tempProvinceIndex;
        destPickCityCode = tempCityIndex;
        destPickCountryCode = tempCountyIndex;
        destPickAddress = tempAddress;
    }

    /**
     * Swaps only the names. Ids are recomputed from these names when search is pressed, so the
     * reversed route takes effect on the next search.
     */
    private void swapCityStrings() { //name index val
        String tempProvinceStr = sourceProvinceStr;
        String tempCityStr = sourceCityStr;
        String tempCountyStr = sourceCountryStr;

        sourceProvinceStr = destProvinceStr;
        sourceCityStr = destCityStr;
        sourceCountryStr = destCountryStr;

        destProvinceStr = tempProvinceStr;
        destCityStr = tempCityStr;
        destCountryStr = tempCountyStr;
    }

    final void updateVisibility() {
        // For states 0, 1, 3, 4 and 5 exactly one panel is visible, and the loading panel covers
        // both the initial state and a load in progress.
        loadingLayout.setVisibility((viewState == 0) || (viewState == 1) ? View.VISIBLE : View.INVISIBLE);
        errorLayout.setVisibility(viewState == 3 ? View.VISIBLE : View.INVISIBLE);
        emptyLayout.setVisibility(viewState == 4 ? View.VISIBLE : View.INVISIBLE);
        listView.setVisibility(viewState == 5 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Reads launch extras in one of two modes: car-source matching when CARSTATU equals
     * "CARSTATU", or home-screen entry when CARSTATU is absent and TIPSTATU is "isFromIndex".
     */
    private void handleIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getString("CARSTATU") != null) { //用于区分车货匹配使用的列表，和货源列表同一个activity类

                if (bundle.getString("CARSTATU").equals("CARSTATU")) {
                    // The car source fixes the route, so the address bar is hidden and only
                    // province and city ids are set.
                    searchAddressLayout.setVisibility(View.GONE);

                    //车
                    fromMyCarSource = true;
                    //起运省份
                    String startProvince = bundle.getString("startProvince");
                    //起运城市
                    String startCity = bundle.getString("startCity");
                    //目的地省份
                    String desProvince = bundle.getString("desProvince");
                    //目的地城市
                    String desCity = bundle.getString("desCity");
                    carSourceId = bundle.getString("carSourceId");
                    Logger.debug("SearchAnswerActivity", startProvince + "-------------" + startCity + "-----------" + desProvince + "-----------------" + desCity);
                    // This branch builds its own resolver instead of using the areaCodeHelper
                    // field.
                    AddressIdResolver areaCodeHelper = new AddressIdResolver(SearchGoodsAnswerActivity.this);
                    // An empty name is skipped and leaves that id at 0.
                    if (!"".equals(startProvince)) {
                        sourceProvinceCode = areaCodeHelper.getProvinceId(startProvince);
                    }
                    if (!"".equals(startCity)) {
                        sourceCityCode = areaCodeHelper.getCityId(startCity);
                    }
                    if (!"".equals(desProvince)) {
                        destProvinceCode = areaCodeHelper.getProvinceId(desProvince);
                    }
                    if (!"".equals(desCity)) {
                        destCityCode = areaCodeHelper.getCityId(desCity);
                    }
                }
            } else if (bundle.getString("TIPSTATU").equals("isFromIndex")) { //从首页进入

                String sourceAddress = bundle.getString("sourceAddress");
                String destAddress = bundle.getString("destAddress");

                // Labels are shown exactly as passed. The names below are stored separately so
                // that a later swap or search can resolve them again.
                tv_sourceAddress.setText(sourceAddress);
                tv_destAddress.setText(destAddress);

                sourceProvinceStr = bundle.getString("sourceProvinceStr");
                sourceCityStr = bundle.getString("sourceCityStr");
                sourceCountryStr = bundle.getString("sourceCountryStr");

                destProvinceStr = bundle.getString("destProvinceStr");
                destCityStr = bundle.getString("destCityStr");
                destCountryStr = bundle.getString("destCountryStr");

                // The ids are resolved at once, before onCreate starts the first load.
                sourceProvinceCode = areaCodeHelper.getProvinceId(sourceProvinceStr);
                sourceCityCode = areaCodeHelper.getCityId(sourceCityStr);
                sourceCountryCode = areaCodeHelper.getDistrictId(sourceCountryStr);

                destProvinceCode = areaCodeHelper.getProvinceId(destProvinceStr);
                destCityCode = areaCodeHelper.getCityId(destCityStr);
                destCountryCode = areaCodeHelper.getDistrictId(destCountryStr);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-down reloads the list from page 1; load-more advances pageIndex and appends.
        pageIndex = 1;
        // Clearing and notifying before the request empties the visible list; viewState is left as
        // it is, unlike in the search and filter paths.
        items.clear();
        adapter.notifyDataSetChanged();
        loadGoods(0, goodsTypeCode, publishStateCode, biddFlag);
    }

    @Override
    public void onLoadMore() {
        // When there are no more pages no task runs, so both list indicators are stopped here
        // directly.
        if (hasMore) {
            pageIndex++;
            loadGoods(0, goodsTypeCode, publishStateCode, biddFlag);
        } else {
            AppUtil.showToast("没有了", SearchGoodsAnswerActivity.this);
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        // A single handler serves the activity's views and the buttons inside every dialog,
        // because each init*Dialog method registers this activity.
        switch (v.getId()) {

            case R.id.btn_left_ll:
            case R.id.btn_left:
                finish();
                break;

            case R.id.iv_changeAddress:
                sourceAddress = tv_sourceAddress.getText().toString();
                destAddress = tv_destAddress.getText().toString();
                // Placeholder text means that side was never picked, so no swap happens. This case
                // compares untrimmed text, while the search case trims first.
                if (("始发地".equals(sourceAddress)) || ("目的地").equals(destAddress)) {
                    //do nothing;
                } else {
                    // The labels, stored names and picker positions are swapped together; no
                    // request is sent until search is tapped.
                    tv_destAddress.setText(sourceAddress);
                    tv_sourceAddress.setText(destAddress);
                    swapCityStrings();
                    swapPickCodes();
                }
                break;

            case R.id.img_search:
                sourceAddress = tv_sourceAddress.getText().toString().trim();
                destAddress = tv_destAddress.getText().toString().trim();

                if (("始发地".equals(sourceAddress)) || ("目的地").equals(destAddress)) {
                    AppUtil.showToast("请先选地点", SearchGoodsAnswerActivity.this);
                } else {

                    // Ids are resolved again from the current names because pickers and swaps
                    // change only names and positions.
                    sourceProvinceCode = areaCodeHelper.getProvinceId(sourceProvinceStr);
                    sourceCityCode = areaCodeHelper.getCityId(sourceCityStr);
                    sourceCountryCode = areaCodeHelper.getDistrictId(sourceCountryStr);

                    destProvinceCode = areaCodeHelper.getProvinceId(destProvinceStr);
                    destCityCode = areaCodeHelper.getCityId(destCityStr);
                    destCountryCode = areaCodeHelper.getDistrictId(destCountryStr);

                    // Paging is reset and the loading panel shown before the request; each filter
                    // confirm repeats the same four steps.
                    items.clear();
                    pageIndex = 1;
                    viewState = 1;
                    updateVisibility();
                    loadGoods(0, goodsTypeCode, publishStateCode, biddFlag);
                }

                break;
            case R.id.pageError:
                // Retry restarts from page 1 with the current filter values, without the rows
                // loaded before the failure.
                items.clear();
                pageIndex = 1;
                viewState = 1;
                updateVisibility();
                loadGoods(0, goodsTypeCode, publishStateCode, biddFlag);
                break;
            case R.id.searchGoodsTypeLL:
                // Each tap opens a new dialog, and its init method wires the buttons and, for the
                // address pickers, the default selection.
                goodsTypeDialog = DialogHelper.showDialog(this, R.layout.net_goodstype_pick_dialog);
                initGoodsTypeDialog(goodsTypeDialog);
                break;
            case R.id.searchGoodsStateLL:
                goodsStateDialog = DialogHelper.showDialog(this, R.layout.net_goodspubstate_pick_dialog);
                initPubStateDialog(goodsStateDialog);
                break;
            case R.id.searchGoodsBiddLL:
                goodsBiddDialog = DialogHelper.showDialog(this, R.layout.net_goodsbidd_pick_dialog);
                initBiddDialog(goodsBiddDialog);
                break;

            case R.id.searchGoods_sourceAddressTV://始发地址
                sourceDialog = DialogHelper.showDialog(this, R.layout.net_source_city_pick_dialog);
                initSourceCityDialog(sourceDialog);
                break;
            case R.id.searchGoods_destAddressTV://目的地址
                destDialog = DialogHelper.showDialog(this, R.layout.net_dest_city_pick_dialog);
                initDestCityDialog(destDialog);
                break;
            case R.id.cancel://取消  
                sourceDialog.dismiss();
                break;
            case R.id.confirm://确认  
                sourceDialog.dismiss();
                // Position fields feed the picker defaults, and name fields feed id resolution on
                // search. The city text goes into both sourcePickAddress and sourceCityStr.
                String sourceLabel = sourceCityPicker.getSelectedText();
                sourcePickProvinceCode = sourceCityPicker.getProvinceIndex();
                sourcePickCityCode = sourceCityPicker.getCityIndex();
                sourcePickCountryCode = sourceCityPicker.getCountyIndex();
                sourceProvinceStr = sourceCityPicker.getProvinceText();
                sourcePickAddress = sourceCityPicker.getCityText();
                sourceCityStr = sourcePickAddress;
                sourceCountryStr = sourceCityPicker.getCountyText();
                //去掉“全境” 显示
                sourceLabel = StringUtils.replaceEach(sourceLabel, new String[]{"全境"}, new String[]{""});
                // Only the label drops "全境"; sourceCityStr keeps the picker's city text unchanged.
                tv_sourceAddress.setText(sourceLabel);
                break;
            case R.id.destCancel://取消  
                destDialog.dismiss();
                break;
            case R.id.destConfirm://确认  
                destDialog.dismiss();
                String destLabel = destCityPicker.getSelectedText();
                // Mirrors the source confirm: positions for the picker defaults, and names for
                // search-time id resolution.
                destPickProvinceCode = destCityPicker.getProvinceIndex();
                destPickCityCode = destCityPicker.getCityIndex();
                destPickCountryCode = destCityPicker.getCountyIndex();
                destProvinceStr = destCityPicker.getProvinceText();
                destPickAddress = destCityPicker.getCityText();
                destCityStr = destPickAddress;
                destCountryStr = destCityPicker.getCountyText();
                //去掉“全境” 显示
                destLabel = StringUtils.replaceEach(destLabel, new String[]{"全境"}, new String[]{""});
                tv_destAddress.setText(destLabel);
                break;
            case R.id.goodsBiddCancel:
                goodsBiddDialog.dismiss();
                break;
            case R.id.goodsBiddConfirm:
                // A value other than the two recognised labels changes the label text but leaves
                // biddFlag at its previous value.
                biddStateName = goodsBiddPicker.getSelectedValue();
                goodsBiddText.setText(biddStateName);
                if ("竞价".equals(biddStateName.trim())) {
                    biddFlag = 1;
                } else if ("非竞价".equals(biddStateName.trim())) {
                    biddFlag = 0;
                }
                // A filter change always restarts paging from page 1 and discards the loaded rows.
                goodsBiddDialog.dismiss();
                items.clear();
                pageIndex = 1;
                viewState = 1;
                updateVisibility();
                loadGoods(0, goodsTypeCode, publishStateCode, biddFlag);
                break;
            case R.id.goodsPubStateCancel:
                goodsStateDialog.dismiss();
                break;
            case R.id.goodsPubStateConfirm:
                goodsStateName = goodsStatePicker.getSelectedValue();
                goodsStateText.setText(goodsStateName);
                // Concatenation turns the parser's result into a string; for example, a result of
                // 2 is stored as "2".
                publishStateCode = goodsPublishStateHelper.getGoodsPubStatus(goodsStateName) + "";
                goodsStateDialog.dismiss();
                items.clear();
                pageIndex = 1;
                viewState = 1;
                updateVisibility();
                loadGoods(0, goodsTypeCode, publishStateCode, biddFlag);
                break;
            case R.id.goodsTypeCancel:
                goodsTypeDialog.dismiss();
                break;
            case R.id.goodsTypeConfirm:
                goodsTypeName = goodsTypePicker.getSelectedValue();
                goodsTypeText.setText(goodsTypeName);
                // Stored as a string in the same way as publishStateCode, and sent with the next
                // load.
                goodsTypeCode = goodsTypeHelper.getGoodsType(goodsTypeName) + "";
                goodsTypeDialog.dismiss();
                items.clear();
                pageIndex = 1;
                viewState = 1;
                updateVisibility();
                loadGoods(0, goodsTypeCode, publishStateCode, biddFlag);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews can find its views, and initViews before
        // handleIntentExtras, which uses them.
        setContentView(R.layout.search_goods_source_answer);
        setHeader(0, this, "货源列表", 0, null);
        initViews();
        handleIntentExtras();
        viewState = 1;
        updateVisibility();
        // These literals equal the initial field values, so reloads sent before any filter is
        // picked use the same arguments as this first load.
        loadGoods(0, "", "", 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one because position 0 is not backed by items, so a position
        // maps to item position-1.
        SearchAnswerGoodsContentItemBean item = items.get(position - 1);
        Intent intent = new Intent(SearchGoodsAnswerActivity.this, GoodsDetailActivity.class);
        // Car-source extras are added only in matching mode, while goodsId and isBidd are sent in
        // both modes.
        if (fromMyCarSource) {
            intent.putExtra("isfromMyCarSource", fromMyCarSource);
            intent.putExtra("carSourceId", carSourceId);
        }
        intent.putExtra("goodsId", item.getGoodsId());
        intent.putExtra("isBidd", item.getIsBidd());
        startActivity(intent);
    }
}
