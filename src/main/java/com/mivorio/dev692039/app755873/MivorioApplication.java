/*
 * Stores the running Application in a static field during onCreate; getInstance returns null until
 * that has run.
 */
package com.mivorio.dev692039.app755873;

import android.app.Application;

/**
 * The application; keeps itself for the parts of the app that have no context of their own.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
