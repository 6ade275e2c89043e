/*
 * Adapter showing each string of its list as one myorder_spinner_item row. It keeps the same list
 * object that CodePopup and CarTypeLoader append to, so notifyDataSetChanged alone makes new
 * entries appear.
 */
package com.zx.logistic.view.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.util.AppUtil;

import java.util.ArrayList;

/**
 * 下拉列表适配器
 *
 */
class  CodeAdapter extends BaseAdapter {

    final CodePopup owner;

    public CodeAdapter(CodePopup owner,ArrayList items) {
        super();
        this.owner = owner;
        this.items =items;
    }

    private ArrayList<String> items;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row id is the index, so id 0 is the "取消" entry whenever the popup loaded its own items.
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        // Each call inflates a new row from the application context with no parent.
        LayoutInflater inflater = LayoutInflater.from(AppUtil.getContext());
        View view = inflater.inflate(R.layout.myorder_spinner_item, null);
        TextView tv_spinner_item = (TextView) view
                .findViewById(R.id.tv_spinner_item);
        tv_spinner_item.setText(items.get(position));
        return view;
    }

}
