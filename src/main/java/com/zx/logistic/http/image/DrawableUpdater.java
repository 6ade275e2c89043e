/*
 * Sets a drawable on an ImageView, but only if the view's tag still names the same key, compared
 * ignoring case.
 */
package com.zx.logistic.http.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zx.logistic.util.StringUtil;

class DrawableUpdater implements Runnable {

    private final ImageView view;
    private final String key;
    private final Drawable drawable;

    DrawableUpdater(ImageView view, String key, Drawable drawable) {
        this.view = view;
        this.key = key;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        Object tag = view.getTag();
        // A view that was re-tagged with another URL, or whose tag is null or blank, keeps its
        // current image.
        if (tag != null && StringUtil.allEqualIgnoreCase((String) tag, key)) {
            view.setImageDrawable(drawable);
        }
    }
}
