/*
 * Takes Baidu reverse-geocode results for SearchMode_IndexActivity. A successful result writes
 * province, city and district into the activity's static current fields. When the source is set to
 * anywhere and its text view exists, those parts are also shown joined by single spaces. Forward
 * geocode results are ignored.
 */
package com.zx.logistic.ui;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zx.logistic.util.Logger;

class SearchModeGeoCoderListener implements OnGetGeoCoderResultListener
{
    /**
     * Pieces of the province name after splitting on a fixed separator; only the first piece is
     * shown.
     */
    private String provinceParts[];

    final SearchMode_IndexActivity activity;

    SearchModeGeoCoderListener(SearchMode_IndexActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result)
    {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
    {
        // A null result or any error code returns early and leaves the stored location as it was.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
        {
            return;
        }
        SearchMode_IndexActivity.currentProvince = result.getAddressDetail().province;
        SearchMode_IndexActivity.currentCity = result.getAddressDetail().city;
        SearchMode_IndexActivity.currentDistrict = result.getAddressDetail().district;
        // drop the province suffix for display
        if (!"".equals(SearchMode_IndexActivity.currentProvince))
        {
            provinceParts = SearchMode_IndexActivity.currentProvince.split("\u7701");
        }
        else
        {
            // An empty province still yields one empty part, so provinceParts[0] exists below.
            provinceParts = new String[] { "" };
        }
        if (activity.isSourceAnywhere && activity.sourceAddressTV != null)
        {
            // pendingTag keeps the shown text. Example: province part P, city C and district D
            // give "P C D".
            activity.pendingTag = (new StringBuilder(String.valueOf(provinceParts[0]))).append(" ").append(SearchMode_IndexActivity.currentCity).append(" ").append(SearchMode_IndexActivity.currentDistrict).toString();
            activity.sourceAddressTV.setText(activity.pendingTag);
        }
        Logger.debug("yy", (new StringBuilder("province:")).append(SearchMode_IndexActivity.currentProvince).append(",").append("city:").append(SearchMode_IndexActivity.currentCity).append(",").append("district").append(SearchMode_IndexActivity.currentDistrict).toString());
    }
}
