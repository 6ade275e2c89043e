/*
 * Copies the header content's height into XListView.headerHeight after a layout pass, then
 * unregisters so the value is read once; XListView compares the header's visible height against
 * it.
 */
package com.zx.logistic.view.definelistview;

import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView owner;

    HeaderLayoutListener(XListView owner){
        this.owner=owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.headerHeight = owner.headerContent.getHeight();
        owner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
