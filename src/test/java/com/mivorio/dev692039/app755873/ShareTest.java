/*
 * Robolectric tests for sharing a photo from the grid and from the detail screen, and for the
 * content provider that serves the bundled assets to other apps. A share must start a chooser that
 * wraps ACTION_SEND with type image/jpeg and a stream URI made of the provider root plus the asset
 * path. The static helpers here (context-menu picking, the share check and the stream reader) are
 * also used by WallpaperTest.
 */
package com.mivorio.dev692039.app755873;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    static final String PHOTO_2 = "Gallery131569/gallery_755873_692039_131569/photo_2.jpg";
    /**
     * Appending an asset path to this root gives the URI that the provider must resolve back to
     * that asset.
     */
    static final String PROVIDER = "content://com.mivorio.dev692039.app755873.provider.FileAssetProvider/";

    /** Long-presses the view and picks the context menu entry with that title. */
    static void chooseFromContextMenu(View view, String title) {
        // The long click must be handled, or no context menu dialog exists to read.
        assertTrue(view.performLongClick());
        // Robolectric shows the context menu as an AlertDialog whose list items are the MenuItems
        // themselves, which lets the loop match them by title.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(((MenuItem) list.getItemAtPosition(i)).getTitle().toString())) {
                list.performItemClick(list.getChildAt(i), i, i);
                // Idling the main looper runs any work the selection posted before the caller
                // makes its assertions.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no context menu entry " + title);
    }

    static void assertSharesPhoto2(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so two calls in a row check two
        // separate starts.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse(PROVIDER + PHOTO_2), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 only at the end of the stream, so every chunk is copied until then, and
        // the stream is closed afterwards.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void theGridSharesThePressedPhoto() {
        Gallery131569 gallery = Robolectric.buildActivity(Gallery131569.class).setup().get();
        // Idling lets the adapter bind its rows, so the recycler has children to press.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // The second row must share photo_2.
        chooseFromContextMenu(recycler.getChildAt(1), "Share");
        assertSharesPhoto2(gallery);
    }

    @Test
    public void theDetailSharesTheCurrentPhotoFromItsActionAndItsContextMenu() {
        // BrowseTest.openDetail(1) opens the detail screen on the photo at index 1, which the
        // check below expects to be photo_2.
        Gallery131569_Content detail = BrowseTest.openDetail(1).get();
        assertTrue(shadowOf(detail).clickMenuItem(R.id.share));
        assertSharesPhoto2(detail);
        // The photo view's own context menu must start a second, identical share.
        chooseFromContextMenu(BrowseTest.page(detail, 1).findViewById(R.id.photo), "Share");
        assertSharesPhoto2(detail);
    }

    @Test
    public void theProviderServesAPhotoToOtherAppsAndRefusesAnUnknownOne() throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(PROVIDER + PHOTO_2);
        byte[] asset = read(RuntimeEnvironment.getApplication().getAssets().open(PHOTO_2));

        assertEquals("image/jpeg", resolver.getType(uri));
        Cursor cursor = resolver.query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        // The row gives the file name, the asset's exact byte length, the type and a _data column
        // that holds only the name.
        assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex("_data")));
        cursor.close();
        // Both ways of opening the URI must return the asset's exact bytes.
        assertArrayEquals(asset, read(resolver.openInputStream(uri)));
        assertArrayEquals(asset, read(resolver.openAssetFileDescriptor(uri, "r").createInputStream()));

        Uri unknown = Uri.parse(PROVIDER + "Gallery131569/none.jpg");
        try {
            resolver.openInputStream(unknown);
            fail("opened an asset that does not exist");
        } catch (FileNotFoundException e) {
            // A missing asset makes the open fail with FileNotFoundException, and the message
            // names the URI it was given.
            assertEquals("Unable to open file: " + unknown, e.getMessage());
        }
    }
}
