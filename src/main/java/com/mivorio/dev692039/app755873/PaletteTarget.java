/*
 * Glide target that passes a loaded Palette to a PaletteCallback instead of showing it in a view.
 * The public constructor sets Integer.MIN_VALUE as both dimensions, and getSize hands them to
 * Glide unchanged once they pass the validity check.
 */
package com.mivorio.dev692039.app755873;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget {

    PaletteCallback callback;
    private final int width;
    private final int height;

    public PaletteTarget(PaletteCallback callback) {
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL value, the one non-positive size
        // Util.isValidDimensions accepts, so the resource is requested at its original size.
        this(callback, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(PaletteCallback callback, int width, int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        Palette palette = (Palette) resource;
        // The callback field is package-visible and may be set to null; the palette is then
        // dropped.
        if (callback != null) {
            callback.onPaletteReady(palette);
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        if (!Util.isValidDimensions(width, height))
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height + ", either provide dimensions in the constructor"
                    + " or call override()");
        cb.onSizeReady(width, height);
    }

}
