/*
 * When the car info panel in a marker's info window is tapped, this listener finishes the owning
 * map activity.
 */
package com.zx.logistic.ui.map;

import android.view.View;

class CarInfoClickListener implements View.OnClickListener {

    final MarkerClickListener2 outer;

    CarInfoClickListener(MarkerClickListener2 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.activity.finish();
    }
}
