package com.zx.logistic.ui;

import android.content.Context;
import android.view.View;

import com.zx.logistic.bean.CarItemBean;

/**
 * 车辆项点击事件监听器
 * 
 * 所属页面：MyCarActivity
 * 
 * 继承关系：OnClickListener
 */
class CarItemClickListener implements View.OnClickListener {

	private int position;
	private CarItemViewHolder viewHolder;
	private String vehicleCode;
	private Context context;
	
	final MyCarActivity activity;
	
	/**
	 * Position, holder and vehicle code are captured at bind time. The action depends on
	 * activity.currentMode at click time, and modes other than edit, delete and select ignore the
	 * click.
	 */
	CarItemClickListener(MyCarActivity activity, int position,
			CarItemViewHolder viewHolder, String vehicleCode, Context context) {
		this.activity = activity;
		this.position = position;
		this.viewHolder = viewHolder;
		this.vehicleCode = vehicleCode;
		this.context = context;
	}

	
	@Override
	public void onClick(View view) {

		if (activity.currentMode == activity.modeEdit) { // 点击车辆编辑模式
			CarItemBean car = activity.carList.get(position);
			activity.openEditCar(car);
		} else if (activity.currentMode == activity.modeDelete) { // 点击车辆删除模式
			activity.showDeleteDialog(context, position, vehicleCode);
		} else if (activity.currentMode == activity.modeSelect) { // 点击车辆选择模式
			activity.showSelectDialog(context, position, vehicleCode, viewHolder);
		}

	}
}
