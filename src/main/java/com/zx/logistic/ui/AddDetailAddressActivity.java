/*
 * A screen for choosing a region with a province, city and county CityPicker, plus a typed detail
 * address. It returns the joined text to the caller under STARTKEY and ENDKEY with result code 1.
 * It also shows a paged, pull-to-refresh list driven by pageIndex and hasMore and loaded by
 * AddressListLoadTask. The currentState extra sets goodsMode, which decides which "全境" picks the
 * confirm accepts. A result for request 100 with code 1 is split into a bean and appended to
 * itemList.
 */
package com.zx.logistic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zx.logistic.R;
import com.zx.logistic.bean.AddCarDetailContentBean;
import com.zx.logistic.bean.SelectCarBean;
import com.zx.logistic.bean.SelectCarContentItemBean;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.Logger;
import com.zx.logistic.view.address.picker.CityPicker;
import com.zx.logistic.view.definelistview.XListView;
import com.zx.logistic.view.definelistview.XListViewListener;
import com.zx.logistic.view.dialog.CityPickDialog;
import com.zx.logistic.view.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 选择"添加地址"
 * 
 */
public class AddDetailAddressActivity extends BaseTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {

	private List<AddCarDetailContentBean> contentList = new ArrayList<AddCarDetailContentBean>();

	/**
	 * Becomes true only for GOODSSTARTSTATE or GOODSENDSTATE. Any other state, or no extras at
	 * all, leaves it false.
	 */
	private boolean goodsMode = false;

	/**
	 * 打开本页面时传入的状态
	 */
	private String currentState;

	/**
	 * 当前加载的页码
	 */
	int pageIndex = 1;

	/**
	 * When false, onLoadMore only shows a toast and stops both list indicators.
	 */
	boolean hasMore = true;
	/**
	 * onActivityResult appends one bean per returned address, and then the adapter is notified.
	 */
	LinkedList<SelectCarContentItemBean> itemList = new LinkedList<SelectCarContentItemBean>();

	XListView addressListView;
	AddressListAdapter addressAdapter;
	private boolean loading = false;

	SelectCarBean selectCarBean;

	//省市县选择结果
	private String fullAddress;					//完整地址
	private String provinceName;						//省
	private String cityName;						//市
	String extraAddress;							//区、县
	/**
	 * These three indices start at 0 and change only on a confirm; initCityDialog reopens the
	 * picker at them.
	 */
	private int provinceIndex;						//省级地址索引
	private int cityIndex;							//市级地址索引
	private int countyIndex;						//县、区级地址索引
	private String defaultCity;						//市级地址，作为选择器默认值
	TextView selectAddressView;						//"选择起始地址"文本框
	private LinearLayout selectAddressLayout;		//"选择起始地址"layout
	private CityPicker cityPicker;					//省、城市、区级地址picker
	private CityPickDialog cityDialog;
	EditText detailAddressEdit;						//"详细地址"编辑框
	private String rawDetailAddress;				//用户输入的地址
	private String detailAddress;					//输入的详细地址，删除空格
	private String selectedRegion;					//选择的地址（区级）

	private List<Integer> selectedIds = new ArrayList<Integer>();
	
	//货源起始地址或者结束地址传回起始地址，或者结束地址key
	private String addressKey;
	private String detailAddressKey;

	com.zx.logistic.util.AddressIdResolver addressTask = new com.zx.logistic.util.AddressIdResolver(this);

	/**
	 * 加载地址列表
	 * @param loadType 加载类型
	 */
	private void loadAddresses(int loadType) {
		new AddressListLoadTask(this, this, loadType).execute();
	}

