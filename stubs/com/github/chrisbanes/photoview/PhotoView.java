/*
 * Stand-in for the PhotoView library's zoomable image view, which no registry here serves: it
 * shows the image as a plain image view does, without zoom.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Lacks the library's three-argument constructor and its zoom and scale methods.
 */
public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
