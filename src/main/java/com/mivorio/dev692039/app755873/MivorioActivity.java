/*
 * Base activity that sets the theme before creation. When a subclass calls initActivityViews, it
 * applies the layout, the title and, on detail screens, the Up arrow. Every screen inflates the
 * same options menu with white-tinted icons and sends selections to ActivityNavigation before the
 * default handling. Subclasses supply the ad switch, the title and the layout through the abstract
 * methods.
 */
package com.mivorio.dev692039.app755873;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: theme, title, Up arrow and the shared options menu.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    public static class ActivityHelper {
        /**
         * Whether ads of the given network show; the network "none" never shows any.
         */
        public boolean isEnabled(Activity activity, String network) {
            return !"none".equals(network);
        }
    }

    protected abstract boolean isAdEnabled();

    public abstract String[] getActivityClassNames();

    protected abstract String getScreenName();

    protected abstract String getActivityTitle();

    protected abstract void applyContentLayout();

    /**
     * Defaults to the ad switch; a subclass can override it to add its own conditions.
     */
    protected boolean shouldShowAds() {
        return isAdEnabled();
    }

    protected boolean isDetailActivity() {
        return false;
    }

    public int getThemeResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate creates the window and views, or they would
        // not use it.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
    }

    protected void initActivityViews() {
        applyContentLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is null when the theme has no action bar, and then the Up arrow is
        // skipped, as it is on screens that are not details.
        if (actionBar != null && isDetailActivity()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_options_menu, menu);
        // White icons on the dark action bar.
        for (int i = 0; i < menu.size(); i++) {
            MenuIconTinter.tintMenuItem(menu.getItem(i), Color.WHITE);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ActivityNavigation gets the item first; only items it does not handle reach the default
        // handling.
        return ActivityNavigation.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }
}
