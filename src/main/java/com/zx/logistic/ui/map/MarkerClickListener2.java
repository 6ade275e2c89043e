/*
 * Handles marker taps on the Baidu map by building a detail info window for the tapped marker and
 * showing it above the marker. The content is inflated from a layout and filled from fields held
 * on the owning activity, and the isCarDetail flag picks a vehicle style or a goods-owner style.
 * Any open window is hidden before the new one is built, so at most one is shown. In both styles a
 * tap on the panel finishes the activity through one of the two small click listeners.
 */
package com.zx.logistic.ui.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.zx.logistic.R;
import com.zx.logistic.http.image.ImageLoader;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.GeoUtil;
import com.zx.logistic.util.Logger;

class MarkerClickListener2 implements BaiduMap.OnMarkerClickListener {

    final MyLocationActivity activity;

    MarkerClickListener2(MyLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Logger.debug("MyLocationActivity", "onMarkerClick");
        // Hide the current window and drop the reference so the null check below always builds a
        // fresh window for this marker.
        activity.map.hideInfoWindow();
        activity.infoWindow = null;
        LatLng ll = marker.getPosition();

        // Inflated with no parent because InfoWindow takes the view itself and handles placing it.
        View custom = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.map_detail_info, null);

        LinearLayout mapInfoLL = (LinearLayout) custom.findViewById(R.id.mapInfoLL);
        ImageView iconIV = (ImageView) custom.findViewById(R.id.iconIV);
        TextView nameTV = (TextView) custom.findViewById(R.id.nameTV);
        TextView typeTV = (TextView) custom.findViewById(R.id.typeTV);
        TextView disanceTV = (TextView) custom.findViewById(R.id.disanceTV);
        ImageView authorityIV = (ImageView) custom.findViewById(R.id.authorityIV);
        ImageView carIV = (ImageView) custom.findViewById(R.id.carIV);

        // The truck icon is decoded only to read its height, which sets how far above the marker
        // the window sits.
        Bitmap bitmap_truck = BitmapFactory.decodeResource(activity.getResources(), R.drawable.map_label_truck);
        int height_truck = bitmap_truck.getHeight() + 5;

        if(activity.isCarDetail){
            nameTV.setTextColor(AppUtil.getColor(R.color.map_car_name));
            ImageLoader.displayCopy(iconIV, activity.url);
            nameTV.setText(activity.userName);
            typeTV.setText(activity.vehicleLengthName + " "+activity.vehicleStatusName+" "+activity.vehicleTypeName);
            Logger.debug("MyLocationActivity", "curLoc.getLongitude():" + MapViewActivity.currentLocation.getLongitude()+
                    ",curLoc.getLatitude():" + MapViewActivity.currentLocation.getLatitude()+
                    ",ll.longitude:" + ll.longitude+",ll.latitude:" + ll.latitude);
            // Needs MapViewActivity.currentLocation to be set already, since the distance runs
            // from the device's position to the marker.
            disanceTV.setText(GeoUtil.formatDistance(MapViewActivity.currentLocation.getLongitude(), MapViewActivity.currentLocation.getLatitude(), ll.longitude, ll.latitude));
            mapInfoLL.setOnClickListener(new CarInfoClickListener(this));
        } else{
            nameTV.setTextColor(AppUtil.getColor(R.color.map_good_owner));
            ImageLoader.displayCopy(iconIV, activity.url);
            nameTV.setText(activity.userName);
            typeTV.setText(activity.goodsTypeName + " "+activity.unitName);
            mapInfoLL.setOnClickListener(new OwnerInfoClickListener(this));
        }
        if (activity.infoWindow == null) {
            // Place the info window above the marker icon
            activity.infoWindow = new InfoWindow(custom, marker.getPosition(), (int)(-height_truck * activity.mapScale));
        }
        activity.map.showInfoWindow(activity.infoWindow);
        // Returning true reports the click as handled by this listener.
        return true;
    }
}
