/*
 * Uploads one photo on a worker thread. The photo is compressed and posted as multipart under
 * inCode 60008 with an empty content map, and the reply is parsed as a PhotoBean. A 200 reply
 * hands the returned flowId to the publishing activity. Any other status posts the failure
 * runnable to the UI thread. A missing reply dismisses the progress dialog and shows the
 * server-busy message. An exception dismisses the dialog and shows a retry toast, but only if the
 * dialog was still showing.
 */
package com.zx.logistic.ui;

import com.zx.logistic.R;
import com.zx.logistic.bean.PhotoBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.BitmapUtil;
import com.zx.logistic.util.HttpManager;
import com.zx.logistic.util.NetworkUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class PhotoUploadThread2 extends Thread {
	final PublishGoodsSourceActivity activity;
	private final File photoFile;

	PhotoUploadThread2(PublishGoodsSourceActivity activity, File photoFile) {
		this.activity = activity;
		this.photoFile = photoFile;
	}

	@Override
	public void run() {
		try {
			boolean networkAvailable = NetworkUtil.isNetworkAvailable(AppUtil.getContext());
			if (!networkAvailable) {
				AppUtil.showToast("网络无连接，请检查网络", AppUtil.getContext());
			} else {
				Map<String, Object> content = new HashMap<String, Object>();

				Map<String, Object> body = new HashMap<String, Object>();
				body.put("inCode", "60008");
				body.put("tokenId", AppConfig.apiKey);
				body.put("content", content);
				String filePath = photoFile.getAbsolutePath();
				String josnBody = HttpManager.postMultipartWithFile(activity.getApplicationContext(), body,
						BitmapUtil.compressImage(filePath));
				PhotoBean photoBean = HttpManager.parseJson(josnBody, PhotoBean.class);

				if (photoBean != null) {
					if (photoBean.getStatus() == 200) {
						// 成功 解析出flowId
						File file = new File(photoFile.getAbsolutePath() + "temp");
						// A sibling file named by the photo path plus "temp" is removed once the
						// upload succeeds.
						if (file.exists()) {
							file.delete();
						}
						String flowId = photoBean.getContent().getFlowId();
						// This callback runs on this worker thread, not through runOnUiThread.
						activity.onFlowIdReceived(flowId);

					} else {
						interrupt();
						// The failure dialog and toast are handled on the UI thread by
						// UploadFailRunnable2.
						activity.runOnUiThread(new UploadFailRunnable2(this));
					}

				} else {
					if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
						activity.progressDialog.dismiss();
					}
					AppUtil.showToast(R.string.server_busy, activity.getApplicationContext());
				}
			}
		} catch (Exception e) {
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
				// If the dialog was already gone, the exception is only printed and no toast
				// appears.
				AppUtil.showToast("图片上传失败，请重试！", activity.getApplicationContext());
			}
			e.printStackTrace();
		}
	}
}