	/**
	 * 初始化省市县选择对话框
	 * @param cpd
	 */
	private void initCityDialog(final CityPickDialog cpd) {
		View shareView = cpd.getContentView();

		TextView cancel = (TextView) shareView.findViewById(R.id.cancel);
		TextView confirm = (TextView) shareView.findViewById(R.id.confirm);
		this.cityPicker = (CityPicker) shareView.findViewById(R.id.citypicker);
		// Reopens the picker at the last confirmed choice. Before the first confirm, the indices
		// are 0 and defaultCity is null.
		cityPicker.setDefaults(provinceIndex, cityIndex, countyIndex, defaultCity);
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);
	}

	private void initViews() {
		// Pull refresh and load-more are both enabled, and this activity receives both callbacks
		// and item clicks.
		addressListView = (XListView) findViewById(R.id.addAddressLV);
		this.selectAddressLayout = (LinearLayout) findViewById(R.id.ll_select_address);
		detailAddressEdit = (EditText) findViewById(R.id.et_detail_address);
		selectAddressView = (TextView) findViewById(R.id.tv_select_address);
		addressAdapter = new AddressListAdapter(this);
		addressListView.setAdapter(addressAdapter);
		addressListView.setPullRefreshEnabled(true);
		addressListView.setPullLoadEnabled(true);
		addressListView.setRefreshListener(this);
		addressListView.setOnItemClickListener(this);
	}

	HashMap<Long, String> idNameMap;
	List<Long> idList;

	private HashMap<Integer, AddressViewHolder> itemMap;

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads the first page, which replaces the rows (loadType 1).
		pageIndex = 1;
		loadAddresses(1);

	}

	@Override
	public void onLoadMore() {
		if (hasMore) {
			pageIndex++;
			loadAddresses(0);
		} else {
			AppUtil.showToast("没有了", this);
			addressListView.stopRefresh();
			addressListView.stopLoadMore();
		}
	}

	long selectedId;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	String extraAddress2;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == 1) {
			//获取页面传递过来的值
			SelectCarContentItemBean bean = new SelectCarContentItemBean();
			addressKey = data.getStringExtra("KEY");//完整地址的字符串
			detailAddressKey = data.getStringExtra("DETAILADDRESSKEY");//详细地址的字符串（有些起始地址无详细地址）
			if (TextUtils.isEmpty(detailAddressKey)) {
				String[] temp = addressKey.split(" ");
				bean.setSourceProvinceName(temp[0]);
				bean.setSourceRegionName(temp[1]);
				bean.setSourceCountyName(temp[2]);
			} else {
				String[] temp = addressKey.split(" ");
				bean.setSourceProvinceName(temp[0]);
				bean.setSourceRegionName(temp[1]);
				bean.setSourceCountyName(temp[2]);
				bean.setRoadDel(temp[3]);
			}
			itemList.add(bean);
			addressAdapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address_step2);
		setHeader(0, this, "新增地址", R.drawable.header_icon_ok, this);
		Bundle bundle = getIntent().getExtras();				//获取传递过来参数信息
		if(bundle != null){
			currentState = bundle.getString("currentState");				//获取当前状态
			if(currentState.equals("STARTSTATE") || currentState.equals("ENDSTATE")){
				goodsMode = false;
			}else if(currentState.equals("GOODSSTARTSTATE") || currentState.equals("GOODSENDSTATE")){
				goodsMode = true;
			}			
		}
		this.idNameMap = new HashMap<Long, String>();
		this.itemMap = new HashMap<Integer, AddressViewHolder>();
		this.idList = new ArrayList<Long>();
		initViews();
		loadAddresses(0);
		this.selectAddressLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left_ll:
		case R.id.btn_left:
			this.finish();
			break;
		case R.id.btn_right:
			// The detail address has every space removed. For example, region "P C D" with typed
			// "No 5 Rd" sends "P C D No5Rd".
			this.selectedRegion = selectAddressView.getText().toString().trim();
			this.rawDetailAddress = detailAddressEdit.getText().toString().trim();				//用户输入的详细地址，空格未过滤
			this.detailAddress = rawDetailAddress.replaceAll(" ", "");						//去除空格，输入的详细地址
			Logger.debug("add_detail_address_Activity", detailAddress);
			if(TextUtils.isEmpty(selectedRegion)){
				Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
				return;
			}
			// A region containing "全境" means no specific area was chosen, so it is rejected.
			if(selectedRegion.contains("全境")){
				Toast.makeText(this, "请选择具体地址", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent();
			if(! "".equals(detailAddress)){
				// STARTKEY and ENDKEY always carry the same text, so the caller reads whichever
				// key it needs.
				intent.putExtra("STARTKEY", selectedRegion + " " + detailAddress);
				intent.putExtra("ENDKEY", selectedRegion + " " + detailAddress);
			}else{
				intent.putExtra("STARTKEY", selectedRegion);
				intent.putExtra("ENDKEY", selectedRegion);
			}
			setResult(1, intent);
			this.finish();
			break;
		case R.id.ll_select_address:
			cityDialog = DialogHelper.showDialog(this, R.layout.city_pick_dialog);
			this.initCityDialog(cityDialog);
			break;
		case R.id.cancel:
			cityDialog.dismiss();
			break;
		case R.id.confirm:
			// Indices and defaultCity are stored even when the pick is rejected below, so the next
			// opening starts at the rejected choice.
			this.fullAddress = cityPicker.getSelectedText();//获取完整地址
			this.provinceName = cityPicker.getProvinceText();
			this.cityName = cityPicker.getCityText();
			this.extraAddress = cityPicker.getCountyText();
			this.provinceIndex = cityPicker.getProvinceIndex();//获取省级地址索引
			this.cityIndex = cityPicker.getCityIndex();
			this.countyIndex = cityPicker.getCountyIndex();
			this.defaultCity = cityPicker.getCityText();
			
			// In goods mode, "全境" anywhere in the full text is rejected and the view shows all
			// three parts. Otherwise only a whole-province city is rejected, and a whole-city
			// county shows just province and city.
			if(goodsMode){//判断是否是在货源界面选择起始地址或者结束地址
				if(fullAddress.contains("全境")){
					Toast.makeText(this, "请选择省市县", Toast.LENGTH_SHORT).show();
				}else{
					this.selectAddressView.setText(provinceName + " " + cityName + " " + extraAddress);
				}
			}else{
				if(cityName.contains("全境")){
					Toast.makeText(this, "请选择市", Toast.LENGTH_SHORT).show();
				}else if(extraAddress.contains("全境")){
					this.selectAddressView.setText(provinceName + " " + cityName);
				}else{
					this.selectAddressView.setText(fullAddress);
				}
			}
			// The dialog closes whether the pick was accepted or rejected.
			cityDialog.dismiss();
			break;
		}
	}
}
