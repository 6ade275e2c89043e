/*
 * Shows a four-page swipeable introduction and records, under "state" in default shared
 * preferences, that it has been shown. The pages are inflated here into the pages list, and
 * GuidPagerAdapter and GuidePageChangeListener reach them through the activity. The button on the
 * last page opens SearchMode_IndexActivity and finishes this screen, so Back does not return to
 * it.
 */
package com.zx.logistic.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zx.logistic.R;

import java.util.ArrayList;
import java.util.List;

public class GuidActivity extends Activity implements View.OnClickListener {
	ViewPager viewPager;
	List<View> pages;
	private View guidePage2;
	private View guidePage3;
	private View guidePage4;
	private View guidePage5;
	private ImageView startButtonIV;
	private LayoutInflater inflater;

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guid);

		// commit writes the flag synchronously before any page is built, so it is saved even if
		// the user leaves without tapping the start button.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this)
				.edit();
		editor.putBoolean("state", true);
		editor.commit();

		initViews();
		getLayoutInflater();
		inflater = LayoutInflater.from(this);

		guidePage2 = inflater.inflate(R.layout.viewpage2, null);
		guidePage3 = inflater.inflate(R.layout.viewpage3, null);
		guidePage4 = inflater.inflate(R.layout.viewpage4, null);
		guidePage5 = inflater.inflate(R.layout.viewpage5, null);
		startButtonIV = (ImageView) guidePage5.findViewById(R.id.guideFourButtonIV);
		pages = new ArrayList<View>();
		pages.add(guidePage2);
		pages.add(guidePage3);
		pages.add(guidePage4);
		pages.add(guidePage5);

		viewPager.setAdapter(new GuidPagerAdapter(this));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		startButtonIV.setOnClickListener(this);
	}

	public void onClick(View v) {
		Intent i = new Intent(this, SearchMode_IndexActivity.class);
		startActivity(i);
		finish();
	}

}
