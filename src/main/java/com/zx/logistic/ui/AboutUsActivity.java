/*
 * Shows the about-us layout under a titled header and closes the screen when a left header control
 * is tapped.
 */
package com.zx.logistic.ui;

import android.os.Bundle;
import android.view.View;

import com.zx.logistic.R;

public class AboutUsActivity extends BaseTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		
		setHeader(0, this, "关于我们", 0, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Both left-button ids fall through to finish.
			case R.id.btn_left: 
			case R.id.btn_left_ll: 
			this.finish();
			break;
			default: break;
		}
	}

}
