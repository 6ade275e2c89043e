/*
 * Handler that finishes a ProgressTask when a message with code 2 arrives. It dismisses the
 * progress dialog if it is still showing, then calls onFinished on the handler's thread.
 */
package com.zx.logistic.util;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler{
    final ProgressTask task;
    
    ProgressHandler(ProgressTask task){
        this.task = task;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what){           
           case 2:
                    //关闭对话框
                    if(task.mDialog!=null&&task.mDialog.isShowing()){
                        task.mDialog.dismiss();
                    }
                    task.onFinished();
                break;
            }
    }
}
