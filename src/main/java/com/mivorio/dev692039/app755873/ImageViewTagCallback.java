/*
 * Image-load callback that shows a loaded drawable only while the ImageView still carries the
 * string tag it was requested for, compared ignoring case. A matching tag is cleared once the
 * drawable is set, so a later delivery for that tag is ignored; a view with a different or
 * non-string tag keeps its image.
 */
package com.mivorio.dev692039.app755873;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewTagCallback implements ImageLoader.ImageLoadCallback {
    private final SoftReference<ImageView> viewRef;
    private final String expectedTag;

    public ImageViewTagCallback(ImageView view, String expectedTag) {
        this.viewRef = new SoftReference<>(view);
        this.expectedTag = expectedTag;
    }

    @Override
    public void onImageLoaded(BitmapDrawable drawable) {
        ImageView view = viewRef.get();
        if (view != null) {
            Object tag = view.getTag();
            if ((tag != null) && (tag instanceof String)) {
                String tagStr = (String)tag;
                if (tagStr != null ? tagStr.equalsIgnoreCase(this.expectedTag) : true) {
                    view.setImageDrawable(drawable);
                    view.setTag(null);
                }
            }
        }
    }
}
