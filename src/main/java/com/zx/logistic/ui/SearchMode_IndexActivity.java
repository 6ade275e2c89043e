/*
 * Drives the home search screen: a custom scroll view carries a header with origin and destination
 * city pickers, three search tabs, order and publish buttons, and a floating copy of those buttons
 * that pins under the top bar while the bar fades in. onCreate builds the location client and
 * geocoder, registers connectivity and system-dialog receivers, inflates the views and loads the
 * index list behind a progress dialog; onStart starts location and onResume refreshes the order
 * count and runs the daily version check. Location fixes reach onLocationChanged, which uploads
 * only after enough movement. Helper listeners, tasks, receivers and threads receive this activity
 * in their constructors and can reach every non-private field.
 */
package com.zx.logistic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.zx.logistic.R;
import com.zx.logistic.adapter.ItemsListAdapter;
import com.zx.logistic.bean.IndexListBean;
import com.zx.logistic.bean.ItemsBean;
import com.zx.logistic.bean.MyOrderCountBean;
import com.zx.logistic.bean.UpdateVersionConfigBean;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.service.SysStaticDataService;
import com.zx.logistic.ui.map.MapViewActivity;
import com.zx.logistic.util.DialogUtil;
import com.zx.logistic.util.DisplayHelper;
import com.zx.logistic.util.DownloadUtil;
import com.zx.logistic.util.GeoUtil;
import com.zx.logistic.util.IntentUtil;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.NetworkUtil;
import com.zx.logistic.view.CustomPopupWindow;
import com.zx.logistic.view.MyScrollView;
import com.zx.logistic.view.SelectListener;
import com.zx.logistic.view.address.picker.CityPicker;
import com.zx.logistic.view.dialog.CityPickDialog;
import com.zx.logistic.view.dialog.DialogHelper;
import com.zx.logistic.view.popup.CodePopup;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>首页的搜索页面
 */
public class SearchMode_IndexActivity extends BaseTitleActivity implements SelectListener {
    /**
     * Tag passed to every Logger.debug call in this class.
     */
    static String logTag = "SearchMode_IndexActivity";

    public static String defaultText1 = "";

    public static String defaultText2 = "";

    public static String defaultText3 = "";

    /** 定位反查到的省、市、区（SearchModeGeoCoderListener 写入，发布车源/货源页读取） */
    public static String currentProvince = "";

    public static String currentCity = "";

    public static String currentDistrict = "";

    TextView sourceAddressTV;

    private ImageView searchImage;

    GeoCoder geoCoder;

    ProgressDialog loadingDialog;

    TextView myOrderCountTV;

    private LinearLayout myOrderCountLayout;

    TextView upMyOrderCountTV;

    private LinearLayout upMyOrderCountLayout;

    PopupWindow popupWindow;

    private ImageView rightButton;

    String pendingTag;

    protected IndexListBean indexList;

    /**
     * Picker indices saved on confirm and passed back to setDefaults, so reopening a picker shows
     * the last confirmed province, city and county.
     */
    private int destCityIndex;

    private int destCountryIndex;

    private int sourceProvinceIndex;

    private int sourceCityIndex;

    private int sourceCountryIndex;

    /**
     * Region texts from the pickers, sent as separate extras by the search click; destination
     * values are only ever set by the destination confirm.
     */
    private String sourceCity;

    private String destCity;

    private String sourceProvince;

    private String sourceCountry;

    private String destProvince;

    private String destCountry;

    /**
     * Created in initNotification; showDownloadNotification dereferences it, so initNotification
     * must run before any other call to showDownloadNotification.
     */
    NotificationCompat.Builder notificationBuilder;

    /**
     * Fallback target for the notification tap when showDownloadNotification receives a null
     * intent; also set in initNotification.
     */
    Intent homeIntent;

    /**
     * Holds the most recently started download thread; each start replaces the reference.
     */
    private Thread updateThread;

    /**
     * Reference point for movement checks in onLocationChanged, moved forward only when a fix is
     * actually uploaded.
     */
    BDLocation lastLocation;

    /**
     * Assigned in onCreate; checkVersion, called from onResume, reads the last check time from it.
     */
    SharedPreferences preferences;

    PendingIntent pendingIntent;

    private ImageView personHeadImage;

    private RelativeLayout headerView;

    private BroadcastReceiver homeReceiver;

    private BroadcastReceiver connectivityReceiver;

    protected ItemsListAdapter itemsAdapter;

    /**
     * Created in initLocation, started in onStart, and stopped and set to null in onDestroy.
     */
    LocationClient locationClient;

    protected MyOrderCountBean orderCountBean;

    /**
     * Index into tabActivities used by request codes 123 and 124 in onActivityResult.
     */
    public int selectedIndex;

    MyScrollView myScrollView;

    private LinearLayout downThreeImgLayout;// 下方的三个按钮

