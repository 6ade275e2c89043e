/*
 * Indexes are zero-based positions in the picker's data, and content is the string at that index.
 */
package com.zx.logistic.view.addresspicker;

/**
 * 滚轮选择器的监听：onScrolling 在拖动中，onSelected 在松手停在某项后
 */
public interface OnPickerChangeListener {

	void onSelected(int selectedIndex, String content);

	void onScrolling(int scrollingIndex, String content);
}
