/*
 * Click handler XListView attaches to the footer when loading is enabled; a tap starts a load just
 * as a pull past the threshold does.
 */
package com.zx.logistic.view.definelistview;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
    final XListView owner;
    FooterClickListener(XListView owner){
        this.owner=owner;
    }
    @Override
    public void onClick(View v) {
        owner.startLoadMore();
    }
}
