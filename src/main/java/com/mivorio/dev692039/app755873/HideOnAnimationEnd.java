/*
 * Animation listener that sets a view to GONE when the animation ends. The view is held weakly, so
 * a pending animation does not keep it alive, and a view already collected is skipped.
 */
package com.mivorio.dev692039.app755873;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEnd implements Animation.AnimationListener {
    final WeakReference<View> viewRef;
    final int visibilityOnEnd;

    public HideOnAnimationEnd(View view) {
        this.viewRef = new WeakReference<>(view);
        this.visibilityOnEnd = View.GONE;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View view = viewRef.get();
        if (view != null) {
            view.setVisibility(visibilityOnEnd);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
