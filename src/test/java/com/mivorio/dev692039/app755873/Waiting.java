/*
 * Gives the condition ten seconds, checked after each main looper idle, and throws an
 * AssertionError once that time is up.
 */
package com.mivorio.dev692039.app755873;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until work posted from ImageLoader's thread has arrived. */
final class Waiting {
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The first idle runs before any check, so a condition that is already met returns without
        // sleeping.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                // The short sleep gives the loader's thread time to post more work before the next
                // idle.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
