/*
 * Creates a CityPickDialog for the given layout with the CityPickDialog theme and pins its window
 * to the bottom with the CityPickDialogAnimation window animations. It then shows the dialog and
 * stretches it to the default display's width.
 */
package com.zx.logistic.view.dialog;

import android.app.Activity;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.zx.logistic.R;

public class DialogHelper {
    public static CityPickDialog showDialog(Activity activity,int resLayout){
        CityPickDialog customDialog = new CityPickDialog(activity, R.style.CityPickDialog,resLayout) ;
        Window dialogWindow = customDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.CityPickDialogAnimation);
        // The first show runs the dialog's onCreate, so getContentView is non-null once this
        // method returns.
        customDialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = customDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        customDialog.getWindow().setAttributes(lp);
        return customDialog;
    }
}
