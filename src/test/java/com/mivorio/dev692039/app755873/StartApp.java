/*
 * Finds the launcher activity through the package manager's launch intent and reflection, builds
 * it, and then polls with Waiting until the recycler has at least one row and every row's
 * thumbnail has a drawable. The whole decor view is then drawn into a bitmap of the same size and
 * written out as a PNG. NATIVE graphics mode is needed for the drawing to produce real pixels, and
 * the final check fails if nothing was written.
 */
package com.mivorio.dev692039.app755873;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, with Robolectric as the host: launches the manifest's launcher activity, lets it lay
 * out and load its thumbnails, and saves its window to target/start.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        final RecyclerView recycler = activity.findViewById(R.id.recycler);
        Waiting.until(() -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                // One thumbnail still empty means its load has not yet come back to the main
                // thread.
                if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) return false;
            }
            // An empty recycler does not count as loaded, so the wait keeps going until rows
            // exist.
            return recycler.getChildCount() > 0;
        });
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File out = new File("target/start.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            // Quality 100 is passed, though PNG is lossless anyway.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        assertTrue(out.length() > 0);
        System.out.println("Saved " + out.getAbsolutePath());
    }
}
