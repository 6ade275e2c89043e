/*
 * PopupWindow subclass that adds no members, so it behaves exactly like PopupWindow.
 */
package com.zx.logistic.view;

import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow{

}
