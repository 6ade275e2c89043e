/*
 * Turns the bid picked on SelectBidActivity into an order, with getMessage giving ProgressTask the
 * submit_order string. doInBackground posts inCode 30005 with the user id and the selected goods
 * and car source ids, and stores the parsed reply in activity.registBean. onFinished then reads
 * it. On status 200 it toasts the content text, opens Mygoods_source_Activity and finishes this
 * screen. Any other status toasts the server message, and a null reply shows nothing.
 */
package com.zx.logistic.ui;

import android.content.Context;
import android.widget.Toast;

import com.zx.logistic.R;
import com.zx.logistic.bean.RegistBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.IntentUtil;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.ProgressTask;

import java.util.HashMap;
import java.util.Map;

class SubmitBidTask extends ProgressTask {
	final SelectBidActivity activity;

	SubmitBidTask(SelectBidActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		if (activity.registBean != null) {
			if (activity.registBean.getStatus() == 200) {
				String message = activity.registBean.getContent().getContent();
				Toast.makeText(activity.getApplicationContext(), message,
						Toast.LENGTH_SHORT).show();
				IntentUtil.startActivity(activity,
						Mygoods_source_Activity.class);// 跳转到我的货源
				activity.finish();
			} else {
				Toast.makeText(activity.getApplicationContext(),
						activity.registBean.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	public void doInBackground() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("userId", AppConfig.userId);
		// goodsId and carSourceId come from selectedGoodsId and selectedCarSourceId, which
		// BidRowClickListener parses from the clicked bid's row.
		dataMap.put("goodsId", activity.selectedGoodsId);
		// When BidRowClickListener found either id null, both selected ids keep whatever values
		// they held before.
		dataMap.put("carSourceId", activity.selectedCarSourceId);
		Logger.debug("SelectBidActivity","userId--goodsId--carSourceId" + activity.serialVersionUID
				+ "+++++++" + activity.selectedGoodsId + "+++++++" + activity.selectedCarSourceId);

		Map<String, Object> allDataMap = new HashMap<String, Object>();
		allDataMap.put("inCode", "30005");
		allDataMap.put("tokenId", AppConfig.apiKey);
		allDataMap.put("content", dataMap);

		try {
			String json = HttpManager.postJson(activity, allDataMap);
			Logger.verbose("SelectBidActivity","josnBody:" + json);
			activity.registBean = HttpManager.parseJson(json, RegistBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public String getMessage() {
		return AppUtil.getString(R.string.submit_order);
	}

}
