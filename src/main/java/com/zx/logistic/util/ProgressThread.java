/*
 * Worker thread for ProgressTask. It checks connectivity, runs doInBackground, and always sends
 * message 2 to the task's handler from its finally block.
 */
package com.zx.logistic.util;

import android.os.Message;

class ProgressThread extends Thread{
    final ProgressTask task;
    
    ProgressThread(ProgressTask task){
        this.task = task;
    }
    
    @Override
    public void run() {
        try{
            if(!NetworkUtil.isNetworkAvailable(task.context)){
                // This early return still passes through finally, so onFinished runs even when no
                // network was found.
                AppUtil.showToast("网络无连接，请检查网络", task.context);
                task.mDialog.dismiss();
                return;
            }    
            task.doInBackground();
        }catch(Exception e){
            AppUtil.showToast("服务器忙，请重试", task.context);
            e.printStackTrace();
        }finally{
            //获取消息并且发送出去
            Message msg = Message.obtain(task.handler, 2);
            msg.sendToTarget();
        }
    }
}
