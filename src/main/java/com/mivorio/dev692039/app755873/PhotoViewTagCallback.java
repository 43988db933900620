/*
 * Image-load callback that shows a loaded drawable in a PhotoView only while the view still
 * carries the requesting string tag, compared ignoring case. The tag is cleared once the drawable
 * is set. A view that has been garbage-collected, or one with a different or non-string tag, is
 * left untouched.
 */
package com.mivorio.dev692039.app755873;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewTagCallback implements ImageLoader.ImageLoadCallback {
    private final SoftReference<PhotoView> viewRef;
    private final String expectedTag;

    public PhotoViewTagCallback(PhotoView view, String expectedTag) {
        this.viewRef = new SoftReference<>(view);
        this.expectedTag = expectedTag;
    }

    @Override
    public void onImageLoaded(BitmapDrawable drawable) {
        PhotoView view = viewRef.get();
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
