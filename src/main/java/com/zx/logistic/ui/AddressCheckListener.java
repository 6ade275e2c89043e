/*
 * Turns the address list into a single-choice picker when a row checkbox is tapped, using state
 * shared with the owning activity. The row text fills the region and detail fields, idList is
 * toggled to hold at most this road code, and the adapter redraws so the other rows uncheck.
 */
package com.zx.logistic.ui;

import android.view.View;

class AddressCheckListener implements View.OnClickListener {
	
	private AddressViewHolder holder;
	private int position;
	private long roadCode;
	final AddDetailAddressActivity activity;
	
	public AddressCheckListener(AddDetailAddressActivity activity, AddressViewHolder holder,int position, long roadCode) {
		this.activity = activity;
		this.holder=holder;
		this.position=position;
		this.roadCode = roadCode;
	}
	
	@Override
	public void onClick(View view) {
		String section = holder.provinceText.getText().toString().trim();
		this.activity.idNameMap.put(roadCode, section);
		this.activity.extraAddress= this.activity.idNameMap.get(roadCode);
		// Text like "A B C D" splits into four tokens: "A B C" goes to the region field and "D" to
		// the detail field; only the fourth token is copied.
		String[] extraAdd = this.activity.extraAddress.split(" ");
		if (extraAdd.length == 3) {
			this.activity.selectAddressView.setText(extraAdd[0] + " " + extraAdd[1]+ " " + extraAdd[2] );	
		}else if(extraAdd.length < 3){
			this.activity.selectAddressView.setText(this.activity.extraAddress);
		}else if(extraAdd.length > 3 ){
			this.activity.selectAddressView.setText(extraAdd[0] + " " + extraAdd[1]+ " " + extraAdd[2] );	
			this.activity.detailAddressEdit.setText(extraAdd[3]);
		}
		// Tapping the already selected code again deselects it and blanks both fields, overriding
		// the text set above.
		if (this.activity.idList.contains(roadCode)) {
			this.activity.idList.clear();//每次添加前清空列表保证单选
			holder.typeCheckBox.setChecked(false);
			this.activity.selectAddressView.setText("");
			this.activity.detailAddressEdit.setText("");
		} else {
			if (extraAdd.length <= 3 ) {
				this.activity.detailAddressEdit.setText("");
			}
			this.activity.idList.clear();//每次添加前清空列表保证单选
			this.activity.idList.add(roadCode);
			holder.typeCheckBox.setChecked(true);
		}
		this.activity.addressAdapter.notifyDataSetChanged();
	}

}
