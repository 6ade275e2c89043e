/*
 * Pager adapter that serves the page views held in guidActivity.pages: each page is added to
 * guidActivity.viewPager when the pager builds its position and removed when it is destroyed.
 */
package com.zx.logistic.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class GuidPagerAdapter extends PagerAdapter {
    final GuidActivity guidActivity;

    GuidPagerAdapter(GuidActivity activity) {
        guidActivity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removes the view by position from guidActivity.pages rather than by the passed object,
        // so pages must not be reordered while they are attached.
        guidActivity.viewPager.removeView(guidActivity.pages.get(position));
    }

    @Override
    public int getCount() {
        return guidActivity.pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        guidActivity.viewPager.addView(guidActivity.pages.get(position));
        // The page view itself is the key object, which is why isViewFromObject can compare by
        // identity.
        return guidActivity.pages.get(position);
    }

    // 比较页面视图与instantiateItem返回的对象
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
