/*
 * Shows a Baidu map around the device's last known position and draws nearby car sources as truck
 * markers or goods sources as goods markers, depending on which of four tabs is selected. onCreate
 * sizes the screen, builds the views and the map, then wires every button to onClick. onResume
 * calls refreshCurrentLocation, which clears the map, starts MapAroundLoader for the area and
 * recentres on the static currentLocation. Tab clicks and the refresh button redraw from the
 * shared carInfos and goodsInfos lists and from currentLatLng. Login and registration detours
 * return through onActivityResult by request code and then open the screen the user first asked
 * for.
 */
package com.zx.logistic.ui.map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.zx.logistic.R;
import com.zx.logistic.bean.CarInfo;
import com.zx.logistic.bean.GoodsInfo;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.ui.AppraiseManagerActivity;
import com.zx.logistic.ui.BaseTitleActivity;
import com.zx.logistic.ui.MyCarActivity;
import com.zx.logistic.ui.MyCarSourceActivity;
import com.zx.logistic.ui.Mygoods_source_Activity;
import com.zx.logistic.ui.PersonCenterActivity;
import com.zx.logistic.ui.PublishCarSourceActivity;
import com.zx.logistic.ui.PublishGoodsSourceActivity;
import com.zx.logistic.ui.RegistStep2Activity;
import com.zx.logistic.ui.RegistStep3Activity;
import com.zx.logistic.ui.SearchMode_IndexActivity;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.DialogUtil;
import com.zx.logistic.util.DisplayHelper;
import com.zx.logistic.util.IntentUtil;
import com.zx.logistic.util.Logger;
import com.zx.logistic.view.popup.CodePopup;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图
 */
public class MapViewActivity extends BaseTitleActivity implements View.OnClickListener
{

    /**
     * Its lifecycle is forwarded in onPause, onResume and onDestroy, and onDestroy sets it to
     * null.
     */
    private MapView mapView;
    /**
     * This instance's map. onDestroy sets it to null, and the other null checks depend on that.
     */
    BaiduMap baiduMap = null;
    /**
     * Values 0 and 1 draw car markers with truckIcon, and 2 and 3 draw goods markers with
     * goodsIcon. The value is also the quarter of the screen the tab underline slides to.
     */
    int tabType = 0;
    /**
     * Set in initMap to the display density divided by 2, so a density of 3.0 gives 1.5 and a
     * density of 2.0 gives 1.0.
     */
    float densityScale = 1.0f;// 系统密度

    /* 放大、缩小、定位、刷新按钮 */
    private ImageView zoomInButton, zoomOutButton, locationButton, refreshButton;
    /* 发布车源货源按钮 */
    private Button publishCarButton, publishGoodsButton;
    /* 搜索模式入口 */
    private TextView searchModeText;
    /* 个人头像与下拉菜单按钮 */
    private ImageView personHeadImage, rightButton;
    /**
     * NORMAL mode is passed to MyLocationConfiguration with direction shown and no custom marker,
     * so the SDK's default location icon is used.
     */
    private MyLocationConfiguration.LocationMode locationMode;

    /* InfoWindow是显示在地图上某一位置的一个View */
    InfoWindow infoWindow = null;

    /**
     * Each of these listeners is built with this activity, so it can reach the package-private
     * fields such as tabType, carInfos and goodsInfos.
     */
    OnGetGeoCoderResultListener geoCoderListener = new GeoCoderResultListener(this);
    /* 触摸Map地图时候的Listener */
    BaiduMap.OnMapClickListener mapClickListener = new MapClickListener(this);
    /* 当点击地图上的各种Markers的时候的Listener */
    BaiduMap.OnMarkerClickListener markerClickListener = new MarkerClickListener(this);

    /* 创建成员变量用以保存数据类型. */
    List<CarInfo> carInfos = new ArrayList<CarInfo>();
    /**
     * findGoodsInfo searches this list and the goods tabs draw it. onDestroy sets both lists to
     * null, so nothing may read them after the activity is destroyed.
     */
    List<GoodsInfo> goodsInfos = new ArrayList<GoodsInfo>();

    // tab
    private TextView authorCarsTab;
    private TextView allCarsTab;
    private TextView authorGoodOwnerTab;
    private TextView allGoodOwnerTab;

