package com.zx.logistic.ui;

import android.view.View;

class AddressCheckListener implements View.OnClickListener {
	
	private AddressViewHolder holder;
	private int position;
	private long fristId;
	final AddDetailAddressActivity activity;
	
	public AddressCheckListener(AddDetailAddressActivity activity, AddressViewHolder holder,int position, long preId) {
		this.activity = activity;
		this.holder=holder;
		this.position=position;
		this.fristId = preId;
	}
	
	@Override
	public void onClick(View view) {
		String section = holder.provinceText.getText().toString().trim();
		this.activity.idNameMap.put(fristId, section);
		this.activity.extraAddress= (String) this.activity.idNameMap.get(fristId);
		String[] extraAdd = this.activity.extraAddress.split(" ");
		if (extraAdd.length == 3) {
			this.activity.selectAddressView.setText(extraAdd[0] + " " + extraAdd[1]+ " " + extraAdd[2] );	
		}else if(extraAdd.length < 3){
			this.activity.selectAddressView.setText(this.activity.extraAddress);
		}else if(extraAdd.length > 3 ){
			this.activity.selectAddressView.setText(extraAdd[0] + " " + extraAdd[1]+ " " + extraAdd[2] );	
			this.activity.detailAddressEdit.setText(extraAdd[3]);
		}
		if (this.activity.idList.contains(fristId)) {
			this.activity.idList.clear();//每次添加前清空列表保证单选
			holder.typeCheckBox.setChecked(false);
			this.activity.selectAddressView.setText("");
			this.activity.detailAddressEdit.setText("");
		} else {
			if (extraAdd.length <= 3 ) {
				this.activity.detailAddressEdit.setText("");
			}
			this.activity.idList.clear();//每次添加前清空列表保证单选
			this.activity.idList.add(fristId);
			holder.typeCheckBox.setChecked(true);
		}
		this.activity.addressAdapter.notifyDataSetChanged();
	}

}
