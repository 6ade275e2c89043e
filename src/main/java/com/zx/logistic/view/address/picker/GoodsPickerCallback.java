package com.zx.logistic.view.address.picker;

/**
 * Callback for the end of a bidding choice; result reports whether the choice finished.
 */
public interface GoodsPickerCallback {
	/**
	 * 
	 * @param result
	 *            : whether the choice is finished
	 */
	void onFinished(boolean result);
}
