/*
 * Binds the activity's results list of goods entries to list rows. getView reuses the
 * BidViewHolder kept in a recycled row's tag, or inflates a new row and looks up its views once.
 * It then fills the row from the bean at that position: head icon, contact, route, weight,
 * delivery date, comment count, rating, bid icon, goods type and name, and user type. The phone
 * listener gets its number through the mobilePhone field, which getView sets just before it builds
 * that listener.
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

class SearchBidAdapter extends BaseAdapter {
    final SearchBidAnswerActivity activity;

    /**
     * Holds the number of the row bound most recently. CallClickListener copies it in its
     * constructor, so each listener keeps its own row's number after the field changes.
     */
    String mobilePhone;
    /**
     * Scratch space for splitting the delivery date. Only getView uses it.
     */
    private String[] dateParts;

    SearchBidAdapter(SearchBidAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.results.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BidViewHolder holder = null;
        if (convertView != null) {
            // A recycled row brings back its holder, so the view lookups are skipped.
            holder = (BidViewHolder) convertView.getTag();
        } else {
            holder = new BidViewHolder(activity);
            convertView = LayoutInflater.from(activity).inflate(R.layout.goods_source_item, null);

            holder.headIcon = (ImageView) convertView.findViewById(R.id.img_goodsman_headicon);// 头像
            holder.linkmanView = (TextView) convertView.findViewById(R.id.tv_goodsman_name);// 姓名
            holder.userType = (TextView) convertView.findViewById(R.id.tv_goodsUserType);// 用户类型
            holder.commentNumView = (TextView) convertView.findViewById(R.id.goodsCommentNumTV);// 评论数
            holder.fromProvinceView = (TextView) convertView.findViewById(R.id.tv_goodsman_frompro);// 起始地
            holder.toProvinceView = (TextView) convertView.findViewById(R.id.tv_goodsman_topro);// 目的地
            holder.goodsTypeView = (TextView) convertView.findViewById(R.id.tv_goodsType);// 货物类型
            holder.goodsName = (TextView) convertView.findViewById(R.id.tv_goodsName);// 货物名称
            holder.weightView = (TextView) convertView.findViewById(R.id.tv_goodsWeight);// 重量
            holder.publishTimeView = (TextView) convertView.findViewById(R.id.tv_goods_publishtime);// 发布时间
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.goodsman_ratingbar);
            holder.billIcon = (ImageView) convertView.findViewById(R.id.img_goodsman_billd);
            holder.phoneIcon = (ImageView) convertView.findViewById(R.id.img_goodsman_callphone);

            // Storing the holder in the tag is what makes the reuse branch above work.
            convertView.setTag(holder);
        }

        SearchAnswerGoodsContentItemBean bean = activity.results.get(position);
        // Unlike the vehicle list, no tag is set here, so nothing records this load for
        // cancellation.
        ImageLoader.displayCopy(holder.headIcon, bean.getHuserPriceUrl());
        holder.linkmanView.setText(bean.getHlinkMan());
        // Only province and region are joined, with no separator. The county is left out.
        holder.fromProvinceView.setText(bean.getHsourceProvince() + bean.getHsourceRegion());
        holder.toProvinceView.setText(bean.getHdesProvince() + bean.getHdesRegion());
        holder.weightView.setText(bean.getWeight());
        dateParts = bean.getDeliveryBegin().split(" ");
        // Only the text before the first space is shown. For example, "A B" shows as "A", and text
        // with no space shows whole.
        holder.publishTimeView.setText(dateParts[0]);

        // Appending "" turns the count into text. For example, 7 becomes "7" in place of NUM.
        String countStr = StringUtils.replaceEach(activity.getResources().getString(R.string.commen_num), new String[]{"NUM"},
                new String[]{bean.gethCommentNum() + ""});
        holder.commentNumView.setText(Html.fromHtml(countStr));

        // An empty evaluation clears the stars a recycled row may still show. Any other value
        // must parse as a float.
        if (!"".equals(bean.getHavgEvaluation())) {
            // For example, "4" sets the rating to 4.
            Float avgEvaluation = Float.parseFloat(bean.getHavgEvaluation());
            holder.ratingBar.setRating(avgEvaluation);
        } else {
            holder.ratingBar.setRating(0);
        }
        // 标识符图标
        if (!"".equals(bean.getIsBidd())) {
            // A value of 1 shows the auction icon and any other number shows the get icon. Text
            // that is not a number throws here.
            if (Integer.parseInt(bean.getIsBidd()) == 1) {
                holder.billIcon.setImageResource(R.drawable.list_icon_auction);
            } else {
                holder.billIcon.setImageResource(R.drawable.list_icon_get);
            }
        } else {
            // An empty flag also shows the get icon, which overwrites whatever a recycled row
            // showed.
            holder.billIcon.setImageResource(R.drawable.list_icon_get);
        }

        // Set this before building the listener, because its constructor copies the field.
        mobilePhone = bean.getHmobilPhone();
        holder.phoneIcon.setOnClickListener(new CallClickListener(this));

        holder.goodsTypeView.setText(bean.getGoodsType());
        holder.goodsName.setText(bean.getGoodsName());
        holder.userType.setText(bean.getHuserType());

        return convertView;
    }

}
