/*
 * Fetches one order's details and draws them onto OrderDetailActivity. onWork posts a request for
 * activity.orderId and stores the parsed reply in activity.detailBean; onPrepare reads that bean,
 * fills the header and the goods and car panels from the first item, and adds a bottom bar whose
 * buttons depend on the order state. Each button listener holds this loader and reaches the
 * activity through it. onPrepare shows nothing unless detailBean already holds a reply with at
 * least one row.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zx.logistic.R;
import com.zx.logistic.bean.OrderDetailBean;
import com.zx.logistic.bean.OrderDetailContentItemBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.http.image.ImageLoader;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OrderDetailLoader extends NetworkTask {

	final OrderDetailActivity activity;

	OrderDetailLoader(OrderDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onPrepare() {
		// Any loading dialog left open by a state-change listener is closed first, even when there
		// is nothing to show.
		if (activity.loadingDialog != null
				&& activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		// A null bean or a reply with zero rows leaves the screen as it is.
		if (activity.detailBean != null
				&& activity.detailBean.getContent().getNumRows() > 0) {
			List<OrderDetailContentItemBean> itemList = activity.detailBean
					.getContent().getItems();
			// Items are appended to orderItems, and every field below comes from the first element
			// of that list.
			activity.orderItems.addAll(itemList);
			OrderDetailContentItemBean bean = activity.orderItems.get(0);
			activity.typeText.setText(bean.getOrderState());
			activity.goodsmanNameText.setText(bean.getGoodslinkMan());
			activity.goodsStartAddressText.setText(bean.getGoodsSource());
			activity.goodsEndAddressText.setText(bean.getGoodsDes());
			// Only the part before the first space is shown; for example "A B" splits into ["A",
			// "B"] and shows "A", while a value with no space is shown whole.
			activity.deliveryParts = bean.getDeliveryBegin().split(" ");
			activity.goodsPublishTimeText.setText(activity.deliveryParts[0]);
			activity.goodsTypeText.setText(bean.getGoodsTypeName());
			activity.goodsWeightText.setText(bean.getGoodsWeight() + "吨");

			// An empty rating is skipped because Float.parseFloat throws on an empty string, and
			// the bar keeps its prior rating; a null value passes this check and throws.
			if (!"".equals(bean.getGoodsAvgCom())) {
				activity.goodsRatingBar
						.setRating(Float.parseFloat(bean.getGoodsAvgCom()));
			}
			if (!"".equals(bean.getCasrAvgCom())) {
				activity.carRatingBar
						.setRating(Float.parseFloat(bean.getCasrAvgCom()));
			}
			activity.goodsRemarkText.setText(bean.getNote());
			activity.goodsNameText.setText(bean.getGoodsName());
			activity.carUserText.setText(bean.getCarsOwerName());
			activity.carStartAddressText.setText(bean.getCarSource());
			activity.carEndAddressText.setText(bean.getCarDes());
			activity.carNumberText.setText(bean.getPlateNumber());
			activity.carWeightText.setText(bean.getVehicleLoad());
			activity.carLengthText.setText(bean.getVehicleLength());
			activity.carStatusText.setText(bean.getVehicleStatus());
			activity.carVehicleTypeText.setText(bean.getVehicleType());
			activity.carTypeText.setText(bean.getReturnType());
			activity.setCommentCount(activity.goodsAppraiseText,
					bean.getGoodsComNum());
			activity.setCommentCount(activity.carAppraiseText,
					bean.getCarsComNum());
			ImageLoader.displayCopy(activity.goodsPicView,
					bean.getGoodsStorePath());
			ImageLoader.displayCopy(activity.carPicView,
					bean.getCarsStorePath());

			// The title depends on whether the current user owns the car in this order; a
			// non-numeric owner id throws NumberFormatException here, and none of the bottom bars
			// are built.
			if (AppConfig.userId == Long.parseLong(bean.getCarsOwerId())) {
				activity.orderNameText.setText("我的运单");
			} else {
				activity.orderNameText.setText("我的货单");
			}
			// The four labels are distinct, so at most one bottom bar is added and any other state
			// gets none; bars are added to bottomLayout without removing ones added earlier.
			if ("已完成".equals(bean.getOrderState())) {
				LinearLayout completeBottom = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.myorderdetail_item_one_bottom, null);
				activity.bottomLayout.addView(completeBottom);
				LinearLayout orderCommentLL = (LinearLayout) completeBottom.findViewById(R.id.orderCommentLL);
				orderCommentLL.setOnClickListener(new CompletedOrderCommentListener(this, bean));
			}
			if ("待确认".equals(bean.getOrderState())) {
	    		LinearLayout confirmBottom = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.myorderdetail_item_two_bottom, null);
	    		activity.bottomLayout.addView(confirmBottom);
				LinearLayout changeCar = (LinearLayout) confirmBottom.findViewById(R.id.changecar_ll);
				LinearLayout order = (LinearLayout) confirmBottom.findViewById(R.id.confrim_ll);
				LinearLayout cancel = (LinearLayout) confirmBottom.findViewById(R.id.cancle_ll);
				// A "待确认" order gets change-car, confirm and cancel buttons, and each listener
				// holds this loader and the bean.
				changeCar.setOnClickListener(new ChangeCarClickListener(this, bean));
				order.setOnClickListener(new ConfirmOrderClickListener(this, bean));
				cancel.setOnClickListener(new CancelOrderClickListener2(this, bean));
	    	}
			if ("运输中".equals(bean.getOrderState())) {
	    		LinearLayout transitBottom = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.myorderdetail_item_three_bottom, null);
	    		activity.bottomLayout.addView(transitBottom);
				LinearLayout orderCommentLL = (LinearLayout) transitBottom.findViewById(R.id.orderCommentLL);
				LinearLayout monitor = (LinearLayout) transitBottom.findViewById(R.id.orderMonitor_ll);
				LinearLayout complete = (LinearLayout) transitBottom.findViewById(R.id.orderComplete_ll);
				// A "运输中" order gets comment, location and completion buttons.
				orderCommentLL.setOnClickListener(new TransitOrderCommentListener(this, bean));
				monitor.setOnClickListener(new MonitorOrderClickListener(this, bean));
				complete.setOnClickListener(new CompleteOrderClickListener2(this, bean));
	    	}
			if ("洽谈中".equals(bean.getOrderState())) {
	    		LinearLayout cancelBottom = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.myorderdetail_cancel_bottom, null);
	    		activity.bottomLayout.addView(cancelBottom);
				LinearLayout cancelOrder = (LinearLayout) cancelBottom.findViewById(R.id.ll_cancel_bottom);
				LinearLayout callOrder = (LinearLayout) cancelBottom.findViewById(R.id.ll_callOrder_bottom);
				// A "洽谈中" order gets call and cancel buttons.
				callOrder.setOnClickListener(new CallOrderClickListener(this, bean));
				cancelOrder.setOnClickListener(new CancelOrderClickListener4(this, bean));
	    	}
		}
	}

	@Override
	public void onWork() {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("orderId", activity.orderId);
		// orderState 5 is added only when the activity's state is "已取消"; a null orderState throws
		// NullPointerException here.
		if (activity.orderState.equals("已取消")) {
			content.put("orderState", 5);
		}
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("inCode", "30006");
		reqParams.put("tokenId", AppConfig.apiKey);
		reqParams.put("content", content);
		// Any failure while posting or parsing is printed and swallowed, leaving detailBean with
		// whatever value it held before.
		try {
			String jsonBody = HttpManager.postJson(activity, reqParams);
			Logger.verbose("OrderDetailActivity", "josnBody:" + jsonBody);
			activity.detailBean = HttpManager.parseJson(jsonBody,
					OrderDetailBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
