/*
 * Searches bid answers on goods by source and destination region, goods type and publish status,
 * and shows them in a paged, pull-to-refresh list. onClick drives the flow: address and filter
 * dialogs store their picker indices and place names, and a search, retry or filter change clears
 * results, resets pageIndex to 1 and starts a SearchBidAnswerTask. Region ids are resolved from
 * the stored names by AddressIdResolver only when a search is confirmed or when extras arrive.
 * pageState selects which of the loading, error, empty and list views is visible.
 * updateResultState sets it to the list or empty view from whether results holds any rows.
 */
package com.zx.logistic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.bean.SearchAnswerGoodsBean;
import com.zx.logistic.bean.SearchAnswerGoodsContentItemBean;
import com.zx.logistic.util.AddressIdResolver;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.GoodsPubStatusParser;
import com.zx.logistic.util.GoodsTypeParser;
import com.zx.logistic.view.address.picker.CityPicker;
import com.zx.logistic.view.address.picker.GoodsPublishStatesPicker;
import com.zx.logistic.view.address.picker.GoodsTypePicker;
import com.zx.logistic.view.definelistview.XListView;
import com.zx.logistic.view.definelistview.XListViewListener;
import com.zx.logistic.view.dialog.CityPickDialog;
import com.zx.logistic.view.dialog.DialogHelper;

import java.util.LinkedList;

import org.apache.commons.lang3.StringUtils;

/**
 * onClick is overridden here too, and every view and dialog button wired with
 * setOnClickListener(this) is routed through its switch.
 */
public class SearchBidAnswerActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener, XListViewListener{
	
	private LinearLayout goodsTypeLayout;
	private LinearLayout goodsStateLayout;
	private TextView goodsTypeText;
	private TextView goodsStateText;
	private CityPickDialog goodsTypeDialog;
	private GoodsTypePicker goodsTypePicker;
	private String selectedGoodsType;
	private CityPickDialog goodsStateDialog;
	private GoodsPublishStatesPicker goodsStatePicker;
	private String selectedGoodsState;
	
	private SearchBidAdapter adapter;
	private String sourceAddress ;
	private String destAddress ;
	private String sourceCityName;
	private String destCityName;
	
