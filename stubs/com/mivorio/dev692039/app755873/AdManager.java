/*
 * Stand-in for the ad service, which is not rebuilt: no ad network serves this build, so banners
 * are hidden and the interstitial never has an ad ready.
 */
package com.mivorio.dev692039.app755873;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdManager {
    private static final InterstitialHelperBase interstitial = new NoAdInterstitial();
    /**
     * How many interstitial rounds have ended, shown or not.
     */
    static int finishedInterstitials;

    public static void loadAd(Activity activity, LinearLayout layout, AdConfig.AdSize size) {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    public static InterstitialHelperBase getInterstitial() {
        return interstitial;
    }

    public static void onInterstitialFinished() {
        finishedInterstitials++;
    }

    private static final class NoAdInterstitial extends InterstitialHelperBase {
        @Override
        protected int getDisplayMode() {
            return InterstitialState.RUN_AFTER_SHOW_ATTEMPT;
        }

        @Override
        protected boolean isReady() {
            return false;
        }

        @Override
        protected void loadInterstitial() {
        }

        @Override
        protected boolean canShowInterstitial(Activity activity) {
            return false;
        }

        @Override
        protected boolean isLoaded() {
            return false;
        }
    }
}
