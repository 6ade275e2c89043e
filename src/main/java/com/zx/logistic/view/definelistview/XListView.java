/*
 * ListView with pull-to-refresh at the top and pull-to-load at the bottom. Moves grow the header
 * height or the footer bottom margin by the finger travel divided by 1.8, capped at 200 px. On
 * release, a header taller than headerHeight or a footer margin above 50 sets refreshing or
 * loadingMore and calls the XListViewListener, and a Scroller springs the view back. The caller
 * ends each with stopRefresh or stopLoadMore. The list registers itself as the real scroll
 * listener and forwards to whatever setOnScrollListener stored.
 */
package com.zx.logistic.view.definelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.zx.logistic.R;

public class XListView extends ListView implements OnScrollListener {

	private float lastY = -1;// 定义手指左后一次关于y轴的坐标
	private OnScrollListener scrollListener;
	private XListViewListener refreshListener;
	private Scroller scroller;
	private HeaderView headerView;
	RelativeLayout headerContent;
	/**
	 * Zero until HeaderLayoutListener sets it, so before the first layout any visible header
	 * counts as past the threshold.
	 */
	int headerHeight;
	private FooterView footerView;
	private boolean pullRefreshEnabled = true;
	public boolean pullLoadEnabled;
	private boolean refreshing = false;
	private boolean loadingMore;
	private boolean footerAdded = false;
	/**
	 * Count from the last onScroll, header and footer rows included; the touch code compares the
	 * last visible position with it to detect the bottom.
	 */
	private int totalItemCount;
	/**
	 * 0 makes computeScroll drive the header height, 1 the footer margin.
	 */
	private int scrollTarget;// 用来标示是滑动到顶部还是地部的
	
	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context) {
		super(context);
		init(context);
	}

	// 实时更新HeaderView的高度
	private void updateHeaderHeight(float deltaY) {
		System.out.println("(int) delta+ mHeaderView.getVisiableHeight()"+(int) deltaY+headerView.getVisibleHeight());
		// E.g. visible 180 plus delta 30 gives 210, so 200 is set; a negative sum is clamped to 0
		// by HeaderView.
		if((int) deltaY+headerView.getVisibleHeight()<200){
			headerView.setVisibleHeight((int) deltaY+headerView.getVisibleHeight());
		}else{
			headerView.setVisibleHeight(200);
		}
		// While refreshing, the header keeps its loading state whatever the height.
		if (pullRefreshEnabled && !refreshing) {
			if (headerView.getVisibleHeight() > headerHeight) {
				headerView.setState(1);
			} else {
				headerView.setState(0);
			}
		} 
		
		// Keeps the list pinned at the top while the header grows.
		setSelection(0);

	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// The overridden setOnScrollListener only stores a delegate, so super is needed to
		// register this list itself.
		super.setOnScrollListener(this);

		headerView = new HeaderView(context);
		headerContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
		addHeaderView(headerView);

		// Added to the list only in setAdapter.
		footerView = new FooterView(context);

		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));

	}

	private void updateFooterHeight(float delta) {
		int height = footerView.getBottomMargin() + (int) delta;
		if (pullLoadEnabled && !loadingMore) {
			// Compared before the 200 cap; e.g. margin 40 plus 15 gives 55, which shows the
			// release hint.
			if (height > 50) {
				footerView.setState(1);
			} else {
				footerView.setState(0);
			}
		}
		if(height<200){
			footerView.setBottomMargin(height);
		}else{
			footerView.setBottomMargin(200);
		}
	}

	private void notifyScrollListener() {
		if (scrollListener instanceof ScrollCallback) {
			((ScrollCallback) scrollListener).onViewAttached(this);
		}
	}

	private void resetHeader() {
		int height = headerView.getVisibleHeight();
		if (height == 0) // not visible.
			return;
		// refreshing and header isn't shown fully. do nothing.
		if (refreshing && height <= headerHeight) {
			return;
		}
		int finalHeight = 0; // default: scroll back to dismiss header.
		// is refreshing, just scroll back to show all the header.
		if (refreshing && height > headerHeight) {
			finalHeight = headerHeight;
		}
		// Must be set before starting so computeScroll writes to the header.
		scrollTarget = 0;
		// E.g. height 150 and headerHeight 60 while refreshing: scroll by -90 over 400 ms to 60;
		// otherwise the header goes down to 0.
		scroller.startScroll(0, height, 0, finalHeight - height, 400);
		// trigger computeScroll
		invalidate();
	}

	private void resetFooter() {
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			scrollTarget = 1;
			// Animates the margin from its current value down to 0 over 400 ms.
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
			invalidate();
		}
	}

	/**
	 * Package-private for FooterClickListener; loadingMore then keeps the release path from
	 * starting a second load until stopLoadMore.
	 */
	final void startLoadMore() {
		loadingMore = true;
		footerView.setState(2);
		if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}

	public void stopRefresh() {
		if (refreshing) {
			// Cleared before resetHeader so it chooses a final height of 0 and hides the header.
			refreshing = false;
			resetHeader();
		}
	}

	public void setRefreshListener(XListViewListener listener) {
		this.refreshListener = listener;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		this.pullRefreshEnabled = pullRefreshEnabled;
		if (!this.pullRefreshEnabled) {
			// Only the content is hidden; the header still grows when dragged.
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			// State 0 leaves the footer content gone until the next pull.
			footerView.setState(0);
		}
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		this.pullLoadEnabled = pullLoadEnabled;
		if (!this.pullLoadEnabled) {
			footerView.hideContent();
			footerView.setOnClickListener(null);
		} else {
			// Resets the flag so a load left running doesn't block the next one.
			loadingMore = false;
			footerView.showContent();
			footerView.setState(0);
			footerView.setOnClickListener(new FooterClickListener(this));
		}
	}

	@Override
	public void computeScroll() {
		// Runs during drawing. Each frame applies the Scroller's current Y, and postInvalidate
		// asks for another frame until computeScrollOffset returns false.
		if (scroller.computeScrollOffset()) {
			if (scrollTarget == 0) {
				headerView.setVisibleHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyScrollListener();
		}
		super.computeScroll();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	// 处理触摸事件
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers a gesture whose ACTION_DOWN never reached this view.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A 36 px drag down gives deltaY 36, which grows the header by 20.
                final float deltaY = ev.getRawY() - lastY;
                // 相对屏幕的y坐标,不是相对于view的坐标
                lastY = ev.getRawY();
                // The header branch applies at the top while the header is open or the finger
                // moves down; the footer branch applies at the last row while the margin is open
                // or the finger moves up.
                if (getFirstVisiblePosition() == 0 && (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / 1.8f);
                    notifyScrollListener();
                } else if (getLastVisiblePosition() == totalItemCount - 1 && (footerView.getBottomMargin()>0||deltaY < 0)) {
                    updateFooterHeight(-deltaY / 1.8f);
                }
                break;
            // UP, CANCEL and other actions end the drag; releasing past headerHeight starts a
            // refresh unless one is already running.
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (pullRefreshEnabled && !refreshing && headerView.getVisibleHeight() > headerHeight) {
                        refreshing = true;
                        headerView.setState(2);
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                    resetHeader();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    // Needs a margin above 50 px at release.
                    if (pullLoadEnabled&&footerView.getBottomMargin()>50 && !loadingMore) {
                        startLoadMore();
                    }
                    resetFooter();
                }

                break;
		}
		// Always handed on so ordinary list scrolling keeps working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Adds the footer once, before the first adapter is set, so later setAdapter calls don't
		// add it again.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener scrollListener) {
		// Only stored; onScroll and onScrollStateChanged forward to it.
		this.scrollListener = scrollListener;
	}
}
