/*
 * Holds the views of one vehicle row for CarsListAdapter. When the row is recycled, it cancels the
 * head-icon load that is still pending. The cancel key is the image URL that the adapter stores as
 * the icon's tag before it starts the load.
 */
package com.zx.logistic.ui;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zx.logistic.http.image.ImageLoader;

class CarViewHolder {
    final SearchCarsAnswerActivity activity;
    TextView userType;
    TextView linkmanView;
    ImageView headIcon;
    TextView commentNumView;
    RatingBar ratingBar;
    ImageView phoneIcon;
    TextView sourceAddressView;
    TextView destinationView;
    TextView lengthView;
    TextView statusView;
    TextView vehicleTypeView;
    TextView sourceTypeView;

    CarViewHolder(SearchCarsAnswerActivity activity) {
        this.activity = activity;
    }

    public void recycle() {
        cancelImageLoad(headIcon);
    }

    public void cancelImageLoad(ImageView view) {
        Object o = view.getTag();
        // Only a String tag counts as a load key, so an icon with no tag is left alone.
        if (o != null && o instanceof String) {
            ImageLoader.cancel((String) o);
        }
    }
}
