/*
 * Checks that the launcher gallery shows one thumbnail per photo, three here. Each is filled once
 * its background decode lands, sized as a square grid cell and inset by 2 dp of padding.
 */
package com.mivorio.dev692039.app755873;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    @Test
    public void launcherShowsAThumbnailForEachPhoto() {
        Gallery131569 gallery = Robolectric.buildActivity(Gallery131569.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView recycler = gallery.findViewById(R.id.recycler);
        assertEquals(3, recycler.getChildCount());
        // Thumbnails decode on ImageLoader's thread, so the test polls until all three have
        // drawables.
        Waiting.until(() -> {
            for (int i = 0; i < 3; i++) {
                if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) return false;
            }
            return true;
        });
        ImageView thumbnail = recycler.getChildAt(2).findViewById(R.id.thumbnail);
        assertNotNull(thumbnail.getDrawable());
        // Robolectric's 320x470 display: 320 / min(106, 156) rounds up to 4 columns of 80.
        assertEquals(80, thumbnail.getLayoutParams().width);
        // Height equals width, so the cells are square.
        assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);
        // Compared through toPixels, so the check follows the test display's density.
        assertEquals(DimensionUtils.toPixels(gallery, 2), recycler.getPaddingLeft());
    }
}
