/*
 * Backs the pay-money detail list with the activity's shared items list, reading it live on every
 * call so that rows reflect whatever the list currently holds. Each row is inflated once, and its
 * four views are cached in a holder that is stored as the view's tag. Recycled rows reuse that
 * holder and only have their text and image rebound.
 */
package com.zx.logistic.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.bean.PayMoneyDetailContentItemBean;
import com.zx.logistic.http.image.ImageLoader;
import com.zx.logistic.util.AppUtil;

import org.apache.commons.lang3.StringUtils;

class PayMoneyDetailAdapter extends BaseAdapter {
	final PayMoneyDetailActivity activity;

	PayMoneyDetailAdapter(PayMoneyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Changes made to activity.items appear on screen only after notifyDataSetChanged is
		// called.
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayMoneyDetailViewHolder holder;
		if (convertView != null) {
			// A recycled row already carries the holder that was attached when the row was first
			// inflated.
			holder = (PayMoneyDetailViewHolder) convertView.getTag();
		} else {
			holder = new PayMoneyDetailViewHolder(activity);
			convertView = LayoutInflater.from(activity).inflate(R.layout.paymoney_detail_item, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_paymoney_headicon);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_paymanName);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_biddPrice);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_biddTime);
			convertView.setTag(holder);
		}
		PayMoneyDetailContentItemBean item = activity.items.get(position);
		// The pay_money resource holds a NUM placeholder that is replaced by the bid price, so a
		// price of 120 puts "120" in its place. The result is parsed as HTML, so any markup in the
		// resource is shown styled.
		String priceText = StringUtils.replaceEach(AppUtil.getString(R.string.pay_money),
				new String[] { "NUM" }, new String[] { String.valueOf(item.getBiddPrice()) });
		holder.priceView.setText(Html.fromHtml(priceText));
		holder.nameView.setText(item.getLinkMan());
		String timeStr = item.getBiddTime();
		// Only the text before the first space is shown: "A B" displays "A", and a value with no
		// space is shown whole.
		String[] split = timeStr.split(" ");

		holder.timeView.setText(split[0]);
		ImageLoader.displayCopy(holder.iconView, item.getUserPic());
		return convertView;
	}
}
