/*
 * Shows one order's details and its order lines, and lets the user change the vehicle or request
 * an action on the order. onCreate reads the order id and state from the intent, loads the
 * order-state map from the static-data cache, shows a loading dialog and starts two loaders, one
 * for the detail and one for the lines. The loaders receive this activity, and the view and data
 * fields are package-visible so they can reach them. reloadOrder repeats both loads after clearing
 * the previous results, and onActivityResult passes a newly chosen vehicle to VehicleOrderTask.
 */
package com.zx.logistic.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zx.logistic.bean.MaxOrderStateBean;
import com.zx.logistic.bean.OrderDetailBean;
import com.zx.logistic.bean.OrderDetailContentItemBean;
import com.zx.logistic.bean.OrderDetailOrderLineBean;
import com.zx.logistic.bean.OrderDetailOrderLineContentItemBean;
import com.zx.logistic.bean.OrderMonitorBean;
import com.zx.logistic.cache.SysStaticDataDbUtil;
import com.zx.logistic.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OrderDetailActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zx.logistic.R.layout.activity_order_detail);
        setHeader(0, this, "订单详情", 0, null);
        // getExtras() is called without a check, so this screen must be started with extras; a
        // missing OrderId reads as 0.
        this.orderId = getIntent().getExtras().getLong("OrderId");
        this.orderState = getIntent().getStringExtra("orderState");
        this.cacheManager = SysStaticDataDbUtil.getInstance(this);
        // Loaded once from the local static-data cache under the ORDER_STATE key and kept for the
        // activity's lifetime.
        this.orderStateMap = this.cacheManager.queryNameValueMap("ORDER_STATE");
        initViews();
        // The loading dialog is shown before either loader starts; being cancelable lets the user
        // close it while they run.
        this.loadingDialog = ProgressDialog.show(this, null, "正在加载...");
        this.loadingDialog.setCancelable(true);

        // The two loads are independent requests started back to back, and nothing here waits for
        // one before starting the other.
        loadOrderDetail();
        loadOrderLines();
    }

    private void initViews() {
        this.orderNameText = (TextView) findViewById(com.zx.logistic.R.id.tv_orderName);
        this.orderNumberText = (TextView) findViewById(com.zx.logistic.R.id.tv_order_detail_number);
        // The order number is shown from the intent value right away, before any reply arrives.
        this.orderNumberText.setText(this.orderId + "");
        this.typeText = (TextView) findViewById(com.zx.logistic.R.id.tv_order_detail_type);
        this.goodsmanNameText = (TextView) findViewById(com.zx.logistic.R.id.tv_order_detail_goodsman_name);
        this.goodsAppraiseText = (TextView) findViewById(com.zx.logistic.R.id.tv_order_detail_goods_appraise);
        this.goodsStartAddressText = (TextView) findViewById(com.zx.logistic.R.id.tv_order_detail_goods_start_address);
        this.goodsEndAddressText = (TextView) findViewById(com.zx.logistic.R.id.tv_order_detail_goods_end_address);
        this.goodsTypeText = (TextView) findViewById(com.zx.logistic.R.id.tv_order_detail_goods_type);
        this.goodsWeightText = (TextView) findViewById(com.zx.logistic.R.id.tv_order_detail_goods_weight);
        this.goodsPublishTimeText = (TextView) findViewById(com.zx.logistic.R.id.tv_order_detail_goods_publishtime);
        this.goodsRemarkText = (TextView) findViewById(com.zx.logistic.R.id.tv_order_detail_goods_beizhu);
        this.goodsNameText = (TextView) findViewById(com.zx.logistic.R.id.tv_orderdetail_goodsname);
        this.carUserText = (TextView) findViewById(com.zx.logistic.R.id.tv_oderdetail_carusername);
        this.carAppraiseText = (TextView) findViewById(com.zx.logistic.R.id.tv_order_detail_car_appraise);
        this.carStartAddressText = (TextView) findViewById(com.zx.logistic.R.id.tv_order_detail_car_start_address);
        this.carEndAddressText = (TextView) findViewById(com.zx.logistic.R.id.tv_order_detail_car_end_address);
        this.carNumberText = (TextView) findViewById(com.zx.logistic.R.id.tv_order_detail_car_number);
        this.carWeightText = (TextView) findViewById(com.zx.logistic.R.id.tv_order_detail_car_weight);
        this.carLengthText = (TextView) findViewById(com.zx.logistic.R.id.tv_order_detail_car_length);
        this.carStatusText = (TextView) findViewById(com.zx.logistic.R.id.tv_order_detail_car_vehiclestatus);
        this.carVehicleTypeText = (TextView) findViewById(com.zx.logistic.R.id.tv_order_detail_car_vehicletype);
        this.carTypeText = ((TextView) findViewById(com.zx.logistic.R.id.tv_order_detail_cartype));
        this.firstInfoText = (TextView) findViewById(com.zx.logistic.R.id.tv_orderDetail_firstInfo);
        this.firstTimeText = (TextView) findViewById(com.zx.logistic.R.id.tv_orderDetail_firstTime);
        this.goodsRatingBar = (RatingBar) findViewById(com.zx.logistic.R.id.rating_order_detail_goods_bar);
        this.carRatingBar = (RatingBar) findViewById(com.zx.logistic.R.id.rating_order_detail_car_bar);
        this.goodsPicView = ((ImageView) findViewById(com.zx.logistic.R.id.iv_order_detail_goods_pic));
        this.carPicView = ((ImageView) findViewById(com.zx.logistic.R.id.iv_oder_detail_car_pic));
        this.arrowIcon = (ImageView) findViewById(com.zx.logistic.R.id.iv_orderDetail_arrowdown);
        this.lookOrderLineLayout = ((LinearLayout) findViewById(com.zx.logistic.R.id.ll_lookOrderLine));
        this.lookOrderLineLayout.setOnClickListener(this);
        this.orderLineList = ((ListView) findViewById(com.zx.logistic.R.id.orderDetail_myListView));
        // The adapter is built with this activity; the list's visibility changes only through the
        // ll_lookOrderLine tap handled in onClick.
        this.orderLineAdapter = new OrderLineAdapter(this);
        this.orderLineList.setAdapter(this.orderLineAdapter);
        this.bottomLayout = ((LinearLayout) findViewById(com.zx.logistic.R.id.ll_myorder_detail_bottom));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.zx.logistic.R.id.btn_left_ll:
            case com.zx.logistic.R.id.btn_left:
                finish();
                break;
            case com.zx.logistic.R.id.ll_lookOrderLine:
                // The arrow always flips on a tap, but the order-line list only changes visibility
                // when there is more than one line. While orderLineCollapsed is true, the next tap
                // shows the list.
                if (this.orderLineCollapsed) {
                    if (this.orderLines.size() > 1) {
                        this.orderLineList.setVisibility(View.VISIBLE);
                    }
                    this.arrowIcon.setImageResource(com.zx.logistic.R.drawable.my_order_arrow_up);
                    this.orderLineCollapsed = false;
                } else {
                    if (this.orderLines.size() > 1) {
                        this.orderLineList.setVisibility(View.GONE);
                    }
                    this.arrowIcon.setImageResource(com.zx.logistic.R.drawable.my_order_arrow_down);
                    this.orderLineCollapsed = true;
                }
                break;

        }
    }

    private void loadOrderLines() {
        new OrderLineLoader(this, this).execute();
    }

    void showOrderLocation(long id) {
        // Starts OrderMonitorLoadTask with this activity and the given id.
        new OrderMonitorLoadTask(this, this, id).execute();
    }

    // Fills the NUM placeholder of the commen_num string resource and shows it as HTML
    void setCommentCount(TextView textView, String count) {
        // For example, a count of 12 replaces every NUM in the resource text before HTML parsing,
        // so markup written around NUM in the resource is rendered.
        textView.setText(Html.fromHtml(StringUtils.replaceEach(getResources().getString(com.zx.logistic.R.string.commen_num), new String[]{"NUM"}, new String[]{count})));
    }

    private void loadOrderDetail() {
        new OrderDetailLoader(this, this).execute();
    }

    // 换车后重新加载订单和它的记录：清掉上次的条目、记录和底部操作栏
    void reloadOrder() {
        // Both lists are cleared in place rather than replaced, so anything holding these list
        // objects sees them emptied.
        this.orderItems.clear();
        this.orderLines.clear();
        this.bottomLayout.removeAllViews();
        loadOrderDetail();
        loadOrderLines();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 与订单列表相同：选中车辆（MyCarActivity 返回 110）后读取车辆编码，提交换车
        if (requestCode == requestCodeVehicle && resultCode == 110) {
            vehicleCode = PreferenceManager.getDefaultSharedPreferences(AppUtil.getContext()).getString("vehicleCode", "");
            // orderId is the long read from the intent, so the vehicle change targets the order
            // this screen was opened for.
            new VehicleOrderTask(this, vehicleCode, orderId).execute();
        }
    }

    public void requestOrderAction(OrderDetailContentItemBean item, int action) {
        // The item and action are passed to CancelOrderTask unchanged; this class gives no meaning
        // to the action values.
        new CancelOrderTask(this, this, item, action).execute();
    }


    MaxOrderStateBean maxOrderState;
    TextView typeText;
    ImageView goodsPicView;
    TextView goodsmanNameText;
    TextView goodsAppraiseText;
    TextView goodsStartAddressText;
    TextView goodsEndAddressText;
    TextView goodsTypeText;
    TextView goodsWeightText;
    TextView goodsPublishTimeText;
    TextView goodsRemarkText;
    TextView goodsNameText;
    RatingBar goodsRatingBar;
    ImageView carPicView;
    TextView carAppraiseText;
    TextView carStartAddressText;
    TextView carEndAddressText;
    TextView carNumberText;
    TextView carWeightText;
    TextView carLengthText;
    TextView carStatusText;
    TextView carVehicleTypeText;
    TextView carUserText;
    TextView carTypeText;
    private TextView orderNumberText;
    RatingBar carRatingBar;
    TextView orderNameText;
    TextView firstInfoText;
    TextView firstTimeText;
    LinearLayout bottomLayout;
    ProgressDialog loadingDialog;
    /**
     * Created empty up front, so reloadOrder can clear it even before any reply arrives.
     */
    List<OrderDetailContentItemBean> orderItems = new ArrayList<OrderDetailContentItemBean>();
    protected OrderMonitorBean monitorBean;
    OrderDetailBean detailBean;
    private ListView orderLineList;
    OrderLineAdapter orderLineAdapter;
    OrderDetailOrderLineBean orderLineBean;
    List<OrderDetailOrderLineContentItemBean> orderLines = new ArrayList<OrderDetailOrderLineContentItemBean>();
    private LinearLayout lookOrderLineLayout;
    private ImageView arrowIcon;
    private boolean orderLineCollapsed = true;
    /**
     * Only compared in onActivityResult; nothing in this class starts an activity with it.
     */
    int requestCodeVehicle = 200;
    String vehicleCode;
    long orderId;
    String orderState;
    private SysStaticDataDbUtil cacheManager;
    HashMap<String, String> orderStateMap;
    protected String[] deliveryParts;
}
