/*
 * Lets a user fill in a goods-source listing (route, goods type, name, weight or volume, loading
 * date, contact, valid days, vehicle length and type, handling tags, photo) and publish it.
 * onCreate loads the layout and the default SharedPreferences, then initViews finds the views and
 * pre-fills earlier entries and the device location from static fields of
 * SearchMode_IndexActivity. Every clickable view and every dialog button sends its clicks to
 * onClick. Address searches, camera and gallery come back through onActivityResult under request
 * codes 100, 200, 302 and 301. Publishing checks the fields in a fixed order, saves some entries,
 * resolves dictionary values and address IDs into fields, then uploads the photo on
 * PhotoUploadThread2, whose callback onFlowIdReceived starts PublishGoodsSourceTask with this
 * activity.
 */
package com.zx.logistic.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zx.logistic.R;
import com.zx.logistic.cache.SysStaticDataDbUtil;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.AddressIdResolver;
import com.zx.logistic.util.BitmapUtil;
import com.zx.logistic.util.CarSourceTypeParser;
import com.zx.logistic.util.DateUtil;
import com.zx.logistic.util.DatePickerHelper;
import com.zx.logistic.util.FileUtil;
import com.zx.logistic.util.GoodsTypeParser;
import com.zx.logistic.util.Logger;
import com.zx.logistic.view.address.picker.CarLengthPicker;
import com.zx.logistic.view.address.picker.CarStatusPicker;
import com.zx.logistic.view.address.picker.CityPicker;
import com.zx.logistic.view.address.picker.GoodsTypePicker;
import com.zx.logistic.view.dialog.CityPickDialog;
import com.zx.logistic.view.dialog.DialogHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Much of the form state sits in package-visible fields, which onClick fills at publish time
 * before handing this activity to PublishGoodsSourceTask.
 */
public class PublishGoodsSourceActivity extends BaseTitleActivity {

    private LinearLayout timeContainer;
    private TextView timeText;
    private ImageButton addButton;
    private ImageButton reduceButton;
    private EditText dayEdit;
    /**
     * Scratch value for the plus and minus buttons; each click parses it again from dayEdit, so
     * the text field is the real source.
     */
    private int dayCount;
    private CityPickDialog carLengthDialog;
    private CarLengthPicker carLengthPicker;
    private TextView carLengthText;
    private TextView carTypeText;
    private CityPickDialog carStatusDialog;
    private CarStatusPicker carStatusPicker;
    private TextView startSubAddressText;
    private TextView endSubAddressText;
    private TextView safeYesText;
    private TextView safeNoText;
    private TextView yiBaoText;
    private TextView yiSuiText;
    private TextView qinXieText;
    private TextView duiDieText;
    private TextView fenChaiText;
    private TextView daoZhiText;
    private TextView bidYesText;
    private TextView bidNoText;
    private TextView goodsTypeText;
    /**
     * Set at publish as the selected tag labels joined with no separator, followed by the trimmed
     * remark; for example, choosing 易碎 and 勿倒置 with remark "轻放" gives "易碎勿倒置轻放".
     */
    String goodsDescription;
    private String startAddress;
    private String endAddress;
    private String goodsDate;
    String validDays;
    private String carLength;
    private String carType;
    private LinearLayout selectStartAddressLayout;
    private LinearLayout selectEndAddressLayout;
    /**
     * Start province, city and district IDs, set by addressParser at publish; a branch that skips
     * one of them leaves its earlier value, which starts at 0.
     */
    int startProvince;
    int startCity;
    int startDistrict;
    /**
     * The end IDs are plain Objects, so the int IDs are boxed; endDistrict stays null on a first
     * publish whose destination has fewer than three space-separated parts.
     */
    Object endProvince;
    Object endCity;
    Object endDistrict;
    private LinearLayout safeYesLayout;
    private LinearLayout safeNoLayout;
    private LinearLayout bidYesLayout;
    private LinearLayout bidNoLayout;
    private LinearLayout yiBaoLayout;
    private LinearLayout yiSuiLayout;
    private LinearLayout qinXieLayout;
    private LinearLayout duiDieLayout;
    private LinearLayout fenChaiLayout;
    private EditText goodsNameEdit;
    private EditText weightEdit;
    private EditText volumeEdit;
    private EditText contactNameEdit;
    private EditText phoneEdit;
    private EditText remarkEdit;
    private ImageView goodsPhotoView;
    private WindowManager windowManager;
    private CityPickDialog photoDialog;
    private GoodsTypePicker goodsTypePicker;
    private CityPickDialog goodsTypeDialog;
    int goodsTypeCode;
    /**
     * Shared by the start (100) and end (200) result cases, so it holds only the most recently
     * returned address string.
     */
    private String pickedAddress;
    String goodsName;
    /**
     * Both start as empty and are overwritten from their edit texts on every publish attempt.
     */
    String goodsWeight = "";
    String goodsVolume = "";
    String contactName;
    String contactPhone;
    /**
     * Target file for the camera, set in takePhoto before the capture starts so the 302 result can
     * check whether the file was written; it is cleared when a gallery image is chosen.
     */
    private String photoPath = "";
    /**
     * In spite of its name, this is the file chosen for upload from either source; a gallery pick
     * or a written capture both store their path here.
     */
    private String galleryPath = "";
    /**
     * Bid and insurance choices: 1 means yes and 0 means no, and the defaults are yes.
     */
    int bidFlag = 1;
    private int safeFlag = 1;
    /**
     * These helpers are built once per activity instance with the activity as context; they map
     * display names to codes and IDs at publish time.
     */
    GoodsTypeParser goodsTypeParser = new GoodsTypeParser(this);
    AddressIdResolver addressParser = new AddressIdResolver(this);
    CarSourceTypeParser carSourceTypeParser = new CarSourceTypeParser(this);
    SysStaticDataDbUtil dictionary = SysStaticDataDbUtil.getInstance(this);
    /**
     * Stays false until a start address comes from AddDetailAddressActivity or the start city
     * dialog; on publish it picks which source fills the start IDs.
     */
    private boolean addressFromSearch = false;

