package com.zx.logistic.view.address.picker;

/**
 * Callback for the end of a plate choice; result reports whether the choice finished.
 */
public interface PickerCallback2 {
	/**
	 * 
	 * @param result
	 *            : whether the choice is finished
	 */
	void onFinished(boolean result);
}