    /**
     * Width in pixels, read in onCreate before initViews. The tab underline treats each tab as a
     * quarter of this width.
     */
    private int screenWidth;
    /**
     * Start point of the next underline slide. slideTabIndicator sets it to tabType once the
     * animation has been built.
     */
    private int previousTabType = 0;
    /**
     * Last position passed to showLocation. It stays null until a location has been shown, and the
     * refresh button and tab clicks do nothing to the map while it is null.
     */
    LatLng currentLatLng;
    /**
     * The position-icon marker that showLocation adds. updateCenterMarker moves it, so
     * showLocation must have run first.
     */
    Marker centerMarker;
    private ImageView selectorImage;

    /* 标识地图是否需求重绘 */
    private boolean needsRedraw = false;
    private boolean mapReady = false;

    // request code
    List<Integer> requestCodes = new ArrayList<Integer>();

    public static BDLocation currentLocation = null;// 定位信息

    /**
     * Passed back into createPopupWindow on every menu click, so a single field holds whichever
     * popup was built last.
     */
    PopupWindow dropDownWindow;// 选择下拉列表
    /**
     * These three lists are filled in the same order in initViews, so index i in each describes
     * the same entry. For example, index 0 is the car-source title, MyCarSourceActivity and
     * request code 107.
     */
    private ArrayList<String> tabTitles = new ArrayList<String>();
    List<Class> tabActivities = new ArrayList<Class>();
    /**
     * Overwritten on each showLocation call with the options for the position marker.
     */
    private OverlayOptions markerOptions;
    /**
     * The three descriptors are created once per instance and recycled in onDestroy, so they must
     * not be drawn after that.
     */
    BitmapDescriptor positionIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_position);
    BitmapDescriptor goodsIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_label_goods);
    BitmapDescriptor truckIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_label_truck);

    /**
     * Returns the first goods entry whose coordinates match the given strings after both sides are
     * floored to six decimals, or null when none matches. For example, a stored 31.2304567 and a
     * clicked 31.230456 both become "31.230456" and match.
     */
    GoodsInfo findGoodsInfo(String latitude, String longitude)
    {
        Logger.debug("MapViewActivity", "getGoodsInfo latitude:" + latitude + ",longitude:" + longitude);
        for (GoodsInfo goodsInfo : goodsInfos)
        {
            // Entries whose coordinate is the literal text "null" are skipped. Any other text that
            // is not a number makes Double.valueOf throw NumberFormatException.
            if ("null".equals(goodsInfo.getLatitude()) || "null".equals(goodsInfo.getLongitude()))
            {
                continue;
            }
            String lat = formatCoordinate(Double.valueOf(goodsInfo.getLatitude()), "#0.######", ".000000");
            String lng = formatCoordinate(Double.valueOf(goodsInfo.getLongitude()), "#0.######", ".000000");
            // The target is formatted the same way on every pass, so both sides are truncated
            // identically before the string compare.
            String targetLat = formatCoordinate(Double.valueOf(latitude), "#0.######", ".000000");
            String targetLng = formatCoordinate(Double.valueOf(longitude), "#0.######", ".000000");
            Logger.debug("MapViewActivity", "getGoodsInfo latitudeStr:" + lat + ",longitudeStr:" + lng);
            if (lat.equals(targetLat) && lng.equals(targetLng))
            {
                return goodsInfo;
            }
        }
        return null;
    }

    /**
     * applyPattern replaces the pattern given to the constructor, so the third argument alone sets
     * the output. ".000000" prints exactly six fraction digits and no minimum integer digits, so
     * 0.5 becomes ".500000".
     */
    private String formatCoordinate(Double coordinate, String format, String pattern)
    {
        DecimalFormat df = new DecimalFormat(format);
        df.applyPattern(pattern);
        // FLOOR rounds toward negative infinity, so 1.2345678 gives "1.234567" while -1.2345678
        // gives "-1.234568".
        df.setRoundingMode(RoundingMode.FLOOR);// 向下取整
        return df.format(coordinate);
    }

    /**
     * The loader's constructor takes longitude before latitude, which is the reverse of this
     * method's parameters. Keep that order when changing either side.
     */
    void loadAroundInfo(double latitude, double longitude)
    {
        // 异步开始异步任务
        new MapAroundLoader(this, this, longitude, latitude).execute();
    }

    /**
     * Moves the camera with an animation to the given point and zoom, and adds a new position
     * marker at that point. Callers clear the map first so that only one such marker is left.
     */
    private void showLocation(double latitude, double longitude, float zoom)
    {
        // Updated before the camera moves, so currentLatLng always matches the last point
        // requested here.
        currentLatLng = new LatLng(latitude, longitude);
        // 把地图定位到指定位置保持一份当前的经纬度
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoom)
                .target(currentLatLng).build());
        // 带着动画移动到指定位置
        baiduMap.animateMapStatus(mapStatusUpdate);
        markerOptions = new MarkerOptions().position(currentLatLng).icon(positionIcon);
        centerMarker = (Marker) baiduMap.addOverlay(markerOptions);

        // Re-enables both zoom buttons, which the zoom limits in onClick may have disabled.
        zoomInButton.setEnabled(true);
        zoomOutButton.setEnabled(true);
    }

    /**
     * A userType of "3" or "9" starts registration at step 2; any other value starts at step 3.
     * The request code comes back to onActivityResult, which decides the next screen.
     */
    private void startRegistration(int requestCode)
    {
        // AppConfig.userType must not be null here, because equals is called on it.
        Class clazz = AppConfig.userType.equals("3") || AppConfig.userType.equals("9") ? RegistStep2Activity.class
                : RegistStep3Activity.class;
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Works the same way as findGoodsInfo, but searches carInfos. It skips "null" coordinates,
     * floors to six decimals and returns the first match or null.
     */
    CarInfo findCarInfo(String latitude, String longitude)
    {
        Logger.debug("MapViewActivity", "getCarInfo latitude:" + latitude + ",longitude:" + longitude);
        for (CarInfo carInfo : carInfos)
        {
            if ("null".equals(carInfo.getLatitude()) || "null".equals(carInfo.getLongitude()))
            {
                continue;
            }
            String lat = formatCoordinate(Double.valueOf(carInfo.getLatitude()), "#0.######", ".000000");
            String lng = formatCoordinate(Double.valueOf(carInfo.getLongitude()), "#0.######", ".000000");
            String targetLat = formatCoordinate(Double.valueOf(latitude), "#0.######", ".000000");
            String targetLng = formatCoordinate(Double.valueOf(longitude), "#0.######", ".000000");
            Logger.debug("MapViewActivity", "getCarInfo latitudeStr:" + lat + ",longitudeStr:" + lng);
            if (lat.equals(targetLat) && lng.equals(targetLng))
            {
                return carInfo;
            }
        }
        return null;
    }

    // 初始化tab
    private void initTabs()
    {
        // The tab views must be found before onCreate attaches click listeners to them.
        authorCarsTab = (TextView) findViewById(R.id.authorCarsTV);
        allCarsTab = (TextView) findViewById(R.id.allCarsTV);
        authorGoodOwnerTab = (TextView) findViewById(R.id.authorGoodOwnerTV);
        allGoodOwnerTab = (TextView) findViewById(R.id.allGoodOwnerTV);
        // The first tab starts highlighted, which matches the initial tabType of 0.
        authorCarsTab.setTextColor(getResources().getColor(R.color.orange));
        selectorImage = (ImageView) findViewById(R.id.selectorV);
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.map_tab_underline);// 背景图片
        int bWidth = b.getWidth();// 获取图片宽度
        // Centres the underline within the first quarter. For example, a 1080 px screen with a 120
        // px bitmap gives (270 - 120) / 2 = 75 px.
        int animateOffset = (screenWidth / 4 - bWidth) / 2;// 滑动
        Matrix matrix = new Matrix();
        matrix.setTranslate(animateOffset, 0);// 设置图片滑动偏移量
        selectorImage.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * Jumps without animation to the given centre at the current zoom and moves centerMarker
     * there. centerMarker must already exist from showLocation.
     */
    private void updateCenterMarker(LatLng center)
    {
        // 地图的缩放等级
        float level = baiduMap.getMapStatus().zoom;
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(center)
                .zoom(level).build());
        baiduMap.setMapStatus(mapStatusUpdate);
        centerMarker.setPosition(center);
    }

    private void initViews()
    {
        // initTabs uses screenWidth, which onCreate sets before it calls initViews.
        initTabs();
        tabTitles.add("我的车源");
        tabTitles.add("我的货源");
        tabTitles.add("我的车辆");
        tabTitles.add("我的评价");
        tabActivities.add(MyCarSourceActivity.class);
        tabActivities.add(Mygoods_source_Activity.class);
        tabActivities.add(MyCarActivity.class);
        tabActivities.add(AppraiseManagerActivity.class);

        // onActivityResult handles codes 107 to 110 with the same four screens, in the same order
        // as tabActivities.
        requestCodes.add(107);
        requestCodes.add(108);
        requestCodes.add(109);
        requestCodes.add(110);

        zoomInButton = (ImageView) findViewById(R.id.mapZoomInIV);
        zoomOutButton = (ImageView) findViewById(R.id.mapZoomOutIV);
        locationButton = (ImageView) findViewById(R.id.mapLocationIV);
        refreshButton = (ImageView) findViewById(R.id.mapRefreshIV);
        rightButton = (ImageView) findViewById(R.id.mapRightBtn);
        personHeadImage = (ImageView) findViewById(R.id.iv_map_personhead_pic);
        publishCarButton = (Button) findViewById(R.id.mapPublishCarBT);
        publishGoodsButton = (Button) findViewById(R.id.mapPublishGoodsBT);
        searchModeText = (TextView) findViewById(R.id.map_tv_serchmode);

        // initMap runs after all the views are found, and the MapView is looked up inside it.
        initMap();
    }

    private void initMap()
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Halves the density, so 2.0 maps to a scale of 1.0.
        densityScale = dm.density / 2.0f;
        mapView = (MapView) findViewById(R.id.mapView);

        baiduMap = mapView.getMap();// 获取百度地图对象
        baiduMap.setMyLocationEnabled(true);// 开启定位图层
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, null));

        /* 当用户点击手机屏幕时的回调方法。 */
        baiduMap.setOnMapClickListener(mapClickListener);
        /* 当用户点击地图上的Marker时的回调 */
        baiduMap.setOnMarkerClickListener(markerClickListener);

        // 地图状态改变回调
        baiduMap.setOnMapStatusChangeListener(new MapStatusChangeListener(this));

        /* MapView自带的缩放控件 */
        ZoomControls zoomControls = null;
        /* mapView是地图控件，但是生成MapView的时候也会生成放大缩小按钮， 因为放大缩小使用自己的按钮，所以隐去 */
        int children = mapView.getChildCount();
        // Only the first ZoomControls child is hidden. If the MapView has none, nothing is hidden
        // and the custom buttons still work.
        for (int i = 0; i < children; i++)
        {
            View view = mapView.getChildAt(i);
            if (view instanceof ZoomControls)
            {
                zoomControls = (ZoomControls) view;
                break;
            }
        }

        if (zoomControls != null)
        {
            zoomControls.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the underline from the previous tab's quarter to tabType's quarter, then sets all
     * four tab labels to black. Callers must set tabType before calling it and colour the chosen
     * tab orange after it. For example, on a 1080 px screen, going from tab 0 to tab 2 moves the
     * underline from x=0 to x=540.
     */
    private void slideTabIndicator()
    {
        TranslateAnimation animation = new TranslateAnimation(previousTabType * screenWidth / 4,
                tabType * screenWidth / 4, 0, 0);// 平移动画

        animation.setDuration(30);// 动画持续时间(单位:ms-毫秒)
        animation.setFillAfter(true);// 动画执行完成后是否停留在结束位置

        selectorImage.startAnimation(animation);// 开始动画

        // Updated only after the animation has used the old value as its start.
        previousTabType = tabType;

        // Resetting every label means the caller's orange colour, applied afterwards, leaves
        // exactly one highlighted tab.
        allCarsTab.setTextColor(AppUtil.getColor(R.color.black));
        authorGoodOwnerTab.setTextColor(AppUtil.getColor(R.color.black));
        allGoodOwnerTab.setTextColor(AppUtil.getColor(R.color.black));
        authorCarsTab.setTextColor(AppUtil.getColor(R.color.black));
    }

    /**
     * Recentres at a fixed zoom of 10 on the static location and reloads the area around it. It
     * does nothing before any fix exists, and nothing after onDestroy has set baiduMap to null.
     */
    public void refreshCurrentLocation()
    {
        Logger.debug("MapViewActivity", "curLoc == null?" + (currentLocation == null) + ",mBaiduMap == null?"
                + (baiduMap == null));
        if (currentLocation != null && baiduMap != null)
        {
            // Clearing removes every overlay, including any drawn car or goods markers, before the
            // new position marker is added.
            baiduMap.clear();
            double latitude = currentLocation.getLatitude();
            double longitude = currentLocation.getLongitude();

            // 刷新地址
            loadAroundInfo(latitude, longitude);
            showLocation(latitude, longitude, 10);

        }
    }

    /**
     * 向地图上添加一个poi标记，地图scale等级不变
     * 
     * @param cLatLng
     */
    protected void addMarkerAt(LatLng cLatLng)
    {
        // tabType is only ever set to 0 to 3 in this class, so one of the two icons is always
        // chosen.
        BitmapDescriptor bitmap = null;
        if (tabType == 1 || tabType == 0)
        {
            bitmap = truckIcon;
        }
        else if (tabType == 3 || tabType == 2)
        {
            bitmap = goodsIcon;
        }
        OverlayOptions options = new MarkerOptions().position(cLatLng).icon(bitmap);

        baiduMap.addOverlay(options);
        // After adding the marker, the camera and centerMarker move to the same point and the zoom
        // is kept.
        updateCenterMarker(cLatLng);
    }

    /**
     * 向地图上添加货源
     * 
     * @param list
     */
    protected void addGoodsMarkers(List<GoodsInfo> list)
    {
        // Draws nothing unless a goods tab (2 or 3) is selected.
        if (tabType == 3 || tabType == 2)
        {
            for (int i = 0; i < list.size(); i++)
            {
                GoodsInfo info = list.get(i);
                String latitude = info.getLatitude();
                String longitude = info.getLongitude();
                // Each item is skipped if the map has been released, and so is an item with a
                // literal "null" coordinate.
                if ("null".equals(info.getLatitude()) || "null".equals(info.getLongitude()) || baiduMap == null)
                {
                    continue;
                }
                // parseDouble throws NumberFormatException for any coordinate text that is neither
                // a number nor "null".
                LatLng sourceLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                // 构造MarkerOption，用于在地图上添加Marker
                OverlayOptions options = new MarkerOptions().position(sourceLatLng).icon(goodsIcon);
                baiduMap.addOverlay(options);
            }
            // needsRedraw is cleared only on this goods path. addCarMarkers leaves it unchanged.
            needsRedraw = false;
        }
    }

    /**
     * 向地图上添加车源
     * 
     * @param list
     */
    protected void addCarMarkers(List<CarInfo> list)
    {
        // Draws nothing unless a car tab (0 or 1) is selected. Both car tabs draw the same
        // carInfos list.
        if (tabType == 1 || tabType == 0)
        {

            for (int i = 0; i < list.size(); i++)
            {
                CarInfo info = list.get(i);
                String latitude = info.getLatitude();
                String longitude = info.getLongitude();
                if ("null".equals(info.getLatitude()) || "null".equals(info.getLongitude()) || baiduMap == null)
                {
                    continue;
                }
                LatLng sourceLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                // 构造MarkerOption，用于在地图上添加Marker
                OverlayOptions options = new MarkerOptions().position(sourceLatLng).icon(truckIcon);
                baiduMap.addOverlay(options);
            }

        }
    }

    /**
     * Request codes 104 to 110 come back from the register dialogs. For codes 105 to 110, a user
     * whose type is "Y" goes straight to the target screen. Any other user is sent to registration
     * under a code from 141 to 146. When that returns RESULT_OK, the same target screen opens.
     * Nothing here runs unless AppConfig.isLoggedIn is true.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // super.onActivityResult still runs when the user is not logged in.
        if (AppConfig.isLoggedIn)
        {
            switch (requestCode)
            {
                // Codes 141 and 142 also come back from the complete-info dialog that onClick
                // opens for the publish buttons.
                case 141:
                    if (resultCode == RESULT_OK)
                    {
                        IntentUtil.startActivity(MapViewActivity.this, PublishCarSourceActivity.class);
                    }
                    break;
                case 142:
                    if (resultCode == RESULT_OK)
                    {
                        IntentUtil.startActivity(MapViewActivity.this, PublishGoodsSourceActivity.class);
                    }
                    break;
                case 143:
                    if (resultCode == RESULT_OK)
                    {
                        IntentUtil.startActivity(MapViewActivity.this, MyCarSourceActivity.class);
                    }
                    break;
                case 144:
                    if (resultCode == RESULT_OK)
                    {
                        IntentUtil.startActivity(MapViewActivity.this, Mygoods_source_Activity.class);
                    }
                    break;
                case 145:
                    if (resultCode == RESULT_OK)
                    {
                        IntentUtil.startActivity(MapViewActivity.this, MyCarActivity.class);
                    }
                    break;
                case 146:
                    if (resultCode == RESULT_OK)
                    {
                        IntentUtil.startActivity(MapViewActivity.this, AppraiseManagerActivity.class);
                    }
                    break;
                // Code 104 opens the personal centre whatever the result code is, as long as the
                // user is now logged in.
                case 104:
                    IntentUtil.startActivity(MapViewActivity.this, PersonCenterActivity.class);
                    break;
                // This checks for "Y", while the publish buttons in onClick check for "N". A
                // profileComplete value that is neither goes straight to publishing from onClick,
                // but is sent to registration here.
                case 105:
                    if (AppConfig.profileComplete.equals("Y"))
                    {
                        IntentUtil.startActivity(MapViewActivity.this, PublishCarSourceActivity.class);
                    }
                    else
                    {
                        startRegistration(141);
                    }
                    break;
                case 106:
                    if (AppConfig.profileComplete.equals("Y"))
                    {
                        IntentUtil.startActivity(MapViewActivity.this, PublishGoodsSourceActivity.class);
                    }
                    else
                    {
                        startRegistration(142);
                    }
                    break;
                case 107:
                    if (AppConfig.profileComplete.equals("Y"))
                    {
                        IntentUtil.startActivity(MapViewActivity.this, MyCarSourceActivity.class);
                    }
                    else
                    {
                        startRegistration(143);
                    }
                    break;
                case 108:
                    if (AppConfig.profileComplete.equals("Y"))
                    {
                        IntentUtil.startActivity(MapViewActivity.this, Mygoods_source_Activity.class);
                    }
                    else
                    {
                        startRegistration(144);
                    }
                    break;
                case 109:
                    if (AppConfig.profileComplete.equals("Y"))
                    {
                        IntentUtil.startActivity(MapViewActivity.this, MyCarActivity.class);
                    }
                    else
                    {
                        startRegistration(145);
                    }
                    break;
                case 110:
                    if (AppConfig.profileComplete.equals("Y"))
                    {
                        IntentUtil.startActivity(MapViewActivity.this, AppraiseManagerActivity.class);
                    }
                    else
                    {
                        startRegistration(146);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches on view id. Every view wired in onCreate has a case here, and any other id is
     * ignored.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // A logged-out user gets the register dialog under code 104, which onActivityResult
            // turns into the personal centre.
            case R.id.iv_map_personhead_pic:

                if (AppConfig.isLoggedIn)
                {
                    IntentUtil.startActivity(MapViewActivity.this, PersonCenterActivity.class);
                }
                else
                {
                    DialogUtil.showRegisterDialog(this, 104);
                }

                break;
            case R.id.map_tv_serchmode:
                // 跳到查询页面。
                startActivity(new Intent(MapViewActivity.this, SearchMode_IndexActivity.class));
                break;
            case R.id.mapRightBtn:
                // A new CodePopup and list are built on each click, using the four titles from
                // initViews.
                CodePopup windowPopup = new CodePopup("", tabTitles);
                ListView listView = windowPopup.createListView(MapViewActivity.this);
                dropDownWindow = windowPopup.createPopupWindow(DisplayHelper.dpToPx(this, 96.0f), dropDownWindow,
                        listView);
                // The popup is 96 dp wide and opens 68 dp left of and 2 dp below the menu button.
                dropDownWindow.showAsDropDown(v, DisplayHelper.dpToPx(this, -68.0f), DisplayHelper.dpToPx(this, 2.0f));

                // The item listener gets this activity, so it can reach the tab lists by index.
                listView.setOnItemClickListener(new ItemClickListener(this));

                break;

            case R.id.mapLocationIV:
                refreshCurrentLocation();
                break;

            // Re-centres on the last position shown and keeps the current zoom. It clears all
            // overlays, so car and goods markers are not redrawn here. Before any position is
            // shown there is nothing to refresh.
            case R.id.mapRefreshIV:
                if (baiduMap != null && currentLatLng != null)
                {
                    baiduMap.clear();
                    double latitude = currentLatLng.latitude;
                    double longitude = currentLatLng.longitude;
                    float level = baiduMap.getMapStatus().zoom;
                    // 刷新地址
                    loadAroundInfo(latitude, longitude);
                    showLocation(latitude, longitude, level);
                }
                break;

            case R.id.mapZoomOutIV:
                // Zooming out is allowed only while the zoom is above 4. At 4 or below, the button
                // is disabled until a zoom-in or showLocation enables it again.
                if (baiduMap.getMapStatus().zoom > 4.0f)
                {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
                    zoomOutButton.setEnabled(true);
                    zoomInButton.setEnabled(true);
                }
                else
                {
                    zoomOutButton.setEnabled(false);
                    Toast.makeText(AppUtil.getContext(), "已经缩至最小！", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.mapZoomInIV:
                // A zoom of exactly 18 still zooms in once more. Only a zoom above 18 disables the
                // button.
                if (baiduMap.getMapStatus().zoom <= 18.0f)
                {
                    MapStatusUpdateFactory.zoomIn();
                    baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
                    zoomInButton.setEnabled(true);
                    zoomOutButton.setEnabled(true);
                }
                else
                {
                    Toast.makeText(AppUtil.getContext(), "已经放至最大！", Toast.LENGTH_SHORT).show();
                    zoomInButton.setEnabled(false);
                }
                break;
            case R.id.mapPublishCarBT:

                if (AppConfig.isLoggedIn)
                {
                    // A profile state of "N" must complete their details first. Code 141 reopens this
                    // publish screen from onActivityResult.
                    if (AppConfig.profileComplete.equals("N"))
                    {
                        DialogUtil.showCompleteInfoDialog(this, 141);
                    }
                    else
                    {
                        IntentUtil.startActivity(MapViewActivity.this, PublishCarSourceActivity.class);
                    }

                }
                else
                {
                    DialogUtil.showRegisterDialog(this, 105);
                }
                break;
            case R.id.mapPublishGoodsBT:
                if (AppConfig.isLoggedIn)
                {
                    // A profile state of "N" must complete their details first. Code 142 reopens this
                    // publish screen from onActivityResult.
                    if (AppConfig.profileComplete.equals("N"))
                    {
                        DialogUtil.showCompleteInfoDialog(this, 142);
                    }
                    else
                    {
                        IntentUtil.startActivity(MapViewActivity.this, PublishGoodsSourceActivity.class);
                    }

                }
                else
                {
                    DialogUtil.showRegisterDialog(this, 106);
                }
                break;
            // Each tab case follows the same steps: set tabType, slide the underline, colour this
            // label orange, then clear the map and redraw the markers and position at the current
            // zoom. Without a shown position, only the tab bar changes.
            case R.id.authorCarsTV:
                tabType = 0;
                needsRedraw = true;
                // tabType must already hold the new value, because the slide targets tabType's
                // quarter.
                slideTabIndicator();

                authorCarsTab.setTextColor(AppUtil.getColor(R.color.orange));
                if (baiduMap != null && currentLatLng != null)
                {
                    baiduMap.clear();
                    // With an empty list, only the position marker is drawn.
                    if (carInfos.size() > 0)
                    {
                        addCarMarkers(carInfos);
                    }

                    // showLocation adds the position marker again after the clear, keeping the
                    // current zoom.
                    showLocation(currentLatLng.latitude, currentLatLng.longitude, baiduMap.getMapStatus().zoom);
                }
                break;
            case R.id.allCarsTV:
                tabType = 1;
                needsRedraw = true;
                slideTabIndicator();

                allCarsTab.setTextColor(AppUtil.getColor(R.color.orange));
                if (baiduMap != null && currentLatLng != null)
                {
                    baiduMap.clear();
                    if (carInfos.size() > 0)
                    {
                        addCarMarkers(carInfos);
                    }

                    showLocation(currentLatLng.latitude, currentLatLng.longitude, baiduMap.getMapStatus().zoom);
                }
                break;
            case R.id.authorGoodOwnerTV:
                // The goods tabs set needsRedraw only when the tab actually changes, while the car
                // tabs set it on every click.
                if (tabType != 2)
                {
                    needsRedraw = true;
                    tabType = 2;
                }
                slideTabIndicator();

                authorGoodOwnerTab.setTextColor(AppUtil.getColor(R.color.orange));
                if (baiduMap != null && currentLatLng != null)
                {
                    baiduMap.clear();
                    if (goodsInfos.size() > 0)
                    {
                        addGoodsMarkers(goodsInfos);
                    }

                    showLocation(currentLatLng.latitude, currentLatLng.longitude, baiduMap.getMapStatus().zoom);
                }
                break;
            case R.id.allGoodOwnerTV:

                if (tabType != 3)
                {
                    needsRedraw = true;
                    tabType = 3;
                }
                slideTabIndicator();

                allGoodOwnerTab.setTextColor(AppUtil.getColor(R.color.orange));
                if (baiduMap != null && currentLatLng != null)
                {
                    baiduMap.clear();

                    if (goodsInfos.size() > 0)
                    {
                        addGoodsMarkers(goodsInfos);
                    }

                    showLocation(currentLatLng.latitude, currentLatLng.longitude, baiduMap.getMapStatus().zoom);
                }
                break;
            default:
                break;
        }
    }

    /**
     * screenWidth must be set before initViews, because the tab underline offset is derived from
     * it. Click listeners are attached only after initViews has found the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        initViews();
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        publishCarButton.setOnClickListener(this);
        publishGoodsButton.setOnClickListener(this);
        searchModeText.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        personHeadImage.setOnClickListener(this);
        authorCarsTab.setOnClickListener(this);
        allCarsTab.setOnClickListener(this);
        authorGoodOwnerTab.setOnClickListener(this);
        allGoodOwnerTab.setOnClickListener(this);
    }

    @Override
    protected void onDestroy()
    {
        // The lists are nulled first, and baiduMap is nulled next, so the null checks in
        // refreshCurrentLocation and in the marker methods stop touching the map.
        requestCodes = null;
        tabTitles = null;
        tabActivities = null;
        carInfos = null;
        goodsInfos = null;
        /* Map部分 */
        if (baiduMap != null)
        {
            // 关闭定位图层
            baiduMap.setMyLocationEnabled(false);
            baiduMap = null;
        }
        // This is called once, with mapView still set from initMap.
        mapView.onDestroy();
        mapView = null;

        // 回收位图
        positionIcon.recycle();
        goodsIcon.recycle();
        truckIcon.recycle();
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        // mapView.onPause must be called on each pause so the map matches the activity's
        // lifecycle.
        Logger.debug("MapViewActivity", "onPause");
        /* 百度Map部分 */
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        /* 百度Map部分 */
        mapView.onResume();

        /* 重新更新当前位置相关信息 */
        if (baiduMap != null)
            baiduMap.setMyLocationEnabled(true);
        // Every resume clears the map and recentres at zoom 10, so returning from another screen
        // drops the tab markers until the loader or a tab click draws them again.
        refreshCurrentLocation();
        super.onResume();
    }

    @Override
    protected void onStop()
    {
        // The location layer is turned off while the activity is stopped, and onResume turns it
        // back on.
        Logger.debug("MapViewActivity", "onStop");
        /* 百度Map部分 */
        /* 关闭定位图层 */
        if (baiduMap != null)
            baiduMap.setMyLocationEnabled(false);
        super.onStop();
    }

}
