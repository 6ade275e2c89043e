/*
 * Shows the user's evaluations in a pull-to-refresh XListView backed by appriseList and
 * AppriseListAdapter, loading pages through AppriseListTask. A state code picks which of the
 * loading, error, empty or list views is visible. Pull-down resets to page 1 and clears the list,
 * load-more advances page while hasMore holds, and tapping the error page retries.
 */
package com.zx.logistic.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.zx.logistic.R;
import com.zx.logistic.bean.AppriseListBean;
import com.zx.logistic.bean.AppriseListContentItemBean;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.view.definelistview.XListView;
import com.zx.logistic.view.definelistview.XListViewListener;

import java.util.LinkedList;

public class MyAppriseActivity extends BaseTitleActivity implements
		AdapterView.OnItemClickListener, XListViewListener {
	private FrameLayout errorLayout;
	private FrameLayout loadingLayout;
	private FrameLayout emptyLayout;
	XListView listView;
	LinkedList<AppriseListContentItemBean> appriseList = new LinkedList<AppriseListContentItemBean>();
	int page = 1;
	boolean hasMore = true;
	AppriseListAdapter apprised;
	/**
	 * Indexed by rating level 1 to 5; slot 0 is blank so a level can be used directly as the
	 * index.
	 */
	String[] levelNames = { "", "极差", "差", "一般", "好", "非常好" };

	private static int addCarRequestCode=6;
	private static int editCarRequestCode=7;
	
	AppriseListBean apprise;
	
	
	
	
	
	private void loadApprise(int loadMode) {
		new AppriseListTask(this, this, loadMode).execute();
	}

	/**
	 * Page state: 0 or 1 loading, 3 error, 4 empty, 5 list; any other value, such as 2, hides all
	 * four views.
	 */
	int state=0;
	final void updateVisibility() {
		loadingLayout.setVisibility(state == 0 || state == 1 ? View.VISIBLE
				: View.INVISIBLE);
		errorLayout.setVisibility(state == 3 ? View.VISIBLE : View.INVISIBLE);
		emptyLayout.setVisibility(state == 4 ? View.VISIBLE : View.INVISIBLE);
		listView.setVisibility(state == 5 ? View.VISIBLE : View.INVISIBLE);
	}

	private void initViews() {
		errorLayout = (FrameLayout) findViewById(R.id.pageError);
		loadingLayout = (FrameLayout) findViewById(R.id.pageLoading);
		emptyLayout = (FrameLayout) findViewById(R.id.pageEmpty);
		listView = (XListView) findViewById(R.id.myXlistview);
		errorLayout.setOnClickListener(this);
		apprised = new AppriseListAdapter(this);
		listView.setAdapter(apprised);
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(true);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);

	}

	@Override
	public void onRefresh() {
		// Pull-refresh reloads from the first page: the rows shown are replaced by it.
		page = 1;
		appriseList.clear();
		// The adapter is notified right after clearing so the list does not draw removed rows
		// while the new page loads.
		apprised.notifyDataSetChanged();
		loadApprise(0);
	}

	@Override
	public void onLoadMore() {
		if (hasMore) {
			page++;
			loadApprise(0);
		} else {

			AppUtil.showToast("没有了", this);
			// With no further pages nothing is requested, so both indicators are stopped here to
			// end the pull gesture.
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pageError:
			/**改变状态为进度中**/
			state = 1;
			updateVisibility();
			
			/**重新向服务器请求数据**/
			loadApprise(0);
			
			break;
		case R.id.btn_left_ll:
		case R.id.btn_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_apprise_list);
		setHeader(0, this, "我的评价", 0, null);
		initViews();
		loadApprise(0);
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
