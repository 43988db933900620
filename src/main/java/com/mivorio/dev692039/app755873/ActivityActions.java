/*
 * Static helpers that the menu handlers call: start another screen through the interstitial, go Up
 * to the manifest parent, or show an About dialog with the installed version name. Both boolean
 * helpers always return true, so a menu handler can return their result to mark the event as
 * consumed.
 */
package com.mivorio.dev692039.app755873;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/* package */ final class ActivityActions {
    /**
     * Starts the activity through the interstitial, which runs the start when its display mode
     * says, or at once when no ad is ready.
     */
    static void start(Activity activity, Intent intent) {
        AdManager.getInterstitial().show(new StartActivityRunnable(activity, intent));
    }

    /**
     * Returns to the parent screen named in the manifest, clearing the screens above it.
     */
    static boolean navigateUp(AppCompatActivity activity) {
        Intent upIntent = NavUtils.getParentActivityIntent(activity);
        // With CLEAR_TOP, a parent already in the task comes forward and the screens above it
        // close, so a second copy is not stacked.
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(upIntent);
        // Finishing keeps this screen off the back stack even when a new parent was started.
        activity.finish();
        return true;
    }

    static boolean showAbout(AppCompatActivity activity) {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // With no package info the dialog still shows, with an empty version in the text.
            version = "";
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
        return true;
    }
}
