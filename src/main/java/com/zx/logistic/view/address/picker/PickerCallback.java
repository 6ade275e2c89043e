/*
 * Called by SinglePickerHandler on message 1, always with true, after each non-empty wheel
 * selection.
 */
package com.zx.logistic.view.address.picker;

public interface PickerCallback {
	
	public void onDataReady(boolean isOK);

}
