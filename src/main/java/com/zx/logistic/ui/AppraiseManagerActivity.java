/*
 * Shows a paged, pull-to-refresh list of appraisals, with loading, error and empty layers stacked
 * over it and a numeric viewState choosing which one is visible. AppraiseManagerLoadTask does the
 * fetching and is given this activity; pageNum, hasMore, items and the adapter are
 * package-private, so classes in this package can reach them. Pull-down resets to page 1, pull-up
 * advances pageNum while hasMore is true, and tapping the error layer starts over from page 1.
 */
package com.zx.logistic.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.zx.logistic.R;
import com.zx.logistic.bean.AppraiseManagerBean;
import com.zx.logistic.bean.AppraiseManagerContentItemBean;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.view.definelistview.XListView;
import com.zx.logistic.view.definelistview.XListViewListener;

import java.util.LinkedList;

public class AppraiseManagerActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener, XListViewListener{
	AppraiseManagerBean appraiseManagerBean;
	XListView listView;
	private FrameLayout emptyLayout;
	AppraiseManagerAdapter adapter;
	private FrameLayout errorLayout;
	private FrameLayout loadingLayout;
	LinkedList<AppraiseManagerContentItemBean> items = new LinkedList<AppraiseManagerContentItemBean>();
	int pageNum = 1;
	boolean hasMore = true;

	String[] evaluationLevels = {"","极差","差","一般","好","非常好"} ;
	int viewState = 0;
	/**
	 * Starts a new AppraiseManagerLoadTask on each call and passes the activity as both owner and
	 * context; every caller here passes mode 0.
	 */
	private void loadData(int loadMode) {
		new AppraiseManagerLoadTask(AppraiseManagerActivity.this, this, loadMode).execute();
		
	}
	// 设置界面状态
	final void refreshViewState() {

		// Values 0 and 1 show the loading layer, 3 the error layer, 4 the empty layer and 5 the
		// list; any other value, such as 2, leaves all four hidden. Hidden layers are INVISIBLE
		// rather than GONE, so they keep their space in the layout.
		loadingLayout.setVisibility(viewState == 0
				|| viewState == 1 ? View.VISIBLE
				: View.INVISIBLE);
		errorLayout
				.setVisibility(viewState == 3 ? View.VISIBLE
						: View.INVISIBLE);
		emptyLayout
				.setVisibility(viewState == 4 ? View.VISIBLE
						: View.INVISIBLE);
		listView.setVisibility(viewState == 5 ? View.VISIBLE
				: View.INVISIBLE);
	}
	
	private void initViews() {
		errorLayout = (FrameLayout) findViewById(R.id.pageError);
		loadingLayout = (FrameLayout) findViewById(R.id.pageLoading);
		emptyLayout = (FrameLayout) findViewById(R.id.pageEmpty);
		listView = (XListView) findViewById(R.id.myXlistview);
		
		// Taps on the error layer go to onClick, where the pageError case handles retry.
		errorLayout.setOnClickListener(this);
		adapter = new AppraiseManagerAdapter(this);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(true);
		// Both pull gestures are enabled and reported to this activity as onRefresh and
		// onLoadMore.
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	}

	@Override
	public void onRefresh() {
		// Pull-down reloads from the first page: the rows shown are replaced by it.
		pageNum = 1;
		items.clear();
		adapter.notifyDataSetChanged();
		loadData(0);
	}

	@Override
	public void onLoadMore() {
		if(hasMore){
			// Advances before loading, so a list showing page 1 asks for page 2 next.
			pageNum++;
			loadData(0);
		}else{
			AppUtil.showToast("没有了", this);
			// No request is made when there is no further page, so both list indicators are
			// stopped here.
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pageError:
			// Retry starts over from the first page, in place of the rows already loaded, and shows
			// the loading layer before the request goes out.
			pageNum = 1;
			items.clear();
			adapter.notifyDataSetChanged();
			viewState = 1;
			this.refreshViewState();
			this.loadData(0);
			break;
		case R.id.btn_left:
		case R.id.btn_left_ll:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_appraise_manager);
		setHeader(0, this, "评价管理", 0, null);
		// initViews must follow setContentView, because its findViewById lookups only resolve once
		// the layout is set. The first load then asks for page 1.
		initViews();
		loadData(0);
	}
}