    /**
     * Set in onWindowFocusChanged; select subtracts headerBottom from it to get the scroll
     * distance over which the top bar fades in.
     */
    private int topStopY;// 下方三个按钮布局距离顶部的距离

    private LinearLayout upThreeImgLayout;// 悬浮在上方的三个按钮

    private int headerBottom;// 顶部标题栏底部的位置

    private TextView mapModeTV;

    ImageView cursorImage;

    /**
     * Horizontal shift that centres the tab underline inside the first third of its parent;
     * computed in onWindowFocusChanged.
     */
    private int cursorOffset = 0;

    /**
     * Chooses the result screen in the search click: 0 cars, 1 goods, 2 bids.
     */
    int orderType = 0;

    /**
     * Pixel width of the tab underline bitmap, read once in initViews.
     */
    private int cursorWidth;

    /**
     * Dismissed by both the tv_cancel and tv_serlect clicks.
     */
    private CustomPopupWindow selectDialog;

    ListView listView;

    private TextView destAddressTV;

    private CityPickDialog sourceDialog;

    private CityPickDialog destDialog;

    private int destProvinceIndex;

    private LinearLayout myLayout;

    private RelativeLayout topLayout;

    /** 
     * 重新设置高度 <br>
     * 
     * @param listView
     */
    void setListViewHeight(ListView listView) {
        // Without an adapter the height is left as it was.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Sums the measured height of every item plus a divider between each pair; for example,
        // three items of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // Each view is built fresh from the adapter and measured with unspecified specs, so it
            // reports its natural size.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * 开始下载安装 <br>
     * 
     * @param config
     * @param progressDialog
     */
    private void startUpdateDownload(UpdateVersionConfigBean config, ProgressDialog progressDialog) {
        // The thread receives the progress dialog as well as the config; the reference is kept in
        // updateThread.
        updateThread = new ApkDownloadThread(this, config, progressDialog);
        updateThread.start();
    }

    // 始发地
    private CityPicker sourcePicker;

    /**
     *
     * 对话框样式初始化
     *
     */
    private void initSourcePicker(CityPickDialog dialog) {

        // Buttons and picker are looked up in the dialog's own content view, not the activity,
        // because they live in the dialog layout.
        View contentview = dialog.getContentView();
        TextView cancel = (TextView) contentview.findViewById(R.id.cancel);
        TextView confirm = (TextView) contentview.findViewById(R.id.confirm);
        sourcePicker = (CityPicker) contentview.findViewById(R.id.citypicker);
        // Restores the last confirmed selection; before any confirm the indices are 0 and the city
        // is null.
        sourcePicker.setDefaults(sourceProvinceIndex, sourceCityIndex, sourceCountryIndex, sourceCity);
        // Both buttons route to onClick, where the confirm case copies picker state into the
        // source fields.
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

    }

    /** 
     * 显示下载通知 <br>
     * 
     * @param title
     * @param body
     * @param intent
     */
    final void showDownloadNotification(String title, String body, Intent intent) {
        // Request code 0 and flags 0 are used for both branches.
        if (intent == null) {
            pendingIntent = PendingIntent.getActivity(this, 0, homeIntent, 0);
        }
        else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        }

        // Custom layout shows the prepare-download text and hides the downloading view; the body
        // string fills that text.
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_main);
        remoteViews.setImageViewResource(R.id.appIcon, R.drawable.about_logo);
        remoteViews.setTextViewText(R.id.appNameTV, getString(R.string.app_name));
        remoteViews.setViewVisibility(R.id.appPrepareDownloadTV, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.downloading, View.GONE);
        remoteViews.setTextViewText(R.id.appPrepareDownloadTV, body);

        notificationBuilder.setTicker(body, remoteViews).setSmallIcon(R.drawable.about_logo).setContentIntent(pendingIntent);
        // Builds the notification; the custom view is then set directly on it.
        Notification notification = notificationBuilder.getNotification();

