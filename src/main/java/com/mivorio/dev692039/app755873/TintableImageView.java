/*
 * Reads the tintColorList attribute once at construction and turns the color for the current state
 * into a color filter on the image. loadTintAttributes resolves the list and applies it.
 * drawableStateChanged applies it again when the view's state changes and the list varies by
 * state.
 */
package com.mivorio.dev692039.app755873;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that tints its drawable with the color state list from tintColorList, following
 * the view's drawable state.
 */
public class TintableImageView extends ImageView {
    private ColorStateList tintList;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTintAttributes(context, attrs, 0);
    }

    @SuppressWarnings("UnusedDeclaration")
    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadTintAttributes(context, attrs, defStyleAttr);
    }

    private void applyTint() {
        if (tintList != null) {
            // Transparent is used when no state matches. With SRC_IN the image then becomes
            // invisible, because the filter color replaces every drawn pixel while keeping its
            // alpha.
            int color = tintList.getColorForState(getDrawableState(), Color.TRANSPARENT);

            setColorFilter(color, tintMode);
        }
    }

    private void loadTintAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        try {
            if (context != null) {
                TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyleAttr, 0);

                int resourceId = a.getResourceId(R.styleable.TintableImageView_tintColorList, 0);
                // A resource reference goes through AppCompatResources so color state list
                // resources load the same way on older platforms; otherwise the attribute's value
                // is read directly.
                if (resourceId != 0) {
                    tintList = AppCompatResources.getColorStateList(context, resourceId);
                } else {
                    tintList = a.getColorStateList(R.styleable.TintableImageView_tintColorList);
                }

                a.recycle();

                applyTint();
            }
        } catch (Resources.NotFoundException ignored) {
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A list that is not stateful gives one color for every state, so applying it again would
        // change nothing; tintList is also null until loadTintAttributes sets it.
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }
}
