/*
 * On close, clears the activity's itemList before calling loadIndexList, so the reload starts from
 * an empty list.
 */
package com.zx.logistic.ui;

import com.zx.logistic.view.CloseListener;

class SearchModeClearListener implements CloseListener
{
    final SearchMode_IndexActivity activity;

    SearchModeClearListener(SearchMode_IndexActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void close()
    {
        activity.itemList.clear();
        activity.loadIndexList();
    }
}
