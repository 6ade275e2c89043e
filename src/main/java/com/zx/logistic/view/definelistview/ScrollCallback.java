/*
 * Scroll listener that XListView also calls, passing itself, during header drags and on each
 * spring-back animation frame.
 */
package com.zx.logistic.view.definelistview;

import android.view.View;
import android.widget.AbsListView;

public interface ScrollCallback extends AbsListView.OnScrollListener {
    public void onViewAttached(View view);
}
