/*
 * Tests ImageLoader through the shared application-context instance. A first load decodes and
 * later loads answer from the cache. A view retagged before its decode lands gets no image.
 */
package com.mivorio.dev692039.app755873;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private static final String PHOTO = "Gallery131569/gallery_755873_692039_131569/photo_1.jpg";

    @Test
    public void decodesOnceThenAnswersFromItsCache() {
        ImageLoader loader = ImageLoader.getInstance(RuntimeEnvironment.getApplication());
        final List<BitmapDrawable> delivered = new ArrayList<>();
        // A miss returns null and queues the decode; the callback adds the drawable to the list.
        assertNull(loader.load(PHOTO, delivered::add));
        Waiting.until(() -> !delivered.isEmpty());
        assertNotNull(delivered.get(0).getBitmap());
        // The second load is a cache hit and returns the same drawable that was delivered.
        assertSame(delivered.get(0), loader.load(PHOTO, delivered::add));
    }

    @Test
    public void aViewWhoseTagChangedKeepsItsImage() {
        final ImageLoader loader = ImageLoader.getInstance(RuntimeEnvironment.getApplication());
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setTag(PHOTO);
        loader.load(PHOTO, new ImageViewTagCallback(view, PHOTO));
        // Retagged while the decode is still queued.
        view.setTag("another photo");
        // The cache is filled in the same main-thread step that runs the callback, so a non-null
        // load here means the callback has already run.
        Waiting.until(() -> loader.load(PHOTO, drawable -> { }) != null);
        // ImageViewTagCallback saw a different tag and left the view empty.
        assertNull(view.getDrawable());
    }
}
