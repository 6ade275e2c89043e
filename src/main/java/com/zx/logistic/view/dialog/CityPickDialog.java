package com.zx.logistic.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/***
 * 
 * @ClassName: CityPickDialog
 * @Description: dialog
 */
public class CityPickDialog extends Dialog {

    private Context context;
    private int layoutId;
    private View contentView;

    /**
     * layoutId is the layout inflated in onCreate. getContentView returns null until the dialog
     * has been shown once.
     */
    public CityPickDialog(Context context,int theme,int layoutId){
        super(context,theme);
        this.context=context;
        this.layoutId=layoutId;
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; setContentView supplies the window's own layout params.
        contentView= View.inflate(this.context,this.layoutId,null);
        setContentView(contentView);
    }

}