    // 货源描述中的各标签值
    private String yiBaoTag = "";
    /**
     * Each tag holds either "" or its fixed label, so concatenating them at publish includes only
     * the selected ones.
     */
    private String yiSuiTag = "";
    private String qinXieTag = "";
    private String duiDieTag = "";
    private String fenChaiTag = "";
    private String daoZhiTag = "";

    // 缩略布局
    private View detailView1;
    private View detailView2;
    private View detailView3;
    private View detailView4;
    private View detailView5;
    private LinearLayout daoZhiLayout;

    // 标识标签是否被选中
    private boolean yiBaoSelected;
    /**
     * Each flag flips on every tap of its layout and drives both the tag text and the selected
     * background.
     */
    private boolean yiSuiSelected;
    private boolean qinXieSelected;
    private boolean duiDieSelected;
    private boolean fenChaiSelected;
    private boolean daoZhiSelected;
    /**
     * The loading date with midnight appended, in the form "yyyy-MM-dd 00:00:00", built at
     * publish.
     */
    String publishTime;
    /**
     * Start and end addresses split on single spaces; their element count decides how the text is
     * shown and how many IDs are resolved.
     */
    private String[] startAddressParts;
    private String[] endAddressParts;
    /**
     * Both are filled at publish from the VEHICLE_STATUS and VEHICLE_LENGTH dictionaries, keyed by
     * the names shown in the vehicle type and length texts.
     */
    int vehicleStatusValue;
    String vehicleLengthValue;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * The device province split on "省", so index 0 is the province without that suffix; it is set
     * only when currentProvince is non-empty.
     */
    private String[] searchStartParts;
    ProgressDialog progressDialog;

    /**
     * The raw picker value, null until the goods type dialog is confirmed; publish passes it to
     * goodsTypeParser even though validation checks only the shown label.
     */
    private String selectedGoodsType;
    private String goodsTypeLabel;

    private Button publishButton;
    private LinearLayout moreButton;
    private LinearLayout shrinkButton;
    private LinearLayout shrinkContainer;
    private LinearLayout dayContainer;
    private LinearLayout carLengthContainer;
    private LinearLayout carTypeContainer;
    private LinearLayout safeContainer;
    private LinearLayout instructionContainer;
    private LinearLayout noticeContainer;
    private LinearLayout typeContainer;
    private CityPicker cityPicker;
    private CityPicker destCityPicker;
    private LinearLayout startAddressContainer;
    private TextView startAddressText;
    private TextView arrStartAddressText;
    private TextView centerStartAddressText;
    private TextView arrEndAddressText;
    private TextView centerEndAddressText;
    private CityPickDialog cityDialog;
    private LinearLayout endAddressContainer;
    private TextView endAddressText;
    private CityPickDialog destDialog;

    private int stateFlag1 = 0;
    private int stateFlag2 = 0;
    private int stateFlag3 = 0;
    private int stateFlag4 = 0;
    private int stateFlag5 = 0;
    private int stateFlag6 = 0;

    /**
     * Must be called right after DialogHelper.showDialog because the buttons live in that dialog's
     * content view; all three route back to onClick.
     */
    private void bindPhotoDialog(CityPickDialog dialog) {

        View view = dialog.getContentView();

        TextView cancel = (TextView) view.findViewById(R.id.selectcCancel);
        TextView capture = (TextView) view.findViewById(R.id.capturePicTV);
        TextView select = (TextView) view.findViewById(R.id.selectPicTV);

        cancel.setOnClickListener(this);
        capture.setOnClickListener(this);
        select.setOnClickListener(this);
    }

    /**
     * Uploads off the main thread; the result does not come back here but through
     * onFlowIdReceived, which then starts the publish task.
     */
    private void uploadPhoto(File file) {
        Logger.debug("PublishGoodsSourceActivity", "filePath:" + file.getAbsolutePath());
        new PhotoUploadThread2(this, file).start();
    }

