/*
 * Shows the waiting-for-acceptance screen with a photo and two navigation buttons. onCreate sets
 * the layout and header, runs initViews to find the views, then registers this activity as the
 * buttons' click handler. onClick routes by view id: the buttons open PersonCenterActivity or
 * SearchMode_IndexActivity, and the ids btn_left_ll and btn_left finish the activity.
 */
package com.zx.logistic.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zx.logistic.R;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.http.image.ImageLoader;
import com.zx.logistic.util.IntentUtil;

/**
 * 等待接单
 */
public class Wait_order_Activity extends BaseTitleActivity {
	private ImageView ivOrderPhoto;
	private Button btnPersonCenter;
	private Button btnGobackHome;
	private void initViews(){
		btnPersonCenter = (Button) findViewById(R.id.bt_person_center);
		btnGobackHome= (Button) findViewById(R.id.bt_goback_home_page);
		
		ivOrderPhoto = (ImageView) findViewById(R.id.iv_wait_order_photo);
		// The order photo is loaded only when logged in, from the user's photo address.
		if(AppConfig.isLoggedIn){
			String photoUrl = AppConfig.photoUrl;
			// When not logged in, the image view keeps whatever the layout gives it.
			ImageLoader.displayCopy(ivOrderPhoto, photoUrl);
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		case R.id.bt_person_center:
			IntentUtil.startActivity(this, PersonCenterActivity.class);
			break;
		case R.id.bt_goback_home_page:
			IntentUtil.startActivity(this, SearchMode_IndexActivity.class);
			break;
		// Both left-side ids end in the same finish call, so either view closes the screen.
		case R.id.btn_left_ll:
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wait_order);
		// This activity is passed to setHeader, so header clicks can arrive at onClick.
		setHeader(0, this, "等待接单", 0, null);
		// Must run before the two setOnClickListener calls, because it assigns the button fields
		// they use.
		initViews();
		
		btnGobackHome.setOnClickListener(this);
		btnPersonCenter.setOnClickListener(this);
	}
}
