/*
 * A ViewPager with an extra package-visible activePage view field; the constructor passes the
 * context and attributes on to ViewPager's layout-inflation constructor.
 */
package com.mivorio.dev692039.app755873;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The detail screen's pager of photos.
 */
public class PhotoViewPager extends ViewPager {
    View activePage;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
