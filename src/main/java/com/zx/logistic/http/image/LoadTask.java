/*
 * Background job behind ImageLoader.display. It removes its pending entry, loads the key from the
 * icon directory or else from the network, and passes any drawable to showDrawable unchanged.
 */
package com.zx.logistic.http.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class LoadTask implements Runnable {

    private final String key;
    private final ImageView view;

    LoadTask(String key, ImageView view) {
        this.key = key;
        this.view = view;
    }

    @Override
    public void run() {

        // This runs first, so a cancel that arrives while the task is running finds nothing to
        // remove.
        ImageLoader.pendingTasks.remove(key);

        Drawable drawable = ImageLoader.loadFromLocal(key);
        if (drawable == null) {
            drawable = ImageLoader.loadFromNetwork(key);
        }
        if (drawable != null) {
            ImageLoader.showDrawable(view, key, drawable);
        }
    }
}
