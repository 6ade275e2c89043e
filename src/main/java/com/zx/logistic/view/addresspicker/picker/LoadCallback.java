/*
 * Callback for a settled picker selection; SinglePicker's handler always passes true.
 */
package com.zx.logistic.view.addresspicker.picker;

public interface LoadCallback {
    public void onDataReady(boolean ok);
}
