/*
 * Helpers for activities: one finds the calling context's class in the activity_000_classes string
 * array and returns its position, or -1 when absent; the other sends the Up and About menu items
 * to ActivityActions and reports whether the item was handled.
 */
package com.mivorio.dev692039.app755873;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/* package */ final class ActivityNavigation {
    static int findActivityIndex(Context appContext) {
        String[] activityNames = appContext.getResources().getStringArray(R.array.activity_000_classes);
        String activityClass = appContext.getClass().getName();
        String packagePrefix = appContext.getPackageName() + ".";

        int n = activityNames.length;
        for (int i = 0; i < n; i++) {
            // Entries are relative to the package name, so entry "Main" under package "a.b"
            // matches class "a.b.Main".
            if (activityClass.equals(packagePrefix + activityNames[i]))
                return i;
        }

        return -1;
    }

    static boolean handleMenuItem(AppCompatActivity activity, MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case android.R.id.home:
                handled = ActivityActions.navigateUp(activity);
                break;
            case R.id.about:
                handled = ActivityActions.showAbout(activity);
                break;
            default:
                handled = false;
        }

        return handled;
    }
}
