/*
 * Robolectric tests for four small parts: a view whose colour filter follows its state, the bitmap
 * sampler's size cap, the interstitial helper's display modes, and the audio receiver that
 * remembers a paused item. BitmapSampler.maxWidth and maxHeight are static and shared by every
 * decode, so the @After hook zeroes them after each test, and a cap from one test cannot shrink
 * another test's photo. The interstitial test reads AdManager's static counter first and checks
 * only the increase, because other tests may already have raised it.
 */
package com.mivorio.dev692039.app755873;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Parcelable;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void uncapBitmapSampler() {
        // Zero is the value under which the first decode in
        // theFirstAcceleratedDrawCapsTheSampledSize gets the full 320-pixel width, so zeroing both
        // fields gives the next test that uncapped start again.
        BitmapSampler.maxWidth = 0;
        BitmapSampler.maxHeight = 0;
    }

    /**
     * The attribute set puts the given resource reference in tintColorList, so each call builds a
     * fresh view from a started gallery activity's context.
     */
    private TintableImageView tintable(String tint) {
        Activity activity = Robolectric.setupActivity(Gallery131569.class);
        return new TintableImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tintColorList, tint).build());
    }

    @Test
    public void theTintFollowsTheViewsStateAndAMissingListLeavesItUntinted() {
        TintableImageView view = tintable("@android:color/primary_text_dark");
        ColorStateList list = context.getResources().getColorStateList(android.R.color.primary_text_dark, null);
        // The expected colour is the list's entry for the view's current drawable state, with 0 if
        // no entry matches.
        int normal = list.getColorForState(view.getDrawableState(), 0);
        assertEquals(new PorterDuffColorFilter(normal, PorterDuff.Mode.SRC_IN), view.getColorFilter());
        view.setEnabled(false);
        int disabled = list.getColorForState(view.getDrawableState(), 0);
        // This makes sure the list really differs between the two states, so the check after
        // disabling shows that the filter was rebuilt and was not left unchanged.
        assertNotEquals(normal, disabled);
        assertEquals(new PorterDuffColorFilter(disabled, PorterDuff.Mode.SRC_IN), view.getColorFilter());

        // A string reference is not a colour state list, and such a view gets no filter at all.
        assertNull(tintable("@string/app_name").getColorFilter());
    }

    /** A canvas that reports the given hardware acceleration and largest bitmap size. */
    private static Canvas canvas(final boolean accelerated, final int max) {
        // The 100 by 100 bitmap gives the draw a real target, and the overrides let each test
        // choose the acceleration flag and the largest texture size.
        return new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public boolean isHardwareAccelerated() {
                return accelerated;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return max;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return max;
            }
        };
    }

    private Bitmap decodePhoto() throws IOException {
        return BitmapSampler.decodeSampled(context.getAssets().open("Gallery131569/gallery_755873_692039_131569/photo_1.jpg"));
    }

    @Test
    public void theFirstAcceleratedDrawCapsTheSampledSize() throws IOException {
        assertEquals(320, decodePhoto().getWidth());
        // An unaccelerated draw must leave the cap at zero.
        new MaxTextureSizeLinearLayout(context, null).draw(canvas(false, 100));
        assertEquals(0, BitmapSampler.maxWidth);

        FrameLayout window = new FrameLayout(context);
        // The view is drawn as a child of a laid-out parent, as it would be inside a window.
        window.addView(new MaxTextureSizeLinearLayout(context, null));
        window.layout(0, 0, 100, 100);
        window.draw(canvas(true, 100));
        // A later accelerated draw that reports 50 must not lower the cap, because only the first
        // one sets it.
        window.draw(canvas(true, 50));
        assertEquals(100, BitmapSampler.maxWidth);
        assertEquals(100, BitmapSampler.maxHeight);
        Bitmap sampled = decodePhoto();
        // A factor of 4 takes the 320-pixel width to 80, inside the 100 cap, whereas 2 would give
        // 160; the height shrinks by the same factor.
        assertEquals(80, sampled.getWidth());
        assertEquals(60, sampled.getHeight());
    }

    /** Records its action's runs; display mode and readiness are the test's. */
    private static final class Interstitial extends InterstitialHelperBase {
        final int mode;
        final boolean ready;
        int runs;
        /**
         * Each run adds one, so each check below counts exactly how many times the helper called
         * the action.
         */
        final Runnable action = () -> runs++;

        Interstitial(int mode, boolean ready) {
            this.mode = mode;
            this.ready = ready;
        }

        @Override
        protected int getDisplayMode() {
            return mode;
        }

        @Override
        protected boolean isReady() {
            return ready;
        }

        /**
         * Empty, so the test never starts a load and readiness is only what the constructor gave.
         */
        @Override
        protected void loadInterstitial() {
        }

        @Override
        protected boolean canShowInterstitial(Activity activity) {
            return ready;
        }

        @Override
        protected boolean isLoaded() {
            return ready;
        }
    }

    @Test
    public void eachDisplayModeRunsTheActionOnceWhenItSays() {
        // Only the change in this static counter is checked, since earlier tests may have raised
        // it.
        int finished = AdManager.finishedInterstitials;
        Interstitial before = new Interstitial(InterstitialState.RUN_BEFORE_SHOW, true);
        // RUN_BEFORE_SHOW runs the action inside show, and the later shown callback must not run
        // it again.
        assertTrue(before.show(before.action));
        assertEquals(1, before.runs);
        before.onInterstitialShown();
        assertEquals(1, before.runs);

        Interstitial after = new Interstitial(InterstitialState.RUN_AFTER_SHOW_ATTEMPT, true);
        after.show(after.action);
        assertEquals(1, after.runs);

        Interstitial onFailure = new Interstitial(InterstitialState.RUN_ON_FAILURE, true);
        onFailure.show(onFailure.action);
        onFailure.onInterstitialShown();
        assertEquals(0, onFailure.runs);
        // Two failure callbacks still give a single run.
        onFailure.onInterstitialFailed();
        onFailure.onInterstitialFailed();
        assertEquals(1, onFailure.runs);

        Interstitial onAny = new Interstitial(InterstitialState.RUN_ON_ANY_RESULT, true);
        onAny.show(onAny.action);
        // RUN_ON_ANY_RESULT waits for a result callback before it runs the action.
        assertEquals(0, onAny.runs);
        onAny.onInterstitialShown();
        assertEquals(1, onAny.runs);

        Interstitial notReady = new Interstitial(InterstitialState.RUN_ON_ANY_RESULT, false);
        // When the helper is not ready, show returns false but still runs the action straight
        // away.
        assertFalse(notReady.show(notReady.action));
        assertEquals(1, notReady.runs);
        // All the show calls and callbacks above must together end exactly eight rounds.
        assertEquals(finished + 8, AdManager.finishedInterstitials);
    }

    @Test
    public void aPausedBroadcastKeepsTheItemOnlyWhileAResumeIsAwaited() {
        final AudioItem item = new AudioItem();
        // The anonymous Intent returns Paused for any extra name and hands back the same AudioItem
        // object, so no parcelling takes place and assertSame can compare identity.
        Intent paused = new Intent("") {
            @Override
            public String getStringExtra(String name) {
                return AudioService.AudioState.Paused.name();
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends Parcelable> T getParcelableExtra(String name) {
                return (T) item;
            }
        };
        // Both fields are static, so they are reset here first and nothing left over from other
        // tests is read.
        InterstitialHelperBase.lastAudioItem = null;
        InterstitialHelperBase.awaitingAudioResume = false;
        new InterstitialHelperBase.AudioServiceReceiver().onReceive(context, paused);
        // With no resume awaited, a paused broadcast stores nothing.
        assertNull(InterstitialHelperBase.lastAudioItem);

        InterstitialHelperBase.awaitingAudioResume = true;
        new InterstitialHelperBase.AudioServiceReceiver().onReceive(context, paused);
        assertSame(item, InterstitialHelperBase.lastAudioItem);
        // When a resume is awaited, the receiver keeps the item and clears the flag, so a second
        // pause would not overwrite it.
        assertFalse(InterstitialHelperBase.awaitingAudioResume);
    }
}
