/*
 * Popup list of names for one code type, with codeMap mapping each name to its code. The
 * constructor either adopts a given list or loads by codeType. Loading tries the local static-data
 * table first, and otherwise the server through CarTypeLoader, which fills the same items later.
 * createListView wraps items in a CodeAdapter, and createPopupWindow puts a list view in a
 * focusable window that closes on outside touches.
 */
package com.zx.logistic.view.popup;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zx.logistic.R;
import com.zx.logistic.cache.SysStaticDataDbUtil;
import com.zx.logistic.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @ClassName: CodePopup
 * @Description:下拉列表
 */
public class CodePopup {

	public CodePopup(String codeType,ArrayList<String> itemsInput){
		// Any other mix of arguments leaves items empty; a null codeType with null items counts as
		// non-empty and is passed on to loadItems.
		if(("".equals(codeType))&&itemsInput!=null){
			items=itemsInput;
		}else if((!"".equals(codeType))&&(itemsInput==null)){
			this.codeType=codeType;
			loadItems();
		}
	}

	CodeAdapter adapter;
	ArrayList<String> items = new ArrayList<String>();
	HashMap<String,String> codeMap =new HashMap<String, String>();
	
	String codeType;
	private void loadItems() {
		// 判断数据库存在数据类型
		SysStaticDataDbUtil sysStaticDataDbUtil = SysStaticDataDbUtil
				.getInstance(AppUtil.getContext());
		if (!sysStaticDataDbUtil.isExistInSysStaticDataByType(codeType)) {
			// 如果不存在从服务器加载 数据
			fetchFromServer();
		} else {
			// 如果存在直接从数据库加载数据
			items.add("取消");
			items.addAll(sysStaticDataDbUtil.queryNamesByType(codeType));
			// Replaces codeMap with a new map, whereas the server path fills the existing one.
			codeMap=sysStaticDataDbUtil.queryNameValueMap(codeType);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

	}

	/*
	 * 从服务器加载数据
	 */
	private void fetchFromServer() {
		new CarTypeLoader(this, AppUtil.getContext()).execute(); // 执行从服务器加载数据
	}
	


	public ListView createListView(Activity activity) {
		LayoutInflater inflater = activity.getLayoutInflater();
		ListView lv = (ListView) inflater.inflate(
				R.layout.mypopview, null);
		adapter = new CodeAdapter(this, items);
		lv.setAdapter(adapter);
		return lv;
	}


	/**
	 * Returns a new window on every call; the caller must use the return value, since assigning pw
	 * has no effect outside.
	 */
	public PopupWindow createPopupWindow(int width,PopupWindow pw,
			ListView lv) {
		// 创建PopupWindow对象，指定宽度和高度
		pw = new PopupWindow(lv, width, 
				ActionBar.LayoutParams.WRAP_CONTENT);
		// 设置背景
		pw.setBackgroundDrawable(new BitmapDrawable());
		// 设置可以触摸弹出框以外的区域
		pw.setOutsideTouchable(true);
		// 设置可以获取焦点
		pw.setFocusable(true);
		return pw;
	}
	
}