        notification.contentView = remoteViews;
        // Auto-cancel removes the notification once the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The fixed id means each call replaces the previous notification instead of stacking a
        // new one.
        notificationManager.notify(notificationId, notification);

    }

    /**
     * Created as a field initializer so it already exists when onCreate calls initLocation and
     * registers it; onDestroy unregisters it.
     */
    public SearchLocationListener locationListener = new SearchLocationListener(this);

    boolean locationReported = false;

    boolean firstLoad = true;

    /**
     * Set to null in onDestroy.
     */
    protected List<ItemsBean> itemList = new ArrayList<ItemsBean>();

    long lastPostTime = 0L;

    /** 
     * 初始化定位 <br>
     * 
     */
    private void initLocation() {

        // The client is configured here but not started; onStart starts it.
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);

        LocationClientOption locationOpt = new LocationClientOption();
        // GPS is enabled and a fix is requested every 1000 ms; the coordinate type string is
        // handed to the client as written.
        locationOpt.setOpenGps(true);
        locationOpt.setCoorType("bd09ll");
        locationOpt.setScanSpan(1000);
        locationClient.setLocOption(locationOpt);
        // The geocoder is created alongside the client, so onDestroy's geoCoder.destroy() always
        // has an object once onCreate has run.
        initGeoCoder();
    }

    /** 
     * 跳转注册界面 <br>
     * 
     */
    private void goRegistStep(int requestCode) {
        Intent intent;
        // userType "3" or "9" goes to step 2 and anything else to step 3. The request code comes
        // back in onActivityResult.
        if (!AppConfig.userType.equals("3") && !AppConfig.userType.equals("9")) {
            intent = new Intent(this, RegistStep3Activity.class);
        }
        else {
            intent = new Intent(this, RegistStep2Activity.class);
        }
        startActivityForResult(intent, requestCode);

    }

    /** 
     * 开始强制更新 <br>
     * 
     * @param config
     */
    void startForceUpdate(UpdateVersionConfigBean config) {
        // Unlike startUpdateDownload, no progress dialog is passed; the thread replaces
        // updateThread.
        updateThread = new ApkDownloadRetryThread(this, config);
        updateThread.start();
    }

    /**
     * 
     * 终点城市
     *
     */

    private CityPicker destPicker;

    /**
     * Mirrors initSourcePicker with the destination ids, so the destCancel and destConfirm clicks
     * reach onClick separately from the source buttons.
     */
    private void initDestPicker(CityPickDialog dialog) {

        View contentview = dialog.getContentView();
        TextView cancel = (TextView) contentview.findViewById(R.id.destCancel);
        TextView confirm = (TextView) contentview.findViewById(R.id.destConfirm);
        destPicker = (CityPicker) contentview.findViewById(R.id.destCityPicker);
        // Restores the last confirmed destination selection.
        destPicker.setDefaults(destProvinceIndex, destCityIndex, destCountryIndex, destCity);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

    }

    /** 
     * 初始化地理编码 <br>
     * 
     */
    private void initGeoCoder() {
        // The result listener receives this activity.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new SearchModeGeoCoderListener(this));
    }

    /** 
     * 检查版本更新 <br>
     * 
     */
    private void checkVersion() {
        // Once serverVersionCode is set, the daily check is always skipped. All activities are
        // closed if that version is not installed and versionState is 1.
        if (serverVersionCode != -1) {
            boolean isInstalled = DownloadUtil.isPackageInstalled(getPackageManager(), getPackageName(), serverVersionCode);
            if (!isInstalled && versionState == 1) {
                finishAll();
            }
            return;
        }

        // -1 is the default when no time has been stored; DateUtils.isToday(-1) is false, so a
        // first launch always proceeds to the check.
        long lastCheckTime = preferences.getLong("lastCheckVersionTime", -1L);

        boolean isSameDay = DateUtils.isToday(lastCheckTime);
        if (isSameDay) {
            return;
        }

        Logger.debug(logTag, "Isn't today! check version");

        // Without a network nothing happens here and no time is written, so the next onResume
        // tries again.
        boolean netAvailable = NetworkUtil.isNetworkAvailable(getApplicationContext());

        if (netAvailable) {
            // isUpdating is set before the request, so later onResume calls skip the request while
            // it stays true.
            if (!isUpdating) {
                isUpdating = true;
                requestVersionUpdate();
            }
        }
    }

    /** 
     * 请求更新 <br>
     * 
     */
    final void requestVersionUpdate() {
        // The task runs asynchronously; this method returns as soon as it is queued.
        CheckVersionTask task = new CheckVersionTask(this, this);
        task.execute();
    }

    /**
     * One fixed id shared by every download notification.
     */
    private int notificationId = 102;

    /**
     * Assigned in onCreate; showDownloadNotification posts through it.
     */
    NotificationManager notificationManager = null;

    /** 
     * 初始化通知 <br>
     * 
     */
    final void initNotification() {
        // Builder and home intent must exist before showDownloadNotification runs; the null intent
        // makes a tap on the first notification open this activity.
        notificationBuilder = new NotificationCompat.Builder(this);
        homeIntent = new Intent(this, SearchMode_IndexActivity.class);
        showDownloadNotification("启动下载中...", "启动下载", null);
    }

    /** 
    * 加载我的订单数量 <br>
    * 
    */
    private void loadMyOrderCount() {
        // Called from onResume only when AppConfig.userId is not -1.
        new OrderCountLoadTask(this, this).execute();
    }

    /** 
     * 加载首页列表 <br>
     * 
     */
    final void loadIndexList() {
        // Both callers, onCreate and the pageError click, show loadingDialog first.
        IndexListLoadTask task = new IndexListLoadTask(this, this);
        task.execute();
    }

    /** 
     * 初始化页面 <br>
     * 
     */
    private void initViews() {
        mapModeTV = (TextView) findViewById(R.id.tv_mapmode);
        mapModeTV.setOnClickListener(this);
        // The image and its wrapper layout share one click case, so a tap on either opens the same
        // screen.
        findViewById(R.id.btn_personhead_pic).setOnClickListener(this);
        findViewById(R.id.ll_personhead_pic).setOnClickListener(this);
        personHeadImage = (ImageView) findViewById(R.id.btn_personhead_pic);
        rightButton = (ImageView) findViewById(R.id.btn_right);
        findViewById(R.id.btn_right).setOnClickListener(this);
        findViewById(R.id.ll_right).setOnClickListener(this);
        topLayout = (RelativeLayout) findViewById(R.id.my_toprl);
        // The top bar gets its own touch listener, so touches on it are handled there rather than
        // by the scroll view below.
        topLayout.setOnTouchListener(new TouchConsumeListener(this));

        myScrollView = (MyScrollView) findViewById(R.id.myscrollview);
        myScrollView.setSelectListener(this);
        // The header is inflated without a parent and handed to the scroll view; every lookup
        // after this goes through headerView because these views live inside it.
        headerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.index_addview, null);
        myScrollView.setScrollContent(headerView);// 将头部布局添加到scrollview中
        listView = (ListView) headerView.findViewById(R.id.list_view);
        searchImage = (ImageView) headerView.findViewById(R.id.img_search);
        searchImage.setOnClickListener(this);
        LinearLayout llSearch = (LinearLayout) headerView.findViewById(R.id.ll_img_search);
        llSearch.setOnClickListener(this);
        RelativeLayout myOrderLayout = (RelativeLayout) headerView.findViewById(R.id.img_myorder);
        myOrderLayout.setOnClickListener(this);
        RelativeLayout upMyOrderLayout = (RelativeLayout) headerView.findViewById(R.id.img_up_myorder);
        upMyOrderLayout.setOnClickListener(this);
        
        ImageView publishCarSourceImage = (ImageView) headerView.findViewById(R.id.img_publishcar);
        publishCarSourceImage.setOnClickListener(this);
        ImageView upPublishCarSourceImage = (ImageView) headerView.findViewById(R.id.img_up_publishcar);
        upPublishCarSourceImage.setOnClickListener(this);
        
        ImageView publishGoodsSourceImage = (ImageView) headerView.findViewById(R.id.img_publishorder);
        publishGoodsSourceImage.setOnClickListener(this);
        ImageView upPublishGoodsSourceImage = (ImageView) headerView.findViewById(R.id.img_up_publishorder);
        upPublishGoodsSourceImage.setOnClickListener(this);
        
        downThreeImgLayout = (LinearLayout) headerView.findViewById(R.id.down_three_img);
        upThreeImgLayout = (LinearLayout) headerView.findViewById(R.id.up_three_img);
        cursorImage = (ImageView) headerView.findViewById(R.id.cursor);
        myLayout = (LinearLayout) headerView.findViewById(R.id.my_ll);
        destAddressTV = (TextView) headerView.findViewById(R.id.destAddressTV);
        sourceAddressTV = (TextView) headerView.findViewById(R.id.sourceAddressTV);
        destAddressTV.setOnClickListener(this);// 目的地
        sourceAddressTV.setOnClickListener(this);// 始发地
        myOrderCountTV = (TextView) headerView.findViewById(R.id.tv_myOrderCount);
        myOrderCountLayout = (LinearLayout) headerView.findViewById(R.id.ll_myOrderCount);
        upMyOrderCountTV = (TextView) headerView.findViewById(R.id.tv_up_myOrderCount);
        upMyOrderCountLayout = (LinearLayout) headerView.findViewById(R.id.ll_up_myOrderCount);
        
        // Only the bitmap width is used, to centre the underline in onWindowFocusChanged.
        cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.tab_underline).getWidth();
        TextView text1 = (TextView) headerView.findViewById(R.id.text1);
        // Each tab listener is given a fixed position 0, 1 or 2.
        text1.setOnClickListener(new TabClickListener(this, 0));
        TextView text2 = (TextView) headerView.findViewById(R.id.text2);
        text2.setOnClickListener(new TabClickListener(this, 1));
        TextView text3 = (TextView) headerView.findViewById(R.id.text3);
        text3.setOnClickListener(new TabClickListener(this, 2));
        View rootView = findViewById(R.id.parent_layout);
        // Layout changes on the root view are passed to a listener that receives this activity.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollPositionListener(this));
        // tabTitles and tabActivities are parallel lists: title i in the more-menu opens activity
        // i, picked through selectedIndex.
        tabTitles.add("我的车源");
        tabTitles.add("我的货源");
        tabTitles.add("我的车辆");
        tabTitles.add("我的评价");

        tabActivities.add(MyCarSourceActivity.class);
        tabActivities.add(Mygoods_source_Activity.class);
        tabActivities.add(MyCarActivity.class);
        tabActivities.add(AppraiseManagerActivity.class);
        // A second scroll listener, separate from the select callback registered above.
        myScrollView.setScrollListener(new SearchModeClearListener(this));
    }

    private ArrayList<String> tabTitles = new ArrayList<String>();

    List<Class> tabActivities = new ArrayList<Class>();

    /**
     * True until a source city is confirmed in the picker.
     */
    Boolean isSourceAnywhere = true;

    private void registerNetworkReceiver() {
        // Listens for connectivity changes; onDestroy unregisters it.
        connectivityReceiver = new SearchModeNetworkReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    // 设置滚动距离
    @Override
    public void select(int scrollY) {
        // Scroll distance over which the top bar fades in; for example, topStopY 600 and
        // headerBottom 100 give 500.
        int toStopLayoutTop = topStopY - headerBottom;
        Logger.verbose("MyTag", "suspendLayoutTop - toStopLayoutTop::" + toStopLayoutTop);
        Logger.verbose("MyTag", "scrollY::" + scrollY);
        // 悬浮按钮布局不高于下方按钮布局的位置
        int result = Math.max(scrollY, downThreeImgLayout.getTop() - topLayout.getHeight());
        Logger.verbose("MyTag", ">20");
        upThreeImgLayout.layout(0, topLayout.getHeight() + result, upThreeImgLayout.getWidth(), topLayout.getHeight() + result
                + upThreeImgLayout.getHeight());
        // 改变背景透明度
        if (toStopLayoutTop - scrollY >= 0) {
            // With a 500 px range, scrollY 250 gives progress 0.5 and alpha 127.
            float progress = (float) scrollY / toStopLayoutTop;
            System.out.println("xxxxxxxxxxx == " + progress * 255);
            int alpha = (int) (progress * 255);
            // At scrollY 0 the alpha is 0 and nothing is changed.
            if (alpha > 0) {
                topLayout.setBackgroundColor(Color.argb(alpha, 245, 245, 245));
                rightButton.setImageResource(R.drawable.header_icon_menu);
                personHeadImage.setImageResource(R.drawable.header_icon_person);
            }
        }
        else {
            // Past the fade range the bar is solid and the icons switch to their gray variants.
            topLayout.setBackgroundColor(0xFFF5F5F5);
            rightButton.setImageResource(R.drawable.header_icon_menu_gray);
            personHeadImage.setImageResource(R.drawable.header_icon_person_gray);
        }
    }

    /**
     * 
     * 版本更新 <br>
     *
     */

    public void showUpdateDialog(Activity activity, final UpdateVersionConfigBean config) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("温馨提示：");
        // The dialog cannot be cancelled, so the user must choose confirm or cancel; confirm
        // passes the config on.
        builder.setCancelable(false);
        builder.setMessage("检测到有版本更新，更新新版本？");
        builder.setPositiveButton("确认", new UpdateConfirmListener(this, config));
        builder.setNegativeButton("取消", new CancelUpdateListener(this));
        builder.show();
    }

    protected void loadLocationConfig(BDLocation location) {
        // The task runs asynchronously with the given location.
        new SearchModeLocationConfigTask(this, this, location).execute();
    }

    /** 
     * 下载更新 <br>
     * 
     * @param config
     */
    protected void downloadUpdate(UpdateVersionConfigBean config) {
        // The dialog is created on the first call only and reused afterwards; destroyLoadingDialog
        // dismisses this same instance.
        if (updateDialog == null) {
            updateDialog = new ProgressDialog(this);
            updateDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            updateDialog.setMessage("版本更新中...");
            updateDialog.setTitle("下载更新");
            updateDialog.setProgress(0);
            updateDialog.setCancelable(false);
        }
        updateDialog.show();
        startUpdateDownload(config, updateDialog);
    }

    /** 
     * 上报位置信息 <br>
     * 
     * @param lat
     * @param lng
     */
    public void postLocation(String lat, String lng) {
        // Returns without uploading when AppConfig.userPhone equals the empty string.
        if ("".equals(AppConfig.userPhone)) {
            return;
        }
        Logger.debug(logTag, "post location ing");
        // The task receives longitude before latitude, the reverse of this method's parameter
        // order.
        new SearchModeLocationUploadTask(this, this, lng, lat).execute();
    }

    /**
     * 
     * 强制更新 <br>
     *
     */

    public void showForceUpdateDialog(Activity activity, final UpdateVersionConfigBean config) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("重要提示：");
        // Not cancellable; the cancel button goes to a listener that exits the app.
        builder.setMessage("请更新后再使用，取消会退出应用");
        builder.setCancelable(false);
        builder.setPositiveButton("确认", new StartUpdateListener(this, config));
        builder.setNegativeButton("取消", new ExitAppListener(this));
        builder.show();
    }

    public void onLocationChanged(BDLocation location) {
        // Distance is measured from the last uploaded fix, so small moves add up: with a 500 m
        // threshold and two 300 m steps, the first (300 m) is skipped and the second (600 m) is
        // uploaded.
        double dis = GeoUtil.distanceMeters(lastLocation.getLongitude(), lastLocation.getLatitude(), location.getLongitude(),
                location.getLatitude());
        Logger.debug(logTag, "distance:" + dis);
        // A fix is only reported once it is farther, in metres, than
        // SysStaticDataService.locationDist.
        if (dis > SysStaticDataService.locationDist) {
            lastLocation = location;
            // Latitude is passed first, matching postLocation's (lat, lng) order.
            postLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are only acted on when AppConfig.isLoggedIn is true. Otherwise every result is
        // passed straight to super.
        if (AppConfig.isLoggedIn) {
            switch (requestCode) {
            // Codes 100 to 102 come from the register dialogs in onClick, and only profileComplete is
            // checked, not resultCode. Users who are not "Y" are sent on to registration with 121,
            // 120 or 122.
            case 100:
                if (AppConfig.profileComplete.equals("Y")) {
                    IntentUtil.navigateTo(this, MyOrderActivity.class);
                }
                else {
                    
                    goRegistStep(121);
                }
                break;
            case 101:
                if (AppConfig.profileComplete.equals("Y")) {
                    IntentUtil.navigateTo(this, PublishCarSourceActivity.class);
                }
                else {
                    goRegistStep(120);
                }
                break;
            case 102:
                if (AppConfig.profileComplete.equals("Y")) {
                    IntentUtil.navigateTo(this, PublishGoodsSourceActivity.class);
                }
                else {
                    goRegistStep(122);
                }
                break;
            // Codes 120 to 122 come from goRegistStep or the complete-info dialogs in onClick and
            // navigate only on RESULT_OK.
            case 120:
                if (resultCode == Activity.RESULT_OK) {
                    IntentUtil.navigateTo(this, PublishCarSourceActivity.class);
                }
                break;
            case 121:
                if (resultCode == Activity.RESULT_OK) {
                    IntentUtil.navigateTo(this, MyOrderActivity.class);
                }
                break;
            case 122:
                if (resultCode == Activity.RESULT_OK) {
                    IntentUtil.navigateTo(this, PublishGoodsSourceActivity.class);
                }

                break;
            // Code 123 comes from goRegistStep in case 124; both cases dismiss the more-menu popup
            // if it is showing.
            case 123:
                if (resultCode == Activity.RESULT_OK) {
                	IntentUtil.navigateTo(this, tabActivities.get(selectedIndex));
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            // Works like codes 100 to 102 but targets the activity at selectedIndex in
            // tabActivities.
            case 124:
                if (AppConfig.profileComplete.equals("Y")) {
                	IntentUtil.navigateTo(this, tabActivities.get(selectedIndex));
                } else {
                    goRegistStep(123);
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
            }
        }
        // super is called for every request code, handled or not.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /** 
     * 点击事件 <br>
     * 
     * @param v
     */
    @Override
    public void onClick(View v) {
        // An empty bundle passed to navigateTo by the order and publish cases.
        Bundle extras = new Bundle();
        Intent intent = null;
        switch (v.getId()) {
        case R.id.btn_personhead_pic: // 个人信息页
        case R.id.ll_personhead_pic: 
            if (AppConfig.isLoggedIn) {
            	IntentUtil.navigateTo(this, PersonCenterActivity.class);
            } else {
            	IntentUtil.navigateTo(this, RegistActivity.class);
            }
            break;
        case R.id.tv_mapmode: // 查看地图模式
            intent = new Intent(this, MapViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            break;
        case R.id.btn_right: // 更多
        case R.id.ll_right: // 更多
            // The popup lists tabTitles; the existing popupWindow is handed to createPopupWindow
            // along with a 96 dp width.
            CodePopup codePopup = new CodePopup("", tabTitles);
            ListView popupListView = codePopup.createListView(this);
            popupWindow = codePopup.createPopupWindow(DisplayHelper.dpToPx(this, 96), popupWindow, popupListView);
            // Dropped below the right button, shifted 68 dp left and 2 dp down.
            popupWindow.showAsDropDown(rightButton, DisplayHelper.dpToPx(this, -68), DisplayHelper.dpToPx(this, 2));
            popupListView.setOnItemClickListener(new SearchItemClickListener(this));
            break;
        case R.id.sourceAddressTV://始发地
            sourceDialog = DialogHelper.showDialog(this, R.layout.net_source_city_pick_dialog);
            initSourcePicker(sourceDialog);
            break;
        
        case R.id.img_search:// 搜索
        case R.id.ll_img_search:
            // If either address view still shows its placeholder label, the search stops with a
            // toast.
            String sourceStr = sourceAddressTV.getText().toString().trim();
            String destStr = destAddressTV.getText().toString().trim();
            if ("始发地".equals(sourceStr) || "目的地".equals(destStr)) {
                AppUtil.showToast("请先选地点", this);
                return;
            }
            if (orderType==0) {
            	intent = new Intent(this, SearchCarsAnswerActivity.class);
            } else if (orderType==1) {
            	intent = new Intent(this, SearchGoodsAnswerActivity.class);
            } else if (orderType==2) {
            	intent = new Intent(this, SearchBidAnswerActivity.class);
            }
            intent.putExtra("TIPSTATU", "isFromIndex");
            intent.putExtra("sourceAddress", sourceStr);
            intent.putExtra("destAddress", destStr);
            // A null sourceProvince means the source picker was never confirmed, so the region
            // parts are split from the displayed text on single spaces into province, city and
            // county.
            if (sourceProvince==null) {
            	String[] sourceArray = sourceStr.split(" ");
                sourceProvince = sourceArray[0];
                String cityPart = sourceArray[1]; 
                if (null != cityPart) {
                	sourceCity = cityPart;
                } else {
                	sourceCity = "";
                }
                String countyPart = sourceArray[2];
                if (null != countyPart) {
                	sourceCountry = countyPart;
                } else {
                	sourceCountry = "";
                }
            }
            intent.putExtra("sourceProvinceStr", sourceProvince);
            intent.putExtra("sourceCityStr", sourceCity);
            intent.putExtra("sourceCountryStr", sourceCountry);
            intent.putExtra("destProvinceStr", destProvince);
            intent.putExtra("destCityStr", destCity);
            intent.putExtra("destCountryStr", destCountry);
            startActivity(intent);
            break;
        
        case R.id.cancel://始发地

            sourceDialog.dismiss();

            break;

        case R.id.confirm:
            sourceDialog.dismiss();
            // The picker's combined text is used only for display; the separate province, city and
            // county texts are kept for the search extras.
            String detail = sourcePicker.getSelectedText();
            sourceProvinceIndex = sourcePicker.getProvinceIndex();
            sourceCityIndex = sourcePicker.getCityIndex();
            sourceCountryIndex = sourcePicker.getCountyIndex();
            sourceProvince = sourcePicker.getProvinceText();
            sourceCity = sourcePicker.getCityText();
            sourceCountry = sourcePicker.getCountyText();
            // Removes the "全境" token from the shown text; for example "X 全境" becomes "X ". The
            // stored city text keeps the picker's value.
            detail = StringUtils.replaceEach(detail, new String[] { "全境" }, new String[] { "" });
            sourceAddressTV.setText(detail);
            // Marks that a source has been picked explicitly.
            isSourceAnywhere = false;
            break;

        case R.id.img_myorder: // 我的订单
        case R.id.img_up_myorder: // 我的订单
            if (AppConfig.isLoggedIn) {
            	Logger.debug(logTag, "ECHO_DATA_FLAG:" + AppConfig.profileComplete);
                // Only "N" opens the complete-info dialog here, while onActivityResult navigates
                // only on "Y".
                if (AppConfig.profileComplete.equals("N")) {
                    DialogUtil.showCompleteInfoDialog(this, 121);
                }
                else {
                	IntentUtil.navigateTo(this, MyOrderActivity.class, extras);
                }
            } else{
                // Unregistered users get the register dialog with code 100, which onActivityResult
                // picks up.
                DialogUtil.showRegisterDialog(this, 100);
            }
            break;
        case R.id.tv_cancel:
            selectDialog.dismiss();
            break;
        case R.id.tv_serlect:
            selectDialog.dismiss();
            break;
        case R.id.destAddressTV:
            destDialog = DialogHelper.showDialog(this, R.layout.net_dest_city_pick_dialog);
            initDestPicker(destDialog);
            break;

        case R.id.img_publishcar: // 发布车源
        case R.id.img_up_publishcar: // 发布车源
            if (AppConfig.isLoggedIn) {
            	if (AppConfig.profileComplete.equals("N")) {
            		// Codes 120 and 122 here match the follow-up cases in onActivityResult that
            		// need RESULT_OK.
            		DialogUtil.showCompleteInfoDialog(this, 120);
            	} else { 
            		IntentUtil.navigateTo(this, PublishCarSourceActivity.class, extras);
            		}
            } else{
            	DialogUtil.showRegisterDialog(this, 101);
            }
            
            break;
            
        case R.id.img_publishorder: // 发布货源
        case R.id.img_up_publishorder: // 发布货源
            if (AppConfig.isLoggedIn) {
            	if (AppConfig.profileComplete.equals("N")) {
            		DialogUtil.showCompleteInfoDialog(this, 122);
            	} else { 
            		IntentUtil.navigateTo(this, PublishGoodsSourceActivity.class, extras);
            	}
            }
            else{
                DialogUtil.showRegisterDialog(this, 102);
            }
            break;
        case R.id.destCancel:
            destDialog.dismiss();
            break;

        case R.id.destConfirm:
            destDialog.dismiss();
            String destAddress = destPicker.getSelectedText();
            destProvinceIndex = destPicker.getProvinceIndex();
            destCityIndex = destPicker.getCityIndex();
            destCountryIndex = destPicker.getCountyIndex();
            destProvince = destPicker.getProvinceText();
            destCity = destPicker.getCityText();
            destCountry = destPicker.getCountyText();
            destAddress = StringUtils.replaceEach(destAddress, new String[] { "全境" }, new String[] { "" });
            destAddressTV.setText(destAddress);
            break;
        case R.id.pageError:
            // Retry after a load error shows the same cancellable progress dialog as onCreate
            // before reloading.
            loadingDialog = ProgressDialog.show(this, null, "正在加载...");
            loadingDialog.setCancelable(true);
            loadIndexList();
            break;
        default:
            break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLocation touches no views, so it can run before setContentView.
        initLocation();
        setContentView(R.layout.activity_index_searchmode);
        registerNetworkReceiver();
        // Must be set before onResume, because checkVersion reads it there.
        preferences = PreferenceManager.getDefaultSharedPreferences(AppUtil.getContext());

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs after setContentView, because it finds views in the inflated layout.
        initViews();
        // 监听Home键
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        homeReceiver = new HomeBroadcastReceiver(this);
        registerReceiver(homeReceiver, intentFilter);

        loadingDialog = ProgressDialog.show(this, null, "正在加载...");
        loadingDialog.setCancelable(true);
        loadIndexList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            // Stops the client and drops it; onStart reads locationClient, so nothing may start it
            // again after this point.
            locationClient.unRegisterLocationListener(locationListener);

            LocationClientOption locationOpt = new LocationClientOption();
            locationOpt.setOpenGps(false);
            locationClient.stop();
            locationClient = null;
        }
        geoCoder.destroy();
        if (itemList != null) {
            itemList = null;
        }
        if (homeReceiver != null) {
            // Receivers are set to null after unregistering so they are not unregistered twice.
            unregisterReceiver(homeReceiver);
            homeReceiver = null;
        }
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        super.onDestroy();
    }
    
    private long lastBackPressTime = 0L;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Every back press also dismisses a showing loading dialog.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Exits on a second press within 2000 ms: a press at 0 ms shows the toast, a press at
            // 1500 ms exits, and a press at 2500 ms shows the toast again. The first press after
            // launch compares against 0, so it always shows the toast.
            long curTime = System.currentTimeMillis();
            long diff = curTime - lastBackPressTime;
            if (diff > 2000L) {
                lastBackPressTime = System.currentTimeMillis();
                AppUtil.showToast("再按一次退出应用", this);
                return true;
            }
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A userId of -1 hides both order-count badges; INVISIBLE keeps their space in the layout.
        if ((-1L == AppConfig.userId)) {
            myOrderCountLayout.setVisibility(View.INVISIBLE);
            upMyOrderCountLayout.setVisibility(View.INVISIBLE);
        }
        else {
            myOrderCountLayout.setVisibility(View.VISIBLE);
            upMyOrderCountLayout.setVisibility(View.VISIBLE);
            // The count is reloaded on every resume while a user id is set.
            loadMyOrderCount();
        }
        // Runs on each resume; checkVersion limits real requests to once a day.
        checkVersion();
    }

    /** 
     * 开始定位 <br>
     * 
     */
    @Override
    protected void onStart() {
        Logger.debug(logTag, "onStart");
        // Starts only if it is not already running; onStop does not stop it, so fixes continue
        // until onDestroy.
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
        super.onStart();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStop() {
        Logger.debug(logTag, "onStop");
        super.onStop();
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Widths and tops are zero before layout, so they are read once the window has focus;
            // this runs each time focus returns.
            this.layoutWidth = ((LinearLayout) cursorImage.getParent()).getWidth();
            // 计算偏移量
            cursorOffset = ((layoutWidth / 3) - cursorWidth) / 2;
            Matrix cursorMatrix = new Matrix();
            cursorMatrix.postTranslate(cursorOffset, 0);
            cursorImage.setImageMatrix(cursorMatrix); // 设置初始位置
            // Records the positions that select needs for pinning the floating row and fading the
            // top bar.
            this.topStopY = downThreeImgLayout.getTop();
            this.headerBottom = topLayout.getBottom();
        }
    }

    int layoutWidth;

    /**
     * Guards checkVersion against sending a second version request.
     */
    boolean isUpdating = false;

    /**
     * -1 until a server version is recorded; any other value makes checkVersion skip the daily
     * request.
     */
    int serverVersionCode = -1;

    /**
     * A value of 1 makes checkVersion close all activities when the server version is not
     * installed.
     */
    int versionState = -1;

    /**
     * Created with this activity at construction.
     */
    Handler handler = new ShareApkHandler(this);

    ProgressDialog updateDialog = null;

    /** 下载失败时关闭下载进度框 */
    void destroyLoadingDialog() {
        // updateDialog is created in downloadUpdate, so that method must have run before this is
        // called.
        updateDialog.dismiss();
    }
}
