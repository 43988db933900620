/*
 * Item decoration that gives every item the same spacing on all four sides and also pads the
 * RecyclerView by that amount, once.
 */
package com.mivorio.dev692039.app755873;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(Context context) {
        this.spacing = DimensionUtils.toPixels(context, 2.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }

        // The offsets add up between items. For example, with a spacing of 4 px, neighbouring
        // items sit 8 px apart, and edge items sit 8 px from the list border once the padding is
        // included.
        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