	@Override
	public void onRefresh() {
		// Pull-down reloads the list from page 1; load-more advances pageIndex and appends.
		pageIndex = 1;
		// The list is emptied before the reload so page 1 does not get appended after the old
		// rows; the notify clears the screen right away.
		results.clear();
		adapter.notifyDataSetChanged();
		// The goods type and state codes chosen earlier still apply on refresh.
		searchAnswers(0, goodsTypeCode, goodsStateCode);
	}
	@Override
	public void onLoadMore() {
		// When hasMore is false, no request is made, and both list indicators are stopped so
		// neither keeps spinning.
		if (hasMore) {
			pageIndex ++;
			searchAnswers(0, goodsTypeCode, goodsStateCode);
		}else {
			AppUtil.showToast("没有了", SearchBidAnswerActivity.this);
			listView.stopRefresh();
			listView.stopLoadMore();
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Row positions are offset by one against results: position 1 reads results.get(0).
		SearchAnswerGoodsContentItemBean item = results.get(position - 1);
		Intent intent = new Intent(SearchBidAnswerActivity.this,
				GoodsDetailActivity.class);
		intent.putExtra("goodsId", item.getGoodsId());
		intent.putExtra("isBidd", item.getIsBidd());
		startActivity(intent);
	}
	
	private TextView sourceAddressView;
	private TextView destAddressView;
	
	private CityPickDialog sourceCityDialog;
	private CityPicker sourceCityPicker;
	private CityPickDialog destCityDialog;
	private CityPicker destCityPicker;

	private FrameLayout errorPage;
	private FrameLayout loadingPage;
	private FrameLayout emptyPage;
	XListView listView;
	
	
	SearchAnswerGoodsBean searchResult;
	/**
	 * Rows gathered across pages; cleared by each new search, retry and filter change. A
	 * LinkedList lets a page be added at either end.
	 */
	LinkedList<SearchAnswerGoodsContentItemBean> results = new LinkedList<SearchAnswerGoodsContentItemBean>();
	/**
	 * One-based page number; load-more increments it and every fresh search resets it to 1.
	 */
	int pageIndex = 1;
	boolean hasMore = true;
	/**
	 * Server ids resolved from the place names, unlike the picker indices held in the *Code
	 * fields.
	 */
	int sourceProvinceId;
	int sourceCityId;
	int sourceCountryId;
	int destProvinceId;
	int destCityId;
	int destCountryId;
	
	private String sourceProvinceStr;
	private String sourceCityStr;
	private String sourceCountryStr;
	private String destProvinceStr;
	private String destCityStr;
	private String destCountryStr;
	
	/**
	 * Built in field initializers with this, so they exist before onCreate runs.
	 */
	AddressIdResolver regionMapper = new AddressIdResolver(this);
	GoodsTypeParser goodsTypeMapper = new GoodsTypeParser(this);
	GoodsPubStatusParser goodsStateMapper = new GoodsPubStatusParser(this);
	
	
	/**
	 * Picker indices from the last confirmed choice, fed back through setDefaults so a reopened
	 * picker starts there; they stay 0 until a choice is confirmed.
	 */
	private int destProvinceCode;
	private int destCityCode;
	private int destCountryCode;
	private int sourceProvinceCode;
	private int sourceCityCode;
	private int sourceCountryCode;

	
	// dataType 0 appends the page (a new search, a pull-down or the next page), 1 puts it in front
	private void searchAnswers(int dataType, String type, String state){
		new SearchBidAnswerTask(this, this, dataType, type, state).execute();
	}
	
	
	/**
	 * Keeps the picker in a field so the goodsPubStateConfirm case in onClick can read its value;
	 * both buttons report to onClick.
	 */
	private void initGoodsStatePicker(CityPickDialog cityPickDialog){
		View layout = cityPickDialog.getContentView();
		TextView cancel = (TextView)layout.findViewById(R.id.goodsPubStateCancel);
		TextView confirm = (TextView)layout.findViewById(R.id.goodsPubStateConfirm);
		goodsStatePicker = (GoodsPublishStatesPicker)layout.findViewById(R.id.goodsPubStatePicker);
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);
	}
	
