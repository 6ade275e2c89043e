/*
 * Splash screen that fades the guide image in from 10% to full opacity over three seconds, handing
 * the end of the animation to SplashAnimationListener.
 */
package com.zx.logistic.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.zx.logistic.R;

public class MainActivity extends BaseTitleActivity {

	AlphaAnimation fadeAnimation; 
	private ImageView guideView;
	boolean isGuideShown;
	
	@Override
	public void onClick(View v) {}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Whether the guide was already shown, read from the default preferences under "state";
		// false when that key was never written.
		isGuideShown = preferences.getBoolean("state", false);
		
		guideView = (ImageView) findViewById(R.id.guideIV);
		fadeAnimation = new AlphaAnimation(0.1F, 1.0F);
        fadeAnimation.setDuration(3000);
        
        fadeAnimation.setAnimationListener(new SplashAnimationListener(this));
        guideView.startAnimation(fadeAnimation);
	}

}
