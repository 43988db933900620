/*
 * LinearLayout panel that shows or hides itself at the bottom of a RelativeLayout parent, sliding
 * vertically by its own height over a configurable duration. The visible flag records the last
 * requested state, so a request for the current state does nothing. An animated hide slides down
 * and fades at the same time, and hideListener sets the view to GONE only when the slide ends.
 */
package com.mivorio.dev692039.app755873;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {
    private int duration = 300;
    private boolean visible = false;
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);

        // The animation length in milliseconds. It is 300 when unset.
        duration = a.getInt(R.styleable.SlidingPanel_slideDuration, duration);

        a.recycle();

        // Loaded once and reused for every animated hide.
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    // Shows or hides the panel at the bottom of its parent, optionally sliding it in or out
    public final void setPanelShown(boolean shown, boolean animate) {
        if (shown != visible) {
            // Records whether any part of the panel is on screen before the change; an off-screen
            // panel is hidden at once even when animate is true.
            boolean wasVisible = getLocalVisibleRect(new Rect());

            Animation animation = null;
            AnimationSet set = new AnimationSet(true);

            visible = shown;
            if (visible) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // On every show the panel is set to full width and pinned to the parent's bottom
                // edge.
                setLayoutParams(layoutParams);

                // Made visible before the animation starts so the slide-in can be seen. For
                // example, with a height of 120 px the panel moves from 120 px below its place up
                // to 0.
                setVisibility(View.VISIBLE);
                if (animate) {
                    animation = new TranslateAnimation(0, 0, getHeight(), 0);
                }
            } else if (animate && wasVisible) {
                animation = new TranslateAnimation(0, 0, 0, getHeight());
                animation.setAnimationListener(hideListener);

                set.addAnimation(fadeAnimation);
            } else {
                setVisibility(View.GONE);
            }

            if (animate && animation != null) {
                set.addAnimation(animation);
                set.setDuration(duration);
                // The set was created with a shared interpolator, so this accelerating curve and
                // the set's duration apply to both the slide and the fade.
                set.setInterpolator(new AccelerateInterpolator(1.0f));

                startAnimation(set);
            }
        }
    }

    /**
     * Attached to the slide-out, so the panel becomes GONE only after it has moved fully out of
     * view.
     */
    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            setVisibility(GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    static class SavedState extends BaseSavedState {
        int visibility;

        @SuppressWarnings("UnusedDeclaration")
        public static final Parcelable.Creator<SavedState> CREATOR =
            new Parcelable.Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        /**
         * Reads visibility after the base state, in the same order writeToParcel writes it.
         */
        private SavedState(Parcel in) {
            super(in);
            visibility = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(visibility);
        }
    }
}
