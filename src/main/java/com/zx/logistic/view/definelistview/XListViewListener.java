/*
 * Called when a release starts a refresh or the footer starts loading; finish with stopRefresh or
 * stopLoadMore.
 */
package com.zx.logistic.view.definelistview;

public interface XListViewListener {
	public void onRefresh();
	public void onLoadMore();
}
