/*
 * Sends the edited car's fields to the server as request 40057, then reports the outcome on the
 * EditCarActivity the task was created for. onWork reads the activity's form fields and turns
 * display values into codes through the activity's parser and lookup objects. It stores the parsed
 * reply in activity.carInfoResponse. onPrepare reads that same field, so it can act on a reply
 * only once onWork has set it.
 */
package com.zx.logistic.ui;

import android.content.Context;

import com.zx.logistic.bean.BaseResponseBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.NetworkTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存车辆信息任务
 */
class SaveCarInfoTask extends NetworkTask {
    final EditCarActivity activity;

    SaveCarInfoTask(EditCarActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onPrepare() {

        // The progress dialog is closed in every case, including a failed request that left
        // carInfoResponse null.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (activity.carInfoResponse != null) {
            // Success needs both status 200 and a message equal to the literal SUCESS. Any other
            // reply shows the server's message as a toast and leaves the screen open.
            if (activity.carInfoResponse.getStatus() == 200 && "SUCESS".equals(activity.carInfoResponse.getMessage())) {
                AppUtil.showToast("信息保存成功", activity);
                // EditCarActivity.savedResultCode tells the caller the car data was saved.
                activity.setResult(EditCarActivity.savedResultCode);
                activity.finish();

            } else {
                AppUtil.showToast(activity.carInfoResponse.getMessage(), activity);
            }
        }
    }

    @Override
    public void onWork() {

        Map<String, Object> params = new HashMap<>();
        // pictureUrl holds the flow id that UploadPhotoThread stores after a successful upload.
        params.put("vehiclePicture",activity.pictureUrl);
        params.put("vehicleCode",activity.vehicleCode);
        params.put("userId", AppConfig.userId);
        params.put("plateNumber",activity.plateFullNumber);
        params.put("vehicleStatus", activity.vehicleStatusParser.getVehicleStatus(activity.carTypeValue));
        params.put("vehicleType", activity.vehicleTypeLookup.lookupTypeCode(activity.carFuncValue));
        params.put("vehicleTrailer", activity.vehicleTrailerLookup.lookupTrailerCode(activity.trailerValue));
        params.put("vehicleLength", activity.vehicleLengthParser.getVehicleLength(activity.lengthValue));
        params.put("vehicleLoad", activity.vehicleLoadParser.getVehicleLoad(activity.weightValue));
        params.put("contactNumber", activity.contactValue);
        params.put("linkman", activity.linkManValue);
        params.put("lightGoodsSquare",activity.lightGoodsSquare);
        Map<String, Object> httpParams = new HashMap<>();
        httpParams.put("inCode", "40057");
        httpParams.put("tokenId", AppConfig.apiKey);
        // The car fields are nested under content, next to the request code and the API token.
        httpParams.put("content", params);
        String responseData;
        try {
            responseData = HttpManager.postJson(activity, httpParams);
            activity.carInfoResponse = HttpManager.parseJson(responseData, BaseResponseBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
