/*
 * Handles selection in SinglePicker's picker. A non-empty choice is stored in the owner's
 * selectedPosition, and message 1 goes to the owner's handler, which then invokes the owner's
 * LoadCallback.
 */
package com.zx.logistic.view.addresspicker.picker;

import android.os.Message;

import com.zx.logistic.view.addresspicker.OnPickerChangeListener;

class PickerListener implements OnPickerChangeListener {
    final SinglePicker owner;

    PickerListener(SinglePicker owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolling(int selected, String content) {

    }

    @Override
    public void onSelected(int selected, String content) {
        // Empty or null content is ignored entirely, leaving selectedPosition unchanged.
        if (content != null && !content.equals("")) {
            if (owner.selectedPosition != selected) {
                // 选中位置超出当前值时回退一项
                int listSize = owner.provincePicker.getListSize();
                // Only indices strictly above the size are clamped; with 5 entries, 6 resets the
                // picker to 4.
                if (selected > listSize) {
                    owner.provincePicker.setDefault(listSize - 1);
                }
            }
            owner.selectedPosition = selected;
            Message msg = new Message();
            msg.what = 1;
            owner.handler.sendMessage(msg);
        }
    }
}
