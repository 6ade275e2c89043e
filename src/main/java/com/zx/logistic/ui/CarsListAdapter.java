/*
 * Binds the activity's carSourceList to the rows of the vehicle search results and cancels image
 * loads for rows that leave the screen. getView takes a recycled row's CarViewHolder from its tag,
 * or inflates a new row and looks up its views once. It then fills every view from the bean at
 * that position. Rows are bound one at a time, so the call listener built in getView copies
 * whatever phone number the activity holds at that moment. When the list reports a row moved to
 * the scrap heap, its holder cancels the pending head-icon load.
 */
package com.zx.logistic.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.bean.SearchAnswerContentItemBean;
import com.zx.logistic.http.image.ImageLoader;
import com.zx.logistic.util.Logger;

import org.apache.commons.lang3.StringUtils;

class CarsListAdapter extends BaseAdapter implements AbsListView.RecyclerListener {
    final SearchCarsAnswerActivity activity;

    CarsListAdapter(SearchCarsAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The row count follows carSourceList, which SearchCarsAnswerTask appends to or prepends
        // to before it calls notifyDataSetChanged.
        return activity.carSourceList.size();
    }

    @Override
    public Object getItem(int position) {
        // getView reads beans straight from carSourceList, so nothing here depends on getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its position, so ids shift when SearchCarsAnswerTask puts items at the
        // front of the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CarViewHolder holder = null;
        // A recycled row already carries its holder in its tag, so no view lookups repeat.
        if (convertView != null) {
            Logger.debug("SearchAnswerActivity", "search convertView !=null");
            holder = (CarViewHolder) convertView.getTag();
        } else {
            Logger.debug("SearchAnswerActivity", "search convertView ============null");
            holder = new CarViewHolder(activity);
            // The row is inflated with no parent, so the list attaches it later.
            convertView = LayoutInflater.from(activity).inflate(R.layout.activity_search_answer_item, null);
            holder.commentNumView = (TextView) convertView.findViewById(R.id.carCommentNumTV);
            holder.linkmanView = (TextView) convertView.findViewById(R.id.tv_car_username);
            holder.sourceAddressView = (TextView) convertView.findViewById(R.id.carUserSourceAddressTV);
            holder.destinationView = (TextView) convertView.findViewById(R.id.carUserDestinationTV);
            holder.lengthView = (TextView) convertView.findViewById(R.id.carLenthTV);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_vehicleStatus);
            holder.vehicleTypeView = (TextView) convertView.findViewById(R.id.tv_vehicleType);
            holder.sourceTypeView = (TextView) convertView.findViewById(R.id.tv_carSoursType);
            holder.headIcon = (ImageView) convertView.findViewById(R.id.img_caruser_headicon);
            holder.phoneIcon = (ImageView) convertView.findViewById(R.id.carUserPhoneIV);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.carUserRB);
            holder.userType = (TextView) convertView.findViewById(R.id.tv_carUserType);
            // Storing the holder in the tag is what lets the branch above reuse it, and what lets
            // onMovedToScrapHeap find it.
            convertView.setTag(holder);

        }

        SearchAnswerContentItemBean bean = activity.carSourceList.get(position);
        holder.userType.setText(bean.getCuserType());
        holder.linkmanView.setText(bean.getClinkMan());
        // The place parts are joined with no separator. For example, the parts A, B and C show as
        // ABC.
        holder.sourceAddressView.setText(bean.getCsourceProvince() + bean.getCsourceRegion() + bean.getCsourceCounty());

        holder.destinationView.setText(bean.getCdesProvince() + bean.getCdesRegion() + bean.getCdesCountry());
        holder.lengthView.setText(bean.getVehicleLength());
        holder.statusView.setText(bean.getVehicleStatus());
        // The source-type view shows the bean's single/return value.
        holder.sourceTypeView.setText(bean.getSingleReturn());
        holder.vehicleTypeView.setText(bean.getVehicleType());
        // An empty evaluation shows no stars. Any other value must parse as a float.
        if (!"".equals(bean.getCavgEvaluation())) {
            // For example, "3.5" sets the rating to 3.5. An empty value instead resets a recycled
            // row to 0.
            Float avgEvaluation = Float.parseFloat(bean.getCavgEvaluation());
            holder.ratingBar.setRating(avgEvaluation);
        } else {
            holder.ratingBar.setRating(0);
        }

        // mobilePhone must hold this row's number before CarCallClickListener is built, because its
        // constructor copies it.
        activity.mobilePhone = bean.getMobilePhone();
        holder.phoneIcon.setOnClickListener(new CarCallClickListener(this));
        // Every "NUM" in the comment-count string resource is replaced with this bean's count. For
        // example, a count of "12" puts 12 where NUM stood.
        String countStr = StringUtils.replaceEach(activity.getResources().getString(R.string.commen_num),
                                                  new String[]{"NUM"}, new String[]{bean.getcCommentNum()});

        // The filled-in resource text is parsed as HTML, so markup in the resource styles the
        // count.
        holder.commentNumView.setText(Html.fromHtml(countStr));

        // The URL goes into the tag before the load starts, so that CarViewHolder.recycle can
        // later cancel this exact request.
        holder.headIcon.setTag(bean.getcPic());
        ImageLoader.displayCopy(holder.headIcon, bean.getcPic());
        return convertView;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        Logger.debug("SearchAnswerActivity", "onMovedToScrapHeap view == null?:" + (view == null));
        // The holder is recycled only when the list passes a view whose tag is a CarViewHolder.
        if (view != null) {
            Object o = view.getTag();
            if (o instanceof CarViewHolder) {
                ((CarViewHolder) o).recycle();

            }
        }
    }
}
