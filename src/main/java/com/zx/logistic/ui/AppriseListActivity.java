/*
 * Shows a paged, pull-to-refresh list of appraisals for the user whose id arrives in the
 * areCommentsUser extra. It uses the same loading, error, empty and list layers, switched by
 * viewState. AppriseListLoadTask does the fetching; pageNum, hasMore, items, commentsUserId and
 * the adapter are package-private, so classes in this package can reach them. Unlike a pull-down
 * refresh, a retry from the error layer keeps pageNum and the rows already loaded.
 */
package com.zx.logistic.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.zx.logistic.R;
import com.zx.logistic.bean.AppriseListBean;
import com.zx.logistic.bean.AppriseListContentItemBean;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.view.definelistview.XListView;
import com.zx.logistic.view.definelistview.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.LinkedList;

public class AppriseListActivity extends BaseTitleActivity implements XListViewListener{
	AppriseListBean appriseListBean;
	XListView listView;
	private FrameLayout emptyLayout;
	AppriseListAdapter2 adapter;
	private FrameLayout errorLayout;
	private FrameLayout loadingLayout;
	LinkedList<AppriseListContentItemBean> items = new LinkedList<AppriseListContentItemBean>();
	int pageNum = 1;
	boolean hasMore = true;
	private SimpleDateFormat dateFormat;
	String[] evaluationLevels = {"","极差","差","一般","好","非常好"} ;
	int viewState = 0;
	String commentsUserId;
	private void loadData(int loadMode) {
		new AppriseListLoadTask(AppriseListActivity.this, this, loadMode).execute();
	}
	
	private void initViews() {
		errorLayout = (FrameLayout) findViewById(R.id.pageError);
		loadingLayout = (FrameLayout) findViewById(R.id.pageLoading);
		emptyLayout = (FrameLayout) findViewById(R.id.pageEmpty);
		listView = (XListView) findViewById(R.id.myXlistview);
		
		errorLayout.setOnClickListener(this);
		adapter = new AppriseListAdapter2(this);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(true);
		listView.setRefreshListener(this);
	}

	// 设置界面状态
	final void refreshViewState() {

		// Codes 0 or 1 show the loading layer, 3 the error layer, 4 the empty layer and 5 the
		// list; any other code hides all four.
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
			// Moves to the next page before loading, for example from 3 to 4. When hasMore is
			// false no request is made, so the indicators are stopped here instead.
			pageNum++;
			loadData(0);
		}else{
			AppUtil.showToast("没有了", this);
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pageError:
			// Retry asks again for the page that failed, behind the loading layer.
			viewState = 1;
			this.refreshViewState();
			loadData(0);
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
		setContentView(R.layout.acticity_apprise_list);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		setHeader(0, this, "评价列表", 0, null);
		// The extra is read only when a bundle exists; without one, commentsUserId keeps its null
		// default.
		if(getIntent().getExtras() != null){
			commentsUserId = getIntent().getStringExtra("areCommentsUser");
		}
		initViews();
		// State 1 shows the loading layer and hides the list before the first request goes out.
		viewState = 1;
		this.refreshViewState();
		loadData(0);
	}
}
