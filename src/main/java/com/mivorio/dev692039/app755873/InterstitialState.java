/*
 * Four int codes, 0 to 3, that say when the caller's action runs relative to the interstitial's
 * show attempt.
 */
package com.mivorio.dev692039.app755873;

/**
 * When InterstitialHelperBase runs the caller's action.
 */
public final class InterstitialState {
    public static final int RUN_BEFORE_SHOW = 0;
    public static final int RUN_AFTER_SHOW_ATTEMPT = 1;
    public static final int RUN_ON_FAILURE = 2;
    public static final int RUN_ON_ANY_RESULT = 3;
}
