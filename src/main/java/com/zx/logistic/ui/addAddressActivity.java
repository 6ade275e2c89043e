/*
 * Lets the user pick a province, city and county in a picker dialog and type a detail address. The
 * result is submitted either as a new address or as an edit of one from the common-address list.
 * The mode comes from the currentState extra, ADDADDRESS or EDITADDRESS. On the header's right
 * button, the shown region text is split on spaces and each name is turned into a numeric code
 * through the CityDataDbUtil lookup maps; AddAddressLoadTask or AddAddressSubmitTask then sends
 * it. The picker's last indexes are kept in fields, so reopening the dialog starts where the user
 * left off.
 */
package com.zx.logistic.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zx.logistic.R;
import com.zx.logistic.bean.RegistBean;
import com.zx.logistic.cache.CityDataDbUtil;
import com.zx.logistic.util.Logger;
import com.zx.logistic.view.address.picker.CityPicker;
import com.zx.logistic.view.dialog.CityPickDialog;
import com.zx.logistic.view.dialog.DialogHelper;

import java.util.HashMap;

/**
 * 添加地址页面。
 */
public class addAddressActivity extends BaseTitleActivity {
	private LinearLayout selectAddressLayout;
	private TextView selectAddressText;
	private TextView cancelButton;
	private TextView confirmButton;
	private CityPicker cityPicker;
	private String selectedText;
	private String provinceText;
	private String cityText;
	private String countyText;
	private CityPickDialog addressDialog;
	private EditText detailAddressInput;
	/**
	 * Package-visible, and set on each press of the right button before any submit task is
	 * created; regionAddress holds the shown "province city county" text.
	 */
	String detailAddress;
String regionAddress;
private String detailInput;
/**
 * Numeric codes for the picked names, filled from the database maps just before a submit task is
 * created.
 */
int provinceCode;
int cityCode;
int countyCode;
private String mode;
private String address;
int position;
//编辑地址时传入的 roadCode
long roadCode;

RegistBean registBean;
private String[] addressParts;
/**
 * Picker positions from the last confirm, passed back to setDefaults when the dialog is next
 * opened; all start at 0.
 */
private int provinceIndex,cityIndex,countyIndex;
private String pickedCity;


	private void initViews() {
		selectAddressLayout = (LinearLayout) findViewById(R.id.selectAddressLL);
		selectAddressText = (TextView) findViewById(R.id.selectAddressTV);
		detailAddressInput = (EditText) findViewById(R.id.detailAddressET);
		
		selectAddressLayout.setOnClickListener(this);
	}
	
	
	/**
	 * 初始化选择地址控件
	 */
	private void initPickerView(CityPickDialog dialog) {
		View view  = dialog.getContentView();
		cancelButton = (TextView) view.findViewById(R.id.cancel);
		confirmButton = (TextView) view.findViewById(R.id.confirm);
		cityPicker = (CityPicker) view.findViewById(R.id.citypicker);
		//初始化选项
		  cityPicker.setDefaults(provinceIndex, cityIndex,countyIndex,pickedCity);

		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
	}
	
	/**
	 * 提交新增地址事件
	 */
	private void submitNewAddress() {
		new AddAddressLoadTask(this, addAddressActivity.this).execute();
	}
	
