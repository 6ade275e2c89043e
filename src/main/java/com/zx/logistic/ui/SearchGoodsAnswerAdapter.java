/*
 * List adapter for goods search results that reads its rows straight from activity.items. Each row
 * reuses a GoodsViewHolder stored in the view's tag, so lookups happen once per inflated view,
 * while every field is rebound on each call. The call icon gets a new CallPhoneClickListener2,
 * which copies the row's phone number from the adapter's phone field when it is constructed.
 */
package com.zx.logistic.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.bean.SearchAnswerGoodsContentItemBean;
import com.zx.logistic.http.image.ImageLoader;

import org.apache.commons.lang3.StringUtils;

/**
 * Adapter
 */

class SearchGoodsAnswerAdapter extends BaseAdapter {

	/**
	 * Scratch field, set to the row's number just before CallPhoneClickListener2 copies it, so
	 * each icon dials its own row.
	 */
	String phone;

	/**
	 * Also scratch: every getView call overwrites it, and only its first element is used.
	 */
	private String[] timeStr;

	final SearchGoodsAnswerActivity activity;

	SearchGoodsAnswerAdapter(final SearchGoodsAnswerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The row count follows activity.items, which SearchGoodsAnswerTask appends to or prepends
		// to.
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {

		// getView reads rows from activity.items by position, so getItem and getItemId return no
		// data.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		GoodsViewHolder viewHolder = null;
		// A recycled view brings its holder in its tag; a new view is inflated and its children
		// are looked up once.
		if (convertView != null) {
			viewHolder = (GoodsViewHolder) convertView.getTag();
		} else {
			viewHolder = new GoodsViewHolder(activity);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.goods_source_item, null);
			viewHolder.headIcon = (ImageView) convertView
					.findViewById(R.id.img_goodsman_headicon);
			viewHolder.goodsmanNameView = (TextView) convertView
					.findViewById(R.id.tv_goodsman_name);
			viewHolder.userTypeView = (TextView) convertView.findViewById(R.id.tv_goodsUserType);
			viewHolder.commentNumView = (TextView) convertView
					.findViewById(R.id.goodsCommentNumTV);
			
			viewHolder.fromAddressView = (TextView) convertView
					.findViewById(R.id.tv_goodsman_frompro);
			viewHolder.toAddressView = (TextView) convertView
					.findViewById(R.id.tv_goodsman_topro);
			viewHolder.goodsTypeView = (TextView) convertView.findViewById(R.id.tv_goodsType);
			viewHolder.goodsNameView = (TextView) convertView.findViewById(R.id.tv_goodsName);
			viewHolder.weightView = (TextView) convertView.findViewById(R.id.tv_goodsWeight);
			viewHolder.publishTimeView = (TextView) convertView
					.findViewById(R.id.tv_goods_publishtime);
			viewHolder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.goodsman_ratingbar);
			viewHolder.billdIcon = (ImageView) convertView
					.findViewById(R.id.img_goodsman_billd);
			viewHolder.callPhoneIcon = (ImageView) convertView
					.findViewById(R.id.img_goodsman_callphone);
			convertView.setTag(viewHolder);
		}

		// Every view below is set on each call, with defaults for empty values, because a recycled
		// row still shows the previous item.
		final SearchAnswerGoodsContentItemBean item = activity.items
				.get(position);
		ImageLoader.displayCopy(viewHolder.headIcon,
				item.getHuserPriceUrl());
		viewHolder.goodsmanNameView.setText(item.getHlinkMan());
		// The parts are joined with no separator, in the order province, region, county.
		viewHolder.fromAddressView.setText(item.getHsourceProvince()
				+ item.getHsourceRegion() + item.getHsourceCounty());
		viewHolder.toAddressView.setText(item.getHdesProvince()
				+ item.getHdesRegion() + item.getHdesCounty());
		viewHolder.weightView.setText(item.getWeight());
		String time = item.getDeliveryBegin();
		// Only the text before the first space is shown, e.g. "A B" displays as "A". Text with no
		// space shows whole, and a null value throws.
		timeStr = time.split(" ");
		viewHolder.publishTimeView.setText(timeStr[0]);
		
		String commentNum = activity.getResources().getString(
				R.string.commen_num);
		// The commen_num resource must contain the token NUM, which is replaced by the comment
		// count; the result is rendered as HTML.
		commentNum = StringUtils.replaceEach(commentNum, new String[] { "NUM" },
				new String[] { String.valueOf(item.gethCommentNum())});
		viewHolder.commentNumView.setText(Html.fromHtml(commentNum));
		// An empty string means no rating, so a recycled row's stars are cleared. A non-numeric
		// value throws.
		if (!"".equals(item.getHavgEvaluation())) {
			Float f = Float.parseFloat(item.getHavgEvaluation());
			viewHolder.ratingBar.setRating(f);
		} else {
			viewHolder.ratingBar.setRating(0);
		}
		// isBidd 1 shows the auction icon, and any other number or an empty string shows the get
		// icon; null or non-numeric text throws.
		if (!"".equals(item.getIsBidd())) {
			if (Integer.parseInt(item.getIsBidd()) == 1) {
				viewHolder.billdIcon
						.setImageResource(R.drawable.list_icon_auction);
			} else {
				viewHolder.billdIcon.setImageResource(R.drawable.list_icon_get);
			}
		} else {
			viewHolder.billdIcon.setImageResource(R.drawable.list_icon_get);
		}

		phone = item.getHmobilPhone();
		// A new listener on each bind replaces the one left on a recycled row from its previous
		// item.
		viewHolder.callPhoneIcon.setOnClickListener(new CallPhoneClickListener2(this));
		viewHolder.goodsTypeView.setText(item.getGoodsType());
		viewHolder.goodsNameView.setText(item.getGoodsName());
		viewHolder.userTypeView.setText(item.getHuserType());
		return convertView;
	}

}
