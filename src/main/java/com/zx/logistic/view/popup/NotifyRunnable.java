/*
 * Posted by CarTypeLoader after filling the popup's items; it refreshes the adapter if
 * createListView has already built one, and does nothing otherwise.
 */
package com.zx.logistic.view.popup;

/**
 * 
 * @ClassName: NotifyRunnable
 * @Description:当httpResponse发生变化时，主动调用CodeAdapter适配器的notifyDataSetChanged()方法，以是UI再在调用
 * render方法时能够获取最新的数据
 */
class NotifyRunnable implements Runnable {
    final CarTypeLoader loader;

    NotifyRunnable(CarTypeLoader loader){
        this.loader=loader;
    }
    @Override
    public void run() {
        // 发送消息，通知UI组件httpResonse状态发生改变，
        if (loader.codePopup.adapter != null) {
            loader.codePopup.adapter.notifyDataSetChanged();
        }
    }
}
