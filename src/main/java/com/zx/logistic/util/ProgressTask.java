/*
 * Shows a progress dialog and runs doInBackground on a new ProgressThread. When the thread signals
 * completion through the handler, the dialog is dismissed and onFinished is called.
 */
package com.zx.logistic.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

public abstract class ProgressTask {
    /**
     * The handler is created with the task, so it binds to the looper of the thread that
     * constructs the task. That thread needs a Looper, and onFinished runs on it.
     */
    Handler handler = new ProgressHandler(this);
    
    Context context;
    //进度条对话框
    Dialog mDialog;

    private String message;
    
    public abstract String getMessage();
    
    public abstract void doInBackground();    
    
    public abstract void onFinished();
    
    public ProgressTask(Context context){
        this.context = context;              
    }
    
    public void execute(){
        if(getMessage() == null || "".equals(getMessage().trim())){
            message = "正在处理...";
        }else{
            message = getMessage();
        }  
        
        //显示进度对话框
        mDialog = ProgressDialog.show(context, null, message);
        mDialog.setCancelable (true);
        //启动新线程
        new ProgressThread(this).start();
    }
}