    /**
     * Called from onCreate after setContentView and after prefs is set; it reads prefs, so calling
     * it earlier would fail.
     */
    private void initViews() {

        detailView1 = findViewById(R.id.goodView1);
        detailView2 = findViewById(R.id.goodView2);
        detailView3 = findViewById(R.id.goodView3);
        detailView4 = findViewById(R.id.goodView4);
        detailView5 = findViewById(R.id.goodView5);

        goodsPhotoView = (ImageView) findViewById(R.id.goodsSourceGoodsPhotoIV);

        // 货源描述标签
        daoZhiText = (TextView) findViewById(R.id.goodsPublishDaoZhiTV);
        fenChaiText = (TextView) findViewById(R.id.goodsPublishFenChaiTV);
        duiDieText = (TextView) findViewById(R.id.goodsPublishDuiDieTV);
        qinXieText = (TextView) findViewById(R.id.goodsPublishQinXieTV);
        yiSuiText = (TextView) findViewById(R.id.goodsPublishYiSuiTV);
        yiBaoText = (TextView) findViewById(R.id.goodsPublishYiBaoTV);

        // 招标与不招标
        bidYesText = (TextView) findViewById(R.id.goodsPublishBidYesTV);
        bidNoText = (TextView) findViewById(R.id.goodsPublishBidNoTV);

        safeYesText = (TextView) findViewById(R.id.goodsPublishSafeYesTV);
        safeNoText = (TextView) findViewById(R.id.goodsPublishSafeNoTV);

        publishButton = (Button) findViewById(R.id.goodsSourcePublishBT);
        moreButton = (LinearLayout) findViewById(R.id.goodsSourceMoreBT);
        shrinkButton = (LinearLayout) findViewById(R.id.goodsSourceShirnkBT);

        shrinkContainer = (LinearLayout) findViewById(R.id.goodsSourceShirnkLL);
        dayContainer = (LinearLayout) findViewById(R.id.goodsSourceDayLL);
        carLengthContainer = (LinearLayout) findViewById(R.id.goodsSourceCarLengthLL);
        safeContainer = (LinearLayout) findViewById(R.id.goodsPublishSafeLL);
        instructionContainer = (LinearLayout) findViewById(R.id.goodsPublishInstructionLL);
        noticeContainer = (LinearLayout) findViewById(R.id.goodsPublishNoticeLL);
        typeContainer = (LinearLayout) findViewById(R.id.goodsSourceTypeLL);
        startAddressContainer = (LinearLayout) findViewById(R.id.goodsSourceStartAddressLL);

        safeYesLayout = (LinearLayout) findViewById(R.id.isSafeYesLL);
        safeNoLayout = (LinearLayout) findViewById(R.id.isSafeNoLL);
        bidYesLayout = (LinearLayout) findViewById(R.id.isBidYesLL);
        bidNoLayout = (LinearLayout) findViewById(R.id.isBidNoLL);
        // 货源描述标签
        yiBaoLayout = (LinearLayout) findViewById(R.id.yiBaoLL);
        yiSuiLayout = (LinearLayout) findViewById(R.id.yiSuiLL);
        qinXieLayout = (LinearLayout) findViewById(R.id.qinXieLL);
        duiDieLayout = (LinearLayout) findViewById(R.id.duiDieLL);
        fenChaiLayout = (LinearLayout) findViewById(R.id.fenChaiLL);
        daoZhiLayout = (LinearLayout) findViewById(R.id.daoZhiLL);

        carLengthText = (TextView) findViewById(R.id.goodsSourceCarLengthTV);
        carTypeText = (TextView) findViewById(R.id.goodsSourceCarTypeTV);

        startAddressText = (TextView) findViewById(R.id.goodsSourceStartAddressTV);
        arrStartAddressText = (TextView) findViewById(R.id.arrSourceStartAddressTV);
        centerStartAddressText = (TextView) findViewById(R.id.centerSourceArrStartAddressTV);

        arrEndAddressText = (TextView) findViewById(R.id.arrSourceEndAddressTV);
        centerEndAddressText = (TextView) findViewById(R.id.centerArrEndAddressTV);

        endAddressContainer = (LinearLayout) findViewById(R.id.goodsSourceEndAddressLL);
        timeContainer = (LinearLayout) findViewById(R.id.goodsSourceTimeLL);
        carTypeContainer = (LinearLayout) findViewById(R.id.goodsSourceCarTypeLL);
        endAddressText = (TextView) findViewById(R.id.goodsSourceEndAddressTV);
        timeText = (TextView) findViewById(R.id.goodsSourceTimeTV);
        goodsTypeText = (TextView) findViewById(R.id.goodsSourceTypeTV);

        addButton = (ImageButton) findViewById(R.id.goodsSourceAddIB);
        reduceButton = (ImageButton) findViewById(R.id.goodsSourceReduceIB);

        dayEdit = (EditText) findViewById(R.id.goodsSourceDayET);

        selectStartAddressLayout = (LinearLayout) findViewById(R.id.selectGoodsSourceStartAddressLL);
        selectEndAddressLayout = (LinearLayout) findViewById(R.id.selectGoodsSourceEndAddressLL);

        startSubAddressText = (TextView) findViewById(R.id.publisGoodsSourceStartAddressTV);
        endSubAddressText = (TextView) findViewById(R.id.publisGoodsSourceEndAddressTV);

        goodsNameEdit = (EditText) findViewById(R.id.goodsSourceGoodsNameET);
        weightEdit = (EditText) findViewById(R.id.goodsSourceWeightET);
        volumeEdit = (EditText) findViewById(R.id.goodsSourceFangET);
        // TYPE_CLASS_NUMBER without the decimal flag makes the soft keyboard offer digits only, so
        // weight and volume are typed as whole numbers.
        weightEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        volumeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        contactNameEdit = (EditText) findViewById(R.id.goodsSourceContactNameET);
        phoneEdit = (EditText) findViewById(R.id.goodsSourcePhoneNumberET);
        // Digits only; publish then requires exactly 11 characters.
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        remarkEdit = (EditText) findViewById(R.id.goodsPublishRemarkET);

        // These keys match the ones publish writes after a successful validation, so the last
        // published goods name, weight, volume and date come back on the next visit.
        String goodsNameFromPref = prefs.getString("goodsName", "");
        String goodsWeightFromPref = prefs.getString("goodsWeight", "");
        String goodsFangFromPref = prefs.getString("goodsFang", "");
        String goodsDateFromPref = prefs.getString("goodsDate", "");
        String contactNameFromPref = prefs.getString("contactName2", "");
        String phoneNumberFromPref = prefs.getString("phoneNumber2", "");

        goodsNameEdit.setText(goodsNameFromPref);
        weightEdit.setText(goodsWeightFromPref);
        volumeEdit.setText(goodsFangFromPref);

        // A restored date is shown as is, even if it is now in the past; the publish checks reject
        // it then.
        timeText.setText(goodsDateFromPref);

        // Contact name and phone are filled from AppConfig, not from the saved preferences.
        contactNameEdit.setText(AppConfig.contactName);// 联系人
        phoneEdit.setText(AppConfig.userPhone);// 电话

        // addressFromSearch is still false during onCreate, so this location pre-fill runs
        // whenever the location fields allow it.
        if (!addressFromSearch) {

            if (!"".equals(SearchMode_IndexActivity.currentProvince)) {

                // For example, "广东省" splits to ["广东"], and a value without "省" stays whole at
                // index 0.
                searchStartParts = SearchMode_IndexActivity.currentProvince.split("省");
            }

            // The district check alone gates the pre-fill, which reads searchStartParts set just
            // above.
            if (!"".equals(SearchMode_IndexActivity.currentDistrict)) {

                // Province, city and district are joined with no separators, and the placeholder
                // and sub-address views are hidden, as in the 100 result case with three or fewer
                // parts.
                arrStartAddressText.setText(searchStartParts[0] + SearchMode_IndexActivity.currentCity + SearchMode_IndexActivity.currentDistrict);
                arrStartAddressText.setTextSize(13);
                arrStartAddressText.setTextColor(getResources().getColor(R.color.grey));
                centerStartAddressText.setVisibility(View.GONE);
                startSubAddressText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the picker in cityPicker so the confirm case in onClick can read the chosen text; the
     * cancel and confirm ids are shared only with this dialog.
     */
    private void bindSourceCityDialog(CityPickDialog dialog) {

        View view = dialog.getContentView();

        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        cityPicker = (CityPicker) view.findViewById(R.id.citypicker);

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    /**
     * The activity is passed twice, once as context and once as the holder of the form fields set
     * in onClick.
     */
    private void runPublishTask(String flowId) {

        new PublishGoodsSourceTask(this, this, flowId).execute();
    }

    /**
     * PhotoUploadThread2 calls this on its worker thread with the uploaded photo's flowId; the
     * publish task is started on the main thread.
     */
    void onFlowIdReceived(final String flowId) {
        // The upload callback arrives on the worker thread, so the task start is posted to the
        // main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                runPublishTask(flowId);
            }
        });
    }

    /**
     * Same pattern as the start dialog, with its own button ids so onClick can tell the two
     * dialogs apart.
     */
    private void bindDestCityDialog(CityPickDialog dialog) {

        View view = dialog.getContentView();

        TextView cancel = (TextView) view.findViewById(R.id.destCancel);
        TextView confirm = (TextView) view.findViewById(R.id.destConfirm);
        destCityPicker = (CityPicker) view.findViewById(R.id.destCityPicker);

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    /**
     * Keeps the picker in carLengthPicker for the carLengthConfirm case.
     */
    private void bindCarLengthDialog(CityPickDialog dialog) {

        View view = dialog.getContentView();

        TextView cancel = (TextView) view.findViewById(R.id.carLengthCancel);
        TextView confirm = (TextView) view.findViewById(R.id.carLengthConfirm);
        carLengthPicker = (CarLengthPicker) view.findViewById(R.id.carLengthPicker);

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    /**
     * Keeps the picker in carStatusPicker for the carStatusConfirm case.
     */
    private void bindCarStatusDialog(CityPickDialog dialog) {

        View view = dialog.getContentView();

        TextView cancel = (TextView) view.findViewById(R.id.carStatusCancel);
        TextView confirm = (TextView) view.findViewById(R.id.carStatusConfirm);
        carStatusPicker = (CarStatusPicker) view.findViewById(R.id.addCarStatusPicker);

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    /**
     * Keeps the picker in goodsTypePicker for the goodsTypeConfirm case.
     */
    private void bindGoodsTypeDialog(CityPickDialog dialog) {

        View view = dialog.getContentView();

        TextView cancel = (TextView) view.findViewById(R.id.goodsTypeCancel);
        TextView confirm = (TextView) view.findViewById(R.id.goodsTypeConfirm);
        goodsTypePicker = (GoodsTypePicker) view.findViewById(R.id.goodsTypePicker);

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    /**
     * Asks the camera to write a full image to a new file named from the current time in
     * milliseconds inside the icon directory; the result arrives as request code 302.
     */
    private void takePhoto() {

        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        String imageDir = FileUtil.getIconDirPath();

        // photoPath must be set before the activity starts so the 302 result can find the file and
        // check its length.
        photoPath = imageDir + System.currentTimeMillis() + ".jpg";

        Logger.debug("PublishGoodsSourceActivity", "cp:filepath:" + photoPath);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        startActivityForResult(intent, 302);
    }

    /**
     * Opens an image picker; the chosen content Uri arrives in onActivityResult as request code
     * 301.
     */
    public void pickPhoto() {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 301);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.debug("PublishGoodsSourceActivity", "requestCode:" + requestCode + ",resultCode:" + resultCode);

        switch (requestCode) {

            case 100:// 始发地返回

                if (resultCode == 1) {

                    pickedAddress = data.getStringExtra("STARTKEY");
                    // Up to three space-separated parts are shown whole; with four or more, the
                    // first three are joined and the fourth becomes the sub-address, so "A B C D"
                    // shows "ABC" and "D", and any further parts are dropped.
                    startAddressParts = pickedAddress.split(" ");
                    // From now on, publish resolves the start IDs from startAddressParts instead
                    // of the device location.
                    addressFromSearch = true;

                    if (startAddressParts.length <= 3) {

                        arrStartAddressText.setText(pickedAddress);
                        arrStartAddressText.setTextSize(13);
                        arrStartAddressText.setTextColor(getResources().getColor(R.color.grey));
                        centerStartAddressText.setVisibility(View.GONE);
                        startSubAddressText.setVisibility(View.GONE);

                    } else {

                        centerStartAddressText.setVisibility(View.GONE);
                        startSubAddressText.setVisibility(View.VISIBLE);
                        arrStartAddressText.setText(startAddressParts[0] + startAddressParts[1] + startAddressParts[2]);

                        arrStartAddressText.setTextSize(13);
                        startSubAddressText.setText(startAddressParts[3]);
                        arrStartAddressText.setTextColor(getResources().getColor(R.color.grey));
                    }
                }
                break;
            case 200:// 目的地返回

                if (resultCode == 1) {

                    // Same layout rules as the start case, but no flag is set because the end IDs
                    // always come from endAddressParts.
                    pickedAddress = data.getStringExtra("ENDKEY");
                    endAddressParts = pickedAddress.split(" ");

                    if (endAddressParts.length <= 3) {

                        arrEndAddressText.setText(pickedAddress);
                        arrEndAddressText.setTextSize(13);
                        arrEndAddressText.setTextColor(getResources().getColor(R.color.grey));
                        centerEndAddressText.setVisibility(View.GONE);
                        endSubAddressText.setVisibility(View.GONE);

                    } else {

                        centerEndAddressText.setVisibility(View.GONE);
                        endSubAddressText.setVisibility(View.VISIBLE);
                        endSubAddressText.setText(endAddressParts[3]);
                        arrEndAddressText.setText(endAddressParts[0] + endAddressParts[1] + endAddressParts[2]);
                        arrEndAddressText.setTextSize(13);
                        arrEndAddressText.setTextColor(getResources().getColor(R.color.grey));
                    }
                }
                break;
            case 301:// 从相册中选图片

                if (data != null) {

                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    // Only the first row is read. The MediaStore DATA column gives a file path for
                    // the picked image. Without a cursor, a row or a path the pick is dropped and
                    // the earlier photo stays chosen.
                    String path = FileUtil.firstPath(cursor, proj[0]);
                    if (path == null) {
                        break;
                    }
                    galleryPath = path;
                    // The gallery file is now the one chosen for upload.
                    photoPath = "";
                    cursor.close();

                    // Only a decoded preview is shown; the file at galleryPath is what gets
                    // uploaded.
                    Bitmap photoBitmap = BitmapUtil.decodeThumbnail(galleryPath, windowManager);
                    goodsPhotoView.setImageBitmap(photoBitmap);
                }

                break;
            case 302:// 拍照返回

                // When the camera wrote nothing, File.length() returns 0, so a cancelled capture
                // leaves the previous photo and preview in place.
                File filePath = new File(photoPath);

                if (filePath.length() > 0) {

                    // The captured file becomes the chosen one, so a later cancelled capture
                    // leaves it chosen.
                    galleryPath = photoPath;
                    Bitmap photoBitmap = BitmapUtil.decodeThumbnail(photoPath, windowManager);
                    goodsPhotoView.setImageBitmap(photoBitmap);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.selectGoodsSourceStartAddressLL:

                // The currentState extra tells AddDetailAddressActivity which end of the route it
                // is picking; the result is handled under request code 100.
                Intent startIntent = new Intent(this, AddDetailAddressActivity.class);
                startIntent.putExtra("currentState", "GOODSSTARTSTATE");
                startActivityForResult(startIntent, 100);
                break;
            case R.id.selectGoodsSourceEndAddressLL:

                // The destination search returns under request code 200 with the ENDKEY extra.
                Intent endIntent = new Intent(this, AddDetailAddressActivity.class);
                endIntent.putExtra("currentState", "GOODSENDSTATE");
                startActivityForResult(endIntent, 200);
                break;
            case R.id.goodsSourceStartAddressLL: // 出发地址

                // Each tap shows a new dialog and replaces the field, so cancel and confirm always
                // dismiss the latest one.
                cityDialog = DialogHelper.showDialog(this, R.layout.net_source_city_pick_dialog);
                bindSourceCityDialog(cityDialog);
                break;
            case R.id.goodsSourceEndAddressLL: // 目的地址

                destDialog = DialogHelper.showDialog(this, R.layout.net_dest_city_pick_dialog);
                bindDestCityDialog(destDialog);
                break;
            case R.id.goodsSourceTypeLL: // 货物类型

                goodsTypeDialog = DialogHelper.showDialog(this, R.layout.net_goodstype_pick_dialog);
                bindGoodsTypeDialog(goodsTypeDialog);
                break;
            case R.id.goodsSourceTimeLL:

                // The date picker starts at today and writes its choice into timeText, which
                // publish reads as yyyy-MM-dd.
                new DatePickerHelper(this, DateUtil.getCurrentDate()).showDialog(timeText);
                break;
            case R.id.goodsSourceGoodsPhotoIV:

                photoDialog = DialogHelper.showDialog(this, R.layout.select_image_dialog);
                bindPhotoDialog(photoDialog);
                break;
            case R.id.isBidYesLL:

                bidNoText.setBackgroundResource(R.drawable.img_unselected);
                bidYesText.setBackgroundResource(R.drawable.img_selected);
                bidFlag = 1;
                break;
            case R.id.isBidNoLL:

                bidYesText.setBackgroundResource(R.drawable.img_unselected);
                bidNoText.setBackgroundResource(R.drawable.img_selected);
                bidFlag = 0;
                break;
            case R.id.goodsSourceShirnkBT: // 收缩布局

                // Collapses the optional sections and shows the more button; the goods type row
                // stays visible.
                detailView1.setVisibility(View.GONE);
                detailView2.setVisibility(View.GONE);
                detailView3.setVisibility(View.GONE);
                detailView4.setVisibility(View.GONE);
                detailView5.setVisibility(View.GONE);

                shrinkContainer.setVisibility(View.GONE);
                dayContainer.setVisibility(View.GONE);
                carLengthContainer.setVisibility(View.GONE);
                safeContainer.setVisibility(View.GONE);
                instructionContainer.setVisibility(View.GONE);
                noticeContainer.setVisibility(View.GONE);
                carTypeContainer.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
                break;
            case R.id.goodsSourceAddIB: // 加号

                // An empty field counts as 0, so the first plus gives 1; any other text must parse
                // as an int.
                String addData = dayEdit.getText().toString().trim();

                if ("".equals(addData)) {

                    dayCount = 0;
                } else {

                    dayCount = Integer.parseInt(addData);
                }

                dayCount += 1;
                dayEdit.setText(String.valueOf(dayCount));
                break;
            case R.id.goodsSourceReduceIB: // 减号

                // Never goes below zero: "3" becomes "2", "0" stays "0", and an empty field
                // becomes "0".
                String findData = dayEdit.getText().toString().trim();

                if ("".equals(findData)) {

                    dayCount = 0;
                } else {

                    dayCount = Integer.parseInt(findData);

                    if (dayCount > 0) {

                        --dayCount;

                    } else {

                        dayEdit.setText("0");
                    }
                }
                dayEdit.setText(String.valueOf(dayCount));
                break;
            case R.id.goodsSourceCarLengthLL: // 车辆长度

                carLengthDialog = DialogHelper.showDialog(this, R.layout.net_car_length_pick_dialog);
                bindCarLengthDialog(carLengthDialog);
                break;
            case R.id.goodsSourceCarTypeLL: // 车辆类型

                carStatusDialog = DialogHelper.showDialog(this, R.layout.add_car_statu_pick_dialog);
                bindCarStatusDialog(carStatusDialog);
                break;
            case R.id.isSafeYesLL:

                safeNoText.setBackgroundResource(R.drawable.img_unselected);
                safeYesText.setBackgroundResource(R.drawable.img_selected);
                safeFlag = 1;
                break;
            case R.id.isSafeNoLL:

                safeYesText.setBackgroundResource(R.drawable.img_unselected);
                safeNoText.setBackgroundResource(R.drawable.img_selected);
                safeFlag = 0;
                break;
            case R.id.yiBaoLL:

                // 货源描述标签显示处理

                yiBaoSelected = (yiBaoSelected) ? false : true;

                if (yiBaoSelected) {

                    yiBaoText.setBackgroundResource(R.drawable.img_selected);
                    yiBaoTag = "易燃易爆";

                } else {

                    yiBaoText.setBackgroundResource(R.drawable.img_unselected);
                    yiBaoTag = "";
                }
                break;
            case R.id.yiSuiLL:

                yiSuiSelected = (yiSuiSelected) ? false : true;

                if (yiSuiSelected) {

                    yiSuiText.setBackgroundResource(R.drawable.img_selected);
                    yiSuiTag = "易碎";

                } else {

                    yiSuiText.setBackgroundResource(R.drawable.img_unselected);
                    yiSuiTag = "";
                }

                break;
            case R.id.qinXieLL:

                qinXieSelected = (qinXieSelected) ? false : true;

                if (qinXieSelected) {

                    qinXieText.setBackgroundResource(R.drawable.img_selected);
                    qinXieTag = "勿倾斜";

                } else {

                    qinXieText.setBackgroundResource(R.drawable.img_unselected);
                    qinXieTag = "";
                }
                break;
            case R.id.duiDieLL:

                duiDieSelected = (duiDieSelected) ? false : true;

                if (duiDieSelected) {

                    duiDieText.setBackgroundResource(R.drawable.img_selected);
                    duiDieTag = "勿堆叠";

                } else {

                    duiDieText.setBackgroundResource(R.drawable.img_unselected);
                    duiDieTag = "";
                }
                break;
            case R.id.fenChaiLL:

                fenChaiSelected = (fenChaiSelected) ? false : true;

                if (fenChaiSelected) {

                    fenChaiText.setBackgroundResource(R.drawable.img_selected);
                    fenChaiTag = "勿分拆";

                } else {

                    fenChaiText.setBackgroundResource(R.drawable.img_unselected);
                    fenChaiTag = "";
                }

                break;
            case R.id.daoZhiLL:

                daoZhiSelected = (daoZhiSelected) ? false : true;

                if (daoZhiSelected) {

                    daoZhiText.setBackgroundResource(R.drawable.img_selected);
                    daoZhiTag = "勿倒置";

                } else {

                    daoZhiText.setBackgroundResource(R.drawable.img_unselected);
                    daoZhiTag = "";
                }

                break;

            // All inputs are read first, then checked in a fixed order; the first failing check
            // shows a toast and returns before anything is saved or uploaded.
            case R.id.goodsSourcePublishBT: // 发布货源

                startAddress = arrStartAddressText.getText().toString().trim();
                endAddress = arrEndAddressText.getText().toString().trim();
                goodsName = goodsNameEdit.getText().toString().trim();
                goodsWeight = weightEdit.getText().toString().trim(); // 重量
                goodsVolume = volumeEdit.getText().toString().trim(); // 体积
                contactName = contactNameEdit.getText().toString().trim();
                contactPhone = phoneEdit.getText().toString().trim();

                // 获取到货源描述各标签值
                goodsDescription = yiBaoTag + yiSuiTag + qinXieTag + duiDieTag + fenChaiTag + daoZhiTag;
                goodsDescription += remarkEdit.getText().toString().trim();
                goodsDate = timeText.getText().toString().trim();
                // The time part is always midnight, because only a date is picked.
                publishTime = goodsDate + " " + "00:00:00";

                // An empty date splits to [""], and the && chain stops at the first part, so the
                // numbers stay 0 and the empty-date check below shows its message.
                String[] goodsDateParts = goodsDate.split("-");

                int publishYear = 0;
                int publishMonth = 0;
                int publishDay = 0;

                if (!"".equals(goodsDateParts[0]) && !"".equals(goodsDateParts[1]) && !"".equals(goodsDateParts[2])) {

                    publishYear = Integer.parseInt(goodsDateParts[0]);
                    publishMonth = Integer.parseInt(goodsDateParts[1]);
                    publishDay = Integer.parseInt(goodsDateParts[2]);
                }

                // 获取当前日期
                long curTime = System.currentTimeMillis();// 得到毫秒数
                java.util.Date dt = new Date(curTime);// 将毫秒数转换成日期

                // Today's date is formatted and split back into numbers so it can be compared
                // field by field with the picked date.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String currentTime = sdf.format(dt);

                String[] currentTimeArr = currentTime.split(" ");
                String[] currentTimePartArr = currentTimeArr[0].split("-");

                int currentYear = Integer.parseInt(currentTimePartArr[0]);
                int currentMonth = Integer.parseInt(currentTimePartArr[1]);
                int currentDay = Integer.parseInt(currentTimePartArr[2]);

                validDays = dayEdit.getText().toString().trim();
                carLength = carLengthText.getText().toString().trim();
                carType = carTypeText.getText().toString().trim();

                goodsTypeLabel = goodsTypeText.getText().toString();

                // An address text that still contains the placeholder word is treated as not
                // chosen.
                if (startAddress.contains("始发地")) {

                    Toast.makeText(getApplicationContext(), "请选择始发地！", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (endAddress.contains("目的地")) {

                    Toast.makeText(getApplicationContext(), "请选择目的地！", Toast.LENGTH_SHORT).show();
                    return;
                }


                if (TextUtils.isEmpty(goodsTypeLabel)) {

                    Toast.makeText(getApplicationContext(), "请选择货物类型！", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(goodsName)) {

                    Toast.makeText(getApplicationContext(), "请输入正确货名！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Either weight or volume is enough; the check fails only when both are empty.
                if (TextUtils.isEmpty(goodsWeight) && TextUtils.isEmpty(goodsVolume)) {

                    Toast.makeText(getApplicationContext(), "请输入正确货物重量！", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(goodsDate)) {

                    Toast.makeText(getApplicationContext(), "装车时间不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The date checks compare year, then month within the same year, then day within
                // the same year and month. For example, in the same year and month, a picked day
                // of 4 against today's 6 is rejected, today itself passes, and any date in a later
                // year passes.
                if (!TextUtils.isEmpty(goodsDate) && publishYear < currentYear) {

                    Toast.makeText(getApplicationContext(), "请选择正确的年份", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!TextUtils.isEmpty(goodsDate) && publishYear == currentYear) {

                    if (publishMonth < currentMonth) {

                        Toast.makeText(getApplicationContext(), "请选择正确的月份", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if (!TextUtils.isEmpty(goodsDate) && publishYear == currentYear && publishMonth == currentMonth) {

                    if (publishDay < currentDay) {

                        Toast.makeText(getApplicationContext(), "请选择正确的日期", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if (TextUtils.isEmpty(contactName)) {

                    Toast.makeText(getApplicationContext(), "请正确输入联系人姓名！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The phone must be exactly 11 characters.
                if (TextUtils.isEmpty(contactPhone) || contactPhone.length() != 11) {

                    Toast.makeText(getApplicationContext(), "请输入正确的号码！", Toast.LENGTH_SHORT).show();
                    return;
                }

                if ("".equals(validDays)) {

                    Toast.makeText(getApplicationContext(), "请输入有效日期！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Zero days passes; a negative value cannot come from the plus and minus buttons,
                // only from typing.
                if (!"".equals(validDays) && Integer.parseInt(validDays) < 0) {

                    Toast.makeText(getApplicationContext(), "请输入有效日期！", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(carLength)) {

                    Toast.makeText(getApplicationContext(), "请选择车长！", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(carType)) {

                    Toast.makeText(getApplicationContext(), "请选择车辆类型！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A photo is required, and only the 301 and 302 result cases set the preview
                // checked here.
                if (goodsPhotoView.getDrawable() == null) {

                    Toast.makeText(getApplicationContext(), "请选择图片！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Saved only after every check passes; initViews reads the goods name, weight,
                // volume and date back on the next visit.
                prefsEditor.putString("goodsName", goodsName);
                prefsEditor.putString("goodsWeight", goodsWeight);
                prefsEditor.putString("goodsFang", goodsVolume);
                prefsEditor.putString("goodsDate", goodsDate);
                prefsEditor.putString("contactName2", contactName);
                prefsEditor.putString("phoneNumber2", contactPhone);
                prefsEditor.commit();

                // The dictionary maps display names to stored values; the type and length texts
                // shown on screen are the keys.
                HashMap<String, String> sourceVehicleMap = dictionary.queryNameValueMap("VEHICLE_STATUS");

                if (!"".equals(sourceVehicleMap.get(carType))) {

                    vehicleStatusValue = Integer.parseInt(sourceVehicleMap.get(carType));
                }

                HashMap<String, String> sourceLengthMap = dictionary.queryNameValueMap("VEHICLE_LENGTH");
                if (!"".equals(sourceLengthMap.get(carLength))) {

                    vehicleLengthValue = sourceLengthMap.get(carLength);
                }

                // While addressFromSearch is false, the start IDs come from the device location
                // held in SearchMode_IndexActivity. searchStartParts[0] is the text before "省".
                // When addressFromSearch is true, they come from the address returned by
                // AddDetailAddressActivity or picked in the city dialog.
                if (!addressFromSearch) {

                    if (!"".equals(SearchMode_IndexActivity.currentDistrict)) {

                        startProvince = addressParser.getProvinceId(searchStartParts[0]);
                        startCity = addressParser.getCityId(SearchMode_IndexActivity.currentCity);
                        startDistrict = addressParser.getDistrictId(SearchMode_IndexActivity.currentDistrict);
                    }
                } else {

                    // "P C D" resolves all three start IDs; a two-part "P C" resolves only
                    // province and city, so startDistrict keeps its earlier value.
                    if (startAddressParts.length >= 3) {

                        startProvince = addressParser.getProvinceId(startAddressParts[0]);
                        startCity = addressParser.getCityId(startAddressParts[1]);
                        startDistrict = addressParser.getDistrictId(startAddressParts[2]);
                    } else {

                        startProvince = addressParser.getProvinceId(startAddressParts[0]);
                        startCity = addressParser.getCityId(startAddressParts[1]);
                    }
                }

                // The same split for the destination; with fewer than three parts, endDistrict
                // keeps whatever it held before.
                if (endAddressParts.length >= 3) {

                    endProvince = addressParser.getProvinceId(endAddressParts[0]);
                    endCity = addressParser.getCityId(endAddressParts[1]);
                    endDistrict = addressParser.getDistrictId(endAddressParts[2]);

                } else if (endAddressParts.length < 3) {

                    endProvince = addressParser.getProvinceId(endAddressParts[0]);
                    endCity = addressParser.getCityId(endAddressParts[1]);
                }

                // Uses the raw picker value from the goods type dialog, not the label text checked
                // above.
                goodsTypeCode = goodsTypeParser.getGoodsType(selectedGoodsType);

                Logger.debug("TAG", "aaaaa" + startProvince + "------" + startCity + "----------" + startDistrict);
                Logger.debug("TAG", "bbbbb" + startProvince + "------" + startCity + "----------" + startDistrict);

                // The progress dialog stays open while the upload and publish run; it is kept in a
                // package-visible field and the user may cancel it.
                progressDialog = ProgressDialog.show(this, null, "正在发布...");
                progressDialog.setCancelable(true);
                // galleryPath holds the most recent pick or written capture; that is the file that
                // gets uploaded.
                File photoFile = "".equals(galleryPath) ? new File(photoPath) : new File(galleryPath);

                uploadPhoto(photoFile);

                break;
            case R.id.goodsSourceMoreBT: // 点击更多

                detailView1.setVisibility(View.VISIBLE);
                detailView2.setVisibility(View.VISIBLE);
                detailView3.setVisibility(View.VISIBLE);
                detailView4.setVisibility(View.VISIBLE);
                detailView5.setVisibility(View.VISIBLE);

                shrinkContainer.setVisibility(View.VISIBLE);
                dayContainer.setVisibility(View.VISIBLE);
                carLengthContainer.setVisibility(View.VISIBLE);
                safeContainer.setVisibility(View.VISIBLE);
                instructionContainer.setVisibility(View.VISIBLE);
                noticeContainer.setVisibility(View.VISIBLE);
                carTypeContainer.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.GONE);
                break;
            case R.id.carStatusCancel:

                carStatusDialog.dismiss();
                break;
            case R.id.carStatusConfirm:

                // This local hides the carType field; only the label changes here, and the field
                // is read again from carTypeText at publish.
                String carType = carStatusPicker.getSelectedValue();
                carTypeText.setText(carType);
                carStatusDialog.dismiss();
                break;
            case R.id.cancel:

                cityDialog.dismiss();
                break;
            case R.id.confirm:

                // The picker text is split on spaces like a searched address and marks the start
                // as user-chosen; arrStartAddressText is the text publish validates.
                String fromCity = cityPicker.getSelectedText();
                startAddressText.setText(fromCity);
                arrStartAddressText.setText(fromCity);
                startAddressParts = fromCity.split(" ");
                addressFromSearch = true;

                cityDialog.dismiss();
                break;
            case R.id.carLengthCancel:

                carLengthDialog.dismiss();
                break;
            case R.id.carLengthConfirm:

                // This local hides the carLength field; publish reads the length again from
                // carLengthText.
                String carLength = carLengthPicker.getSelectedValue();
                carLengthText.setText(carLength);
                carLengthDialog.dismiss();
                break;
            case R.id.destCancel:

                destDialog.dismiss();
                break;
            case R.id.destConfirm:

                // endAddressParts is replaced here, so the latest of the city dialog and the
                // destination search decides the end IDs.
                String destCity = destCityPicker.getSelectedText();
                endAddressText.setText(destCity);
                arrEndAddressText.setText(destCity);
                endAddressParts = destCity.split(" ");

                destDialog.dismiss();
                break;
            case R.id.goodsTypeCancel:

                goodsTypeDialog.dismiss();
                break;
            case R.id.goodsTypeConfirm:

                // The raw value is kept for goodsTypeParser and also shown as the label that
                // publish checks for emptiness.
                selectedGoodsType = goodsTypePicker.getSelectedValue();

                goodsTypeText.setText(selectedGoodsType);
                goodsTypeDialog.dismiss();
                break;
            case R.id.capturePicTV:

                // The camera is launched before the chooser dialog is dismissed; the outcome
                // arrives later in onActivityResult.
                takePhoto();
                photoDialog.dismiss();
                break;
            case R.id.selectPicTV:

                pickPhoto();
                photoDialog.dismiss();
                break;
            case R.id.selectcCancel:

                photoDialog.dismiss();
                break;
            case R.id.btn_left_ll:
            case R.id.btn_left:
                // Both header back ids close the screen without saving anything.
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_goods_source_new);
        // The activity itself is passed to setHeader, and the back ids are handled in onClick.
        this.setHeader(0, this, "发布货源", 0, null);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);// 窗口管理者

        initViews();

        // Every view registered here, along with the dialog buttons wired in the bind methods,
        // sends its clicks to the single onClick switch.
        publishButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        shrinkButton.setOnClickListener(this);

        startAddressContainer.setOnClickListener(this);

        endAddressContainer.setOnClickListener(this);
        timeContainer.setOnClickListener(this);
        addButton.setOnClickListener(this);
        reduceButton.setOnClickListener(this);

        carLengthContainer.setOnClickListener(this);
        carTypeContainer.setOnClickListener(this);
        safeYesLayout.setOnClickListener(this);
        safeNoLayout.setOnClickListener(this);
        bidYesLayout.setOnClickListener(this);
        bidNoLayout.setOnClickListener(this);
        goodsPhotoView.setOnClickListener(this);

        selectStartAddressLayout.setOnClickListener(this);
        selectEndAddressLayout.setOnClickListener(this);

        yiBaoLayout.setOnClickListener(this);
        yiSuiLayout.setOnClickListener(this);
        qinXieLayout.setOnClickListener(this);
        duiDieLayout.setOnClickListener(this);
        fenChaiLayout.setOnClickListener(this);
        daoZhiLayout.setOnClickListener(this);

        typeContainer.setOnClickListener(this);//货物类型

    }


}