	/**
	 * 提交编辑地址事件
	 */
	private void submitEditAddress() {
		new AddAddressSubmitTask(this, addAddressActivity.this).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
		case R.id.btn_left_ll:
			finish();
			break;
		case R.id.btn_right:
			regionAddress = selectAddressText.getText().toString().trim();
			detailInput = detailAddressInput.getText().toString().trim();
			
			// Removing spaces keeps the detail a single token, so a stored "region detail" string
			// splits into four parts, as onCreate expects.
			detailAddress = detailInput.replaceAll(" ", "");

			// addressParts is split only for a non-empty region; both branches below read it only
			// after checking that the region is not empty.
			if(!"".equals(regionAddress)){
			addressParts = regionAddress.split(" ");
			}
			
		CityDataDbUtil cityDb =	CityDataDbUtil.getInstance(this);
		HashMap<String, String> provinceIdMap = cityDb.queryProvinceIds();
		HashMap<String, String> cityIdMap = cityDb.queryCityIds();
		HashMap<String,String> districtIdMap = cityDb.queryDistrictIds();
		
		
			if(mode.equals("ADDADDRESS")){
				if(TextUtils.isEmpty(regionAddress)){
					Toast.makeText(getApplicationContext(), "请选择地址", Toast.LENGTH_SHORT).show();
				}else{
					// Each name maps to a code string; for example, a region "A B C" looks up A in
					// the province map, B in the city map and C in the district map.
					String proCode= provinceIdMap.get(addressParts[0]);
					String cityCode2 = cityIdMap.get(addressParts[1]);
					String districtCode = districtIdMap.get(addressParts[2]);
					if(!"".equals(proCode)){
						provinceCode = Integer.parseInt(proCode);
					}
					if(!"".equals(cityCode2)){
						cityCode = Integer.parseInt(cityCode2);
					}
					if(!"".equals(districtCode)){
						countyCode = Integer.parseInt(districtCode);
					}
					
					// Duplicates are checked against CommonUseAddressActivity.addressList: as the
					// bare region when there is no detail, otherwise as the region, one space and
					// the detail.
					if("".equals(detailAddress)){
						if(CommonUseAddressActivity.addressList.contains(regionAddress)){
							Toast.makeText(getApplicationContext(), "该地址已存在", Toast.LENGTH_SHORT).show();
						}else{
							// AddAddressLoadTask sets result code 1 with the text and the server's
							// roadCode, and finishes the screen once the server has answered.
							submitNewAddress();
						}
					}else if(!"".equals(detailAddress)) {
						if(CommonUseAddressActivity.addressList.contains(regionAddress+" "+detailAddress)){
							Toast.makeText(getApplicationContext(), "该地址已存在", Toast.LENGTH_SHORT).show();
						}else{
							submitNewAddress();
				}
						}
				}
			}else if(mode.equals("EDITADDRESS")){
				// Edit mode skips the duplicate check and submits whenever a region is shown.
				if(TextUtils.isEmpty(regionAddress)){
					Toast.makeText(getApplicationContext(), "请选择地址", Toast.LENGTH_SHORT).show();
				}else{
					String proCode= provinceIdMap.get(addressParts[0]);
					String cityCode2 = cityIdMap.get(addressParts[1]);
					String districtCode = districtIdMap.get(addressParts[2]);
					if(!"".equals(proCode)){
						provinceCode = Integer.parseInt(proCode);
					}
					if(!"".equals(cityCode2)){
						cityCode = Integer.parseInt(cityCode2);
					}
					if(!"".equals(districtCode)){
						countyCode = Integer.parseInt(districtCode);
					}
					
					// AddAddressSubmitTask returns result code 2 with the original list position,
					// and finishes the screen, once the server has saved the edit.
					submitEditAddress();
				}
			}
			break;
		case R.id.selectAddressLL:
			addressDialog = DialogHelper.showDialog(this, R.layout.city_pick_dialog);
			initPickerView(addressDialog);
			break;
		case R.id.cancel:
			addressDialog.dismiss();
			break;
		case R.id.confirm:
			 // selectedText is only tested for "全境", which rejects the selection. The shown region is
			 // provinceText, cityText and countyText.
			 selectedText = cityPicker.getSelectedText();
			 provinceText = cityPicker.getProvinceText();
			 cityText = cityPicker.getCityText();
			 countyText = cityPicker.getCountyText();
			 
			  // Indexes are saved even when the selection is rejected below, so the next dialog
			  // reopens on that choice.
			  provinceIndex =cityPicker.getProvinceIndex();
			  cityIndex = cityPicker.getCityIndex();
			 countyIndex =cityPicker.getCountyIndex();
			 
			 pickedCity = cityPicker.getCityText();
			// A selection text containing 全境 rejects the pick and leaves the shown region
			// unchanged; the dialog closes either way.
			if(selectedText.contains("全境")){
				Toast.makeText(this, "请选择省市县", Toast.LENGTH_SHORT).show();
			}else{
				selectAddressText.setText(provinceText + " " + cityText+ " " + countyText);
			}
			addressDialog.dismiss();
			break;
		default:
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address2);	
		initViews();
		// The header is set first with the add title and set again below once the mode is known.
		setHeader(0, this, "新增地址", R.drawable.header_icon_ok, this);
		Bundle extras = getIntent().getExtras();
		 if(extras != null){
			 mode = extras.getString("currentState");
			if(mode.equals("ADDADDRESS")){
				 setHeader(0, this, "新增地址", R.drawable.header_icon_ok, this);
			 }else if(mode.equals("EDITADDRESS")){
				 setHeader(0, this, "编辑地址", R.drawable.header_icon_ok, this);
				  address = extras.getString("address");
				  position = extras.getInt("position");
				  roadCode = extras.getLong("roadCode");
				  Logger.debug("addAddressActivity","position======"+position);
				// Edit mode expects the address as space-separated parts: "P C D detail" gives the
				// region "P C D" and the detail "detail"; with three parts only the region is
				// filled.
				String[] split = address.split(" ");
				if(split.length>3){
					selectAddressText.setText(split[0]+" "+split[1]+" "+split[2]);
					detailAddressInput.setText(split[3]);
				}else{
					selectAddressText.setText(split[0]+" "+split[1]+" "+split[2]);
				}
				
			 }
		 }
		
	}
}
