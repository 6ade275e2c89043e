/*
 * Shows a paged, pull-to-refresh list of common-use addresses with three modes (normal, edit,
 * delete), switched by the toolbar icons. Pages are fetched by CommonUseAddressLoadTask, which
 * receives this activity; pageNo and hasMore decide what load-more asks for, and pageState picks
 * which one of the loading, error, empty or list views is visible. New and edited addresses come
 * back from addAddressActivity under request code 100. Result code 1 appends a row unless its text
 * already exists, and result code 2 rewrites the row at the returned position. Deletion goes
 * through showDeleteConfirmDialog and then deleteAddress, which runs RoadDeleteTask with the row's
 * road code.
 */
package com.zx.logistic.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zx.logistic.R;
import com.zx.logistic.bean.RegistBean;
import com.zx.logistic.bean.SelectCarBean;
import com.zx.logistic.bean.SelectCarContentItemBean;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.Logger;
import com.zx.logistic.view.definelistview.XListView;
import com.zx.logistic.view.definelistview.XListViewListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CommonUseAddressActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener , XListViewListener {
	private ImageView goBackIV, addIV, editIV, deleteIV;
	private FrameLayout pageErrorLayout, pageLoadingLayout, pageEmptyLayout;
	private String selectedAddress, detailAddress, editAddress,
			editDetailAddress;
	private String[] editAddressParts;
	private int editPosition;
	XListView listView;
	CommonUseAddressAdapter adapter;
	/**
	 * Page to request next. It is 1-based, is reset to 1 by refresh and retry, and is incremented
	 * before each load-more.
	 */
	int pageNo = 1;
	/**
	 * Starts true; onLoadMore requests another page only while it is true.
	 */
	boolean hasMore = true;

	/**
	 * Rows that add results append to and edit results change in place; refreshAddressTexts
	 * rebuilds the duplicate-check texts from them.
	 */
	LinkedList<SelectCarContentItemBean> addressItems = new LinkedList<SelectCarContentItemBean>();
	/**
	 * Static, so it is shared through the class rather than this instance; it is only ever
	 * refilled as a copy of selectedAddresses.
	 */
	public static List<String> addressList = new ArrayList<String>();
	public List<String> selectedAddresses = new ArrayList<String>();
	/**
	 * currentState holds one of these codes. Edit and delete mode each hide the other toolbar
	 * icons until switchToNormalMode shows them all again.
	 */
	int STATE_NORMAL = 3;
	int STATE_EDIT = 4;
	int STATE_DELETE = 5;
	private int STATE_UNUSED = 6;
	int currentState = STATE_NORMAL;
	int pageState = 0;
	private Button addAddressButton;
	private TextView titleTV;
	SelectCarBean selectCarBean;
	RegistBean registBean;

	/**
	 * 重复检查用的地址文字按列表现有的行重建，删除或修改掉的地址不再算已存在
	 */
	final void refreshAddressTexts() {
		selectedAddresses.clear();
		for (SelectCarContentItemBean item : addressItems) {
			selectedAddresses.add(addressText(item));
		}
		addressList.clear();
		addressList.addAll(selectedAddresses);
	}

	/**
	 * 列表行显示的地址："省 市 县"，有详细地址时再加一个空格和它
	 */
	static String addressText(SelectCarContentItemBean item) {
		// Example: province "A", region "B", county "C" and road detail "D" give "A B C D"; an
		// empty road detail gives "A B C".
		String text = item.getSourceProvinceName() + " " + item.getSourceRegionName() + " " + item.getSourceCountyName();
		return TextUtils.isEmpty(item.getRoadDel()) ? text : text + " " + item.getRoadDel();
	}

	void deleteAddress(long roadCode) {
		// The activity is passed twice, and roadCode identifies the row to remove.
		new RoadDeleteTask(this, this, roadCode).execute();
	}
	/**
	 * Mode is 1 when the first page replaces the list (pull-to-refresh and error retry) and 0 for
	 * the first load and load-more; pageNo must already be set.
	 */
	private void loadAddressPage(int mode) {
		new CommonUseAddressLoadTask(this, this, mode).execute();
	}

	// pageState: 0/1 loading, 3 error, 4 empty, 5 content
	final void updatePageVisibility() {
		    // Each state shows at most one of the four views; state 2, for example, matches none
		    // of them and hides all four.
		    pageLoadingLayout.setVisibility((pageState == 0 || pageState == 1)?View.VISIBLE:View.INVISIBLE);
			pageErrorLayout.setVisibility( pageState == 3?View.VISIBLE:View.INVISIBLE);

			pageEmptyLayout.setVisibility( pageState == 4?View.VISIBLE:View.INVISIBLE);
			listView.setVisibility( pageState == 5?View.VISIBLE:View.INVISIBLE);
		
	}

	private void initViews() {

		pageErrorLayout = (FrameLayout) this
				.findViewById(R.id.pageError);
		pageLoadingLayout = (FrameLayout) this
				.findViewById(R.id.pageLoading);
		pageEmptyLayout = (FrameLayout) this
				.findViewById(R.id.pageEmpty);
		listView = (XListView) this.findViewById(R.id.myXlistview);
		pageErrorLayout.setOnClickListener(this);
		goBackIV = (ImageView) this.findViewById(R.id.iv_go_back);
		addIV = (ImageView) this.findViewById(R.id.addIV);
		editIV = (ImageView) this.findViewById(R.id.editIV);
		deleteIV = (ImageView) this.findViewById(R.id.deleteIV);
		addAddressButton = (Button) this.findViewById(R.id.bt_add_address);
		titleTV = (TextView) this.findViewById(R.id.titleTV);

		adapter = new CommonUseAddressAdapter(this);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(true);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		// Views must be bound before the first load, since the task is handed this activity;
		// pageNo is still 1 here, so mode 0 fetches the first page.
		initViews();
		loadAddressPage(0);
		goBackIV.setOnClickListener(this);
		titleTV.setOnClickListener(this);
		addAddressButton.setOnClickListener(this);
		addIV.setOnClickListener(this);
		deleteIV.setOnClickListener(this);
		editIV.setOnClickListener(this);
	}

	private void switchToNormalMode() {
		currentState = STATE_NORMAL;
		editIV.setVisibility(View.VISIBLE);
		addIV.setVisibility(View.VISIBLE);
		deleteIV.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() { 
		   // 下拉刷新重新加载第一页，载入的行替换列表现有的行
		   pageNo = 1;
		   loadAddressPage(1);
	}

	@Override
	public void onLoadMore() { 
		// When there is nothing more, both indicators are stopped so the header and footer do not
		// stay in their loading state.
		if(hasMore){
			pageNo++;
			loadAddressPage(0);
		}else{
			AppUtil.showToast("没有了", CommonUseAddressActivity.this);
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 is a new address. The texts are rebuilt first so the duplicate check sees
		// exactly the rows shown now.
		if (requestCode == 100 && resultCode == 1) {
			refreshAddressTexts();
			SelectCarContentItemBean item = new SelectCarContentItemBean();
			// The road code defaults to 0 when the extra is absent.
			item.setRoadCode(data.getLongExtra("roadCode", 0));
			selectedAddress = data.getStringExtra("KEY");
			if (!"".equals(selectedAddress)) {
				String[] addressParts = selectedAddress.split(" ");
				detailAddress = data.getStringExtra("DETAILADDRESSKEY");
				if (TextUtils.isEmpty(detailAddress)) {
					// Without detail only the first three space-separated tokens are used. For
					// example, "A B C" is compared as "A B C".
					String address = addressParts[0] + " " + addressParts[1]
							+ " " + addressParts[2];
					if (selectedAddresses.contains(address)) {
						Toast.makeText(getApplicationContext(), "该地址已存在",
								Toast.LENGTH_SHORT).show();
					} else {
						selectedAddresses.add(address);
						item.setSourceProvinceName(addressParts[0]);
						item.setSourceRegionName(addressParts[1]);
						item.setSourceCountyName(addressParts[2]);
						addressItems.add(item);
						Toast.makeText(getApplicationContext(), "增添成功",
								Toast.LENGTH_SHORT).show();
						// A new row makes the list visible even if the page had been showing the
						// empty view.
						pageState = 5;
						updatePageVisibility();
					}
				} else {
					// With detail the fourth token is stored as the road detail, so "A B C D"
					// becomes a row whose text is "A B C D".
					String address = addressParts[0] + " " + addressParts[1]
							+ " " + addressParts[2] + " " + addressParts[3];
					if (selectedAddresses.contains(address)) {
						Toast.makeText(getApplicationContext(), "该地址已存在",
								Toast.LENGTH_SHORT).show();
					} else {
						selectedAddresses.add(address);
						item.setSourceProvinceName(addressParts[0]);
						item.setSourceRegionName(addressParts[1]);
						item.setSourceCountyName(addressParts[2]);
						item.setRoadDel(addressParts[3]);
						addressItems.add(item);
						Toast.makeText(getApplicationContext(), "增添成功",
								Toast.LENGTH_SHORT).show();
						pageState = 5;
						updatePageVisibility();
					}
				}

				adapter.notifyDataSetChanged();
			}
		} else if (requestCode == 100 && resultCode == 2) {
			editAddress = data.getStringExtra("EDITRESULTKEY");
			Logger.debug("TAG", "editAddress-----" + editAddress);
			editDetailAddress = data.getStringExtra("EDITDETAILADDRESSKEY");
			Logger.debug("TAG", "editDetailAddress-----" + editDetailAddress);
			editAddressParts = editAddress.split(" ");
			editPosition = data.getIntExtra("EDITPOSITION", -1);
			Logger.debug("TAG", "editPosition---------++++++++++"
					+ editPosition);
			SelectCarContentItemBean sourceItem = addressItems
					.get(editPosition);
			if (TextUtils.isEmpty(editDetailAddress)) {
				sourceItem.setSourceProvinceName(editAddressParts[0]);
				sourceItem.setSourceRegionName(editAddressParts[1]);
				sourceItem.setSourceCountyName(editAddressParts[2]);
				// Clearing the road detail makes addressText drop the trailing part for this row.
				sourceItem.setRoadDel("");
			} else {
				sourceItem.setSourceProvinceName(editAddressParts[0]);
				sourceItem.setSourceRegionName(editAddressParts[1]);
				sourceItem.setSourceCountyName(editAddressParts[2]);
				sourceItem.setRoadDel(editAddressParts[3]);
			}

			adapter.notifyDataSetChanged();
		}

	}

	
	@Override
	public void onBackPressed() {
		// In edit or delete mode, back first returns to normal mode instead of leaving the screen.
		if (currentState != STATE_NORMAL) {
			switchToNormalMode();
		} else {
			finish();
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clicking the title falls through to the go-back behaviour.
		case R.id.titleTV:

		case R.id.iv_go_back:
			if (currentState != STATE_NORMAL) {
				switchToNormalMode();
			} else {
				finish();
			}
			break;
		// The add button falls through to the add icon, so both open the same add screen.
		case R.id.bt_add_address:

		case R.id.addIV:
			// The static list is rebuilt from the rows now shown before addAddressActivity checks it.
			refreshAddressTexts();
			Intent addIntent = new Intent(getApplicationContext(),
					addAddressActivity.class);
			addIntent.putExtra("currentState", "ADDADDRESS");
			startActivityForResult(addIntent, 100);
			break;
		case R.id.editIV:
			// Tapping the icon again while in edit mode leaves it; each switch notifies the
			// adapter so the rows redraw for the new mode.
			if (currentState == STATE_NORMAL) {
				currentState = STATE_EDIT;
				deleteIV.setVisibility(View.GONE);
				addIV.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
			}else if(currentState == STATE_EDIT){
				
				switchToNormalMode();
			}
			break;
		case R.id.deleteIV:
			// Same toggle as edit, but for delete mode, which hides the edit and add icons
			// instead.
			if (currentState == STATE_NORMAL) {
				currentState = STATE_DELETE;
				editIV.setVisibility(View.GONE);
				addIV.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
			}else if(currentState == STATE_DELETE){	
				
				switchToNormalMode();
			}

			break;
		case R.id.pageError:
		   // Retry reloads the first page in place of the rows (a failed load-more leaves them) and
		   // shows the loading view (state 1) before the request.
		   pageNo = 1;
		   pageState = 1;
		   updatePageVisibility();
		   loadAddressPage(1);
		   break;
		default:
			break;
		}
	}

		/**
		 * Cancel only dismisses the dialog; OK gives the row position and the dialog to
		 * DeleteAddressClickListener.
		 */
		public void showDeleteConfirmDialog(final int position) {
			final Dialog dialog = new Dialog(this,
					R.style.theme_dialog_common);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.r_okcanceldialogview);
			TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
			title.setText("警告");
			TextView msg = (TextView) dialog.findViewById(R.id.dialog_message);
			msg.setText("确定要删除吗？");
			Button ok = (Button) dialog.findViewById(R.id.ok);
			ok.setText("确定");
			Button cancel = (Button) dialog.findViewById(R.id.cancel);
			cancel.setText("取消");

			cancel.setOnClickListener(new DialogDismissListener(
					CommonUseAddressActivity.this, dialog));
			ok.setOnClickListener(new DeleteAddressClickListener(CommonUseAddressActivity.this,
					position, dialog));
			dialog.show();
		}
 
	@Override
	protected void onDestroy() {
		// Only the instance lists are dropped; the static addressList keeps its last contents.
		selectedAddresses = null;
		addressItems = null;
		super.onDestroy();
	}

	
}
