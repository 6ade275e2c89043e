package com.zx.logistic.view.address.picker;

/**
 * Listeners in this package never call this directly; they post message 1 to the picker's handler.
 */
public interface CityPickerCallback {
	
	/**
	 * 
	 * @param result
	 *            : whether the choice of address is finish
	 */
	void onFinished(boolean result);
}
