/*
 * Background job behind ImageLoader.displayCopy. It drops its own pending entry, tries the icon
 * directory and then the network, and gives the view a rounded copy of the result while the cache
 * keeps the unrounded drawable.
 */
package com.zx.logistic.http.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Load the icon from the local or the network, and copy the drawable to a 
 * new round drawable then show it in the UI thread.
 */
class CopyLoadTask implements Runnable {

    private final String key;
    private final ImageView view;

    CopyLoadTask(String key, ImageView view) {
        this.key = key;
        this.view = view;
    }

    @Override
    public void run() {

        ImageLoader.pendingTasks.remove(key);

        Drawable drawable = ImageLoader.loadFromLocal(key);
        if (drawable == null) {
            drawable = ImageLoader.loadFromNetwork(key);
        }
        if (drawable != null) {
            ImageLoader.showDrawable(view, key, ImageLoader.copyDrawable(drawable));
        }
    }
}
