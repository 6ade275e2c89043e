/*
 * Footer row for XListView built from xlistview_footer, where the content child's bottom margin
 * serves as the pull distance. XListView raises that margin during a drag, animates it back to
 * zero, and picks the look with setState. hideContent and showContent collapse or restore the
 * content when loading is turned off or on.
 */
package com.zx.logistic.view.definelistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.logistic.R;

public class FooterView extends LinearLayout {

	private View contentView;
	private View progressBar;
	private TextView hintView;
	private Context context;

	public FooterView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}

	/**
	 * The cast needs the content view's parent to be a LinearLayout.
	 */
	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/* 1:显示内容,2 正在加载...*/
	public void setState(int state) {
		// Everything is hidden first so each state starts from the same baseline.
		contentView.setVisibility(GONE);
		progressBar.setVisibility(INVISIBLE);
		hintView.setVisibility(INVISIBLE);
		// 1 shows the release hint, 2 the progress bar; any other value, including 0, leaves the
		// content gone.
		if (state == 1) {
			contentView.setVisibility(VISIBLE);
			hintView.setVisibility(VISIBLE);
			hintView.setText("松开载入更多");
		} else if (state == 2) {
			contentView.setVisibility(VISIBLE);
			progressBar.setVisibility(VISIBLE);
		} else {
			contentView.setVisibility(GONE);
		}
	}
    /*不显示footerview*/
	public void hideContent() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	public void setBottomMargin(int height) {
		// Negative heights are ignored and the old margin stays.
		if (height < 0)
			return;
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}
     /*显示footerview*/
	public void showContent() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

}