	private void initGoodsTypePicker(CityPickDialog cityPickDialog){
		View layout = cityPickDialog.getContentView();
		TextView cancel = (TextView)layout.findViewById(R.id.goodsTypeCancel);
		TextView confirm = (TextView)layout.findViewById(R.id.goodsTypeConfirm);
		goodsTypePicker = (GoodsTypePicker)layout.findViewById(R.id.goodsTypePicker);
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);
	}
	
	
	
	/**
	 * Presets the picker to the last confirmed destination indices and city name before it is
	 * shown.
	 */
	private void initDestCityPicker(CityPickDialog cityPickDialog){
		View layout = cityPickDialog.getContentView();
		TextView cancel = (TextView)layout.findViewById(R.id.destCancel);
		TextView confirm = (TextView)layout.findViewById(R.id.destConfirm);
		destCityPicker = (CityPicker) layout.findViewById(R.id.destCityPicker); 
		destCityPicker.setDefaults(destProvinceCode, destCityCode, destCountryCode, destCityName);
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);
	}
	
	/**
	 * Same wiring as the destination picker, but with the source dialog's own view ids.
	 */
	private void initSourceCityPicker(CityPickDialog cityPickDialog){
		View layout = cityPickDialog.getContentView();
		TextView cancel = (TextView)layout.findViewById(R.id.cancel);
		TextView confirm = (TextView)layout.findViewById(R.id.confirm);
		sourceCityPicker = (CityPicker)layout.findViewById(R.id.citypicker);
		sourceCityPicker.setDefaults(sourceProvinceCode, sourceCityCode, sourceCountryCode, sourceCityName);
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);
	}
	
	
	/**
	 * Must run before readIntentExtras and updatePageVisibility, which use the views found here.
	 */
	private void initViews(){
		destAddressView = (TextView) findViewById(R.id.searchGoods_destAddressTV);
		sourceAddressView = (TextView) findViewById(R.id.searchGoods_sourceAddressTV);
		destAddressView.setOnClickListener(this);
		sourceAddressView.setOnClickListener(this);
		findViewById(R.id.img_search).setOnClickListener(this);
		findViewById(R.id.iv_changeAddress).setOnClickListener(this);
		
		errorPage = (FrameLayout)findViewById(R.id.pageError);
		loadingPage = (FrameLayout)findViewById(R.id.pageLoading);
		emptyPage = (FrameLayout)findViewById(R.id.pageEmpty);
		listView = (XListView)findViewById(R.id.myXlistview);
		errorPage.setOnClickListener(this);
		
		goodsTypeLayout = (LinearLayout)findViewById(R.id.searchGoodsTypeLL);
		goodsStateLayout = (LinearLayout)findViewById(R.id.searchGoodsStateLL);
		goodsTypeText = (TextView)findViewById(R.id.tv_searchGoodsType);
		goodsStateText = (TextView)findViewById(R.id.tv_searchGoodsState);
		goodsTypeLayout.setOnClickListener(this);
		goodsStateLayout.setOnClickListener(this);
		
		adapter = new SearchBidAdapter(SearchBidAnswerActivity.this);
		listView.setAdapter(adapter);
		// Both pull gestures are enabled; they reach onRefresh and onLoadMore through
		// setRefreshListener.
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(true);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * Swaps only picker indices and city names; the resolved *Id fields are not swapped and are
	 * recomputed from the swapped names on the next search.
	 */
	private void swapAddressCodes(){
		int tmpProvinceCode = sourceProvinceCode;
		int tmpCityCode = sourceCityCode;
		int tmpCountyCode = sourceCountryCode;
		String tmpCityName = sourceCityName;
		sourceProvinceCode = destProvinceCode;
		sourceCityCode = destCityCode;
		sourceCountryCode = destCountryCode;
		sourceCityName = destCityName;
		destProvinceCode = tmpProvinceCode;
		destCityCode = tmpCityCode;
		destCountryCode = tmpCountyCode;
		destCityName = tmpCityName;
	}
	
	private void swapAddressNames(){
		String tmpProvinceStr = sourceProvinceStr;
		String tmpCityStr = sourceCityStr;
		String tmpCountyStr = sourceCountryStr;
		sourceProvinceStr = destProvinceStr;
		sourceCityStr = destCityStr;
		sourceCountryStr = destCountryStr;
		destProvinceStr = tmpProvinceStr;
		destCityStr = tmpCityStr;
		destCountryStr = tmpCountyStr;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_search:
			// Text is trimmed here before the comparison, whereas the address swap compares it
			// untrimmed.
			sourceAddress = sourceAddressView.getText().toString().trim();
			destAddress = destAddressView.getText().toString().trim();

			// If either view still shows its initial literal, only a toast is shown and no search
			// starts.
			if ("始发地".equals(sourceAddress) || "目的地".equals(destAddress)) {
				AppUtil.showToast("请先选地点", this);
			}else {
				// Ids are resolved from the names stored by the picker confirm cases or read from
				// the extras.
				sourceProvinceId = regionMapper.getProvinceId(sourceProvinceStr);
				sourceCityId = regionMapper.getCityId(sourceCityStr);
				sourceCountryId = regionMapper.getDistrictId(sourceCountryStr);
				
				destProvinceId = regionMapper.getProvinceId(destProvinceStr);
				destCityId = regionMapper.getCityId(destCityStr);
				destCountryId = regionMapper.getDistrictId(destCountryStr);
				
				results.clear();
				pageIndex = 1;
				// pageState 1 shows the loading page until the task reports back.
				pageState = 1;
				updatePageVisibility();
				searchAnswers(0, goodsTypeCode, goodsStateCode);
			}
			break;
		case R.id.btn_left_ll:
		case R.id.btn_left:
			finish();
			break;
		case R.id.pageError:
			// The retry restarts at page 1 with the results cleared.
			results.clear();
			pageIndex = 1;
			pageState = 1;
			updatePageVisibility();
			searchAnswers(0, goodsTypeCode, goodsStateCode);
			break;
		case R.id.iv_changeAddress:
			sourceAddress = sourceAddressView.getText().toString();
			destAddress = destAddressView.getText().toString();
			
			// The swap happens only when both views hold a chosen place; otherwise nothing
			// changes.
			if ("始发地".equals(sourceAddress) || "目的地".equals(destAddress)) {
				
			}else {
				destAddressView.setText(sourceAddress);
				sourceAddressView.setText(destAddress);
				swapAddressNames();
				swapAddressCodes();
			}
			break;
		case R.id.searchGoods_destAddressTV:
			destCityDialog = DialogHelper.showDialog(this, R.layout.net_dest_city_pick_dialog);
			initDestCityPicker(destCityDialog);
			break;
		case R.id.searchGoods_sourceAddressTV:
			sourceCityDialog = DialogHelper.showDialog(this, R.layout.net_source_city_pick_dialog);
			initSourceCityPicker(sourceCityDialog);
			break;
		case  R.id.destConfirm:
			// The dialog is dismissed first; the picker still holds its selection and is read
			// afterwards.
			destCityDialog.dismiss();
			String cityName = destCityPicker.getSelectedText();
			destProvinceCode = destCityPicker.getProvinceIndex();
			destCityCode = destCityPicker.getCityIndex();
			destCountryCode = destCityPicker.getCountyIndex();
			destProvinceStr = destCityPicker.getProvinceText();
			
			destCityName = destCityPicker.getCityText();
			// The city text is stored both as the name for setDefaults and as the string later
			// resolved to an id.
			destCityStr = destCityName;
			destCountryStr = destCityPicker.getCountyText();
			// Only the displayed label has every occurrence of the literal removed; the stored
			// name fields keep the picker text.
			cityName = StringUtils.replaceEach(cityName, new String[]{"全境"}, new String[]{""});
			destAddressView.setText(cityName);
			
			break;
		case R.id.destCancel:
			destCityDialog.dismiss();
			break;
		case R.id.confirm:
			sourceCityDialog.dismiss();
			// cityName was declared in the destConfirm case; switch cases share one scope, so this
			// case just assigns it.
			cityName = sourceCityPicker.getSelectedText();
			sourceProvinceCode = sourceCityPicker.getProvinceIndex();
			sourceCityCode = sourceCityPicker.getCityIndex();
			sourceCountryCode = sourceCityPicker.getCountyIndex();
			sourceProvinceStr = sourceCityPicker.getProvinceText();
			
			sourceCityName = sourceCityPicker.getCityText();
			sourceCityStr = sourceCityName;
			sourceCountryStr = sourceCityPicker.getCountyText();
			cityName = StringUtils.replaceEach(cityName, new String[]{"全境"}, new String[]{""});
			sourceAddressView.setText(cityName);
		
			break;
		case R.id.cancel:
			sourceCityDialog.dismiss();
			break;
		case R.id.searchGoodsTypeLL:
			goodsTypeDialog = DialogHelper.showDialog(SearchBidAnswerActivity.this, R.layout.net_goodstype_pick_dialog);
			initGoodsTypePicker(goodsTypeDialog);
			break;
		
		case R.id.searchGoodsStateLL:
			goodsStateDialog = DialogHelper.showDialog(SearchBidAnswerActivity.this, R.layout.net_goodspubstate_pick_dialog);
			initGoodsStatePicker(goodsStateDialog);
			break;
		case R.id.goodsTypeCancel:
			
			goodsTypeDialog.dismiss();
			break;
		case R.id.goodsPubStateCancel:
			goodsStateDialog.dismiss();
			break;
		case R.id.goodsTypeConfirm:
			selectedGoodsType = goodsTypePicker.getSelectedValue();
			goodsTypeText.setText(selectedGoodsType);
			// Appending "" turns whatever the mapper returns into the string code that every later
			// search sends.
			goodsTypeCode = goodsTypeMapper.getGoodsType(selectedGoodsType)+"";
			goodsTypeDialog.dismiss();
			
			// A filter change restarts the search from page 1 with the new code and the other
			// filter unchanged.
			results.clear();
			pageIndex = 1;
			pageState = 1;
			updatePageVisibility();
			searchAnswers(0, goodsTypeCode, goodsStateCode);
			
			break;
		case R.id.goodsPubStateConfirm:
			selectedGoodsState = goodsStatePicker.getSelectedValue();
			goodsStateText.setText(selectedGoodsState);
			goodsStateCode = goodsStateMapper.getGoodsPubStatus(selectedGoodsState)+"";
			goodsStateDialog.dismiss();
			
			
			results.clear();
			pageIndex = 1;
			pageState = 1;
			updatePageVisibility();
			searchAnswers(0, goodsTypeCode, goodsStateCode);
			
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Starts at 0, which updatePageVisibility also treats as loading.
	 */
	int pageState = 0;
	
	// pageState: 0 and 1 loading, 3 network error, 4 no data, 5 list shown
	final void updatePageVisibility(){
		// Hidden views use INVISIBLE, so they keep their space in the layout.
		loadingPage.setVisibility(pageState==0||pageState==1?View.VISIBLE:View.INVISIBLE);
		errorPage.setVisibility(pageState==3 ?View.VISIBLE:View.INVISIBLE);
		emptyPage.setVisibility(pageState==4?View.VISIBLE:View.INVISIBLE);
		listView.setVisibility(pageState==5?View.VISIBLE:View.INVISIBLE);
	}
	
	/**
	 * Picks the list page (5) when results holds any row and the empty page (4) otherwise, then
	 * refreshes the adapter.
	 */
	final void updateResultState(){
		if(results.size()>0){
			pageState = 5;
		}else {
			pageState = 4;
		}
		updatePageVisibility();
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Fills the address views and place names from extras and resolves ids at once, but leaves the
	 * picker indices at 0. Any extras bundle must carry TIPSTATU, since equals is called on it
	 * directly.
	 */
	private void readIntentExtras(){
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			String tipsStatu = bundle.getString("TIPSTATU");
			if (tipsStatu.equals("isFromIndex")) {
				String source = bundle.getString("sourceAddress");
				String dest = bundle.getString("destAddress");
				sourceAddressView.setText(source);
				destAddressView.setText(dest);
				
				sourceProvinceStr = bundle.getString("sourceProvinceStr");
				sourceCityStr = bundle.getString("sourceCityStr");
				sourceCountryStr = bundle.getString("sourceCountryStr");
				destProvinceStr = bundle.getString("destProvinceStr");
				destCityStr = bundle.getString("destCityStr");
				destCountryStr = bundle.getString("destCountryStr");
				
				sourceProvinceId = regionMapper.getProvinceId(sourceProvinceStr);
				sourceCityId = regionMapper.getCityId(sourceCityStr);
				sourceCountryId = regionMapper.getDistrictId(sourceCountryStr);
				destProvinceId = regionMapper.getProvinceId(destProvinceStr);
				destCityId = regionMapper.getCityId(destCityStr);
				destCountryId = regionMapper.getDistrictId(destCountryStr);
			}
		}
	}
	
	/**
	 * Empty until a filter is confirmed; the first search in onCreate sends empty strings too.
	 */
	private String goodsTypeCode = "";
	private String goodsStateCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_bid_answer);
		setHeader(0, this, "竞价列表", 0, null);
		initViews();

		// Runs after initViews because it writes into the address views.
		readIntentExtras();
		
		// The first search shows the loading page and asks with no type or state filter.
		pageState = 1;
		updatePageVisibility();
		searchAnswers(0, "", "");
	}
	
}
