/*
 * Robolectric tests for setting a photo as wallpaper. With the storage permission granted, the
 * asset is copied into a folder under the public Pictures directory, a media scan is broadcast, a
 * MediaStore row is inserted, and a chooser wraps ACTION_ATTACH_DATA for the copy. Without the
 * permission, request code 2 asks for it, optionally after a rationale dialog. Where no app
 * handles the attach intent, a set-wallpaper picker or WallpaperManager takes the photo instead,
 * and where wallpapers are unsupported the entry is not offered at all.
 */
package com.mivorio.dev692039.app755873;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String PHOTO_1 = "Gallery131569/gallery_755873_692039_131569/photo_1.jpg";
    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * The copies are expected under this fixed folder name inside the public Pictures directory.
     */
    private File saved(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Captain America Wallpaper/" + name);
    }

    /** The "Set as" chooser that the activity started, with the saved copy's bytes checked. */
    private void assertOffersSavedCopy(Activity activity, String name, String photo) throws IOException {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // This prefix shows that the attach intent points at the MediaStore row for the copy and
        // not at a file path.
        assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
        // Only the two grant bits are compared, so the intent may carry other flags as well.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                attach.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        // The saved copy must match the original asset byte for byte.
        assertArrayEquals(ShareTest.read(application.getAssets().open(photo)),
                ShareTest.read(new FileInputStream(saved(name))));
        List<Intent> broadcasts = shadowOf(application).getBroadcastIntents();
        // Only the most recent broadcast and insert are checked, as each save adds one of each.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved(name).getAbsolutePath(), scan.getData().getPath());
        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(application.getContentResolver()).getInsertStatements();
        assertEquals(saved(name).getAbsolutePath(),
                inserts.get(inserts.size() - 1).getContentValues().getAsString("_data"));
    }

    @Test
    public void theGridSavesThePressedPhotoAndOffersIt() throws IOException {
        // Granting up front lets the save go ahead without a permission request.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery131569 gallery = Robolectric.buildActivity(Gallery131569.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // The pressed second row gives photo_2.
        ShareTest.chooseFromContextMenu(recycler.getChildAt(1), "Set as wallpaper");
        assertOffersSavedCopy(gallery, "wallpaper.jpg", ShareTest.PHOTO_2);
    }

    @Test
    public void theDetailSavesEachCopyUnderANewName() throws IOException {
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery131569_Content detail = BrowseTest.openDetail(0).get();
        assertTrue(shadowOf(detail).clickMenuItem(R.id.set_as_wallpaper));
        assertOffersSavedCopy(detail, "wallpaper.jpg", PHOTO_1);
        ShareTest.chooseFromContextMenu(BrowseTest.page(detail, 0).findViewById(R.id.photo), "Set as wallpaper");
        // The first save has already taken wallpaper.jpg, so the second copy must be saved as
        // wallpaper1.jpg and must not overwrite it.
        assertOffersSavedCopy(detail, "wallpaper1.jpg", PHOTO_1);
    }

    @Test
    public void withoutThePermissionItIsAskedForAndARefusalStops() {
        Gallery131569_Content detail = BrowseTest.openDetail(0).get();
        assertTrue(shadowOf(detail).clickMenuItem(R.id.set_as_wallpaper));
        // With no grant, the menu item asks for the permission with request code 2.
        assertEquals(2, shadowOf(detail).getLastRequestedPermission().requestCode);
        // This drains any activity started so far, so the null check below sees only what happens
        // after the denial.
        shadowOf(detail).getNextStartedActivity();
        detail.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(detail).getNextStartedActivity());
        // A refusal must leave no copy on storage.
        assertFalse(saved("wallpaper.jpg").exists());

        // With a rationale wanted, the grid shows a dialog before asking.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery131569 gallery = Robolectric.buildActivity(Gallery131569.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        ShareTest.chooseFromContextMenu(recycler.getChildAt(0), "Set as wallpaper");
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining the rationale must ask for nothing.
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        ShareTest.chooseFromContextMenu(recycler.getChildAt(0), "Set as wallpaper");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting it makes the request with the same code 2.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoSetAsAppThePickerOrTheWallpaperManagerTakesIt() {
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checking on, Robolectric starts only intents that some registered activity
        // resolves, so no Set-as app can take the attach intent.
        shadowOf(application).checkActivities(true);
        Gallery131569_Content detail = BrowseTest.openDetail(0).get();
        assertTrue(shadowOf(detail).clickMenuItem(R.id.set_as_wallpaper));
        // With no such app, the photo goes straight to WallpaperManager as the system wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(application)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // A second wallpaper-changed broadcast must not show another toast, so only one
        // confirmation appears.
        assertEquals(1, ShadowToast.shownToastCount());

        shadowOf(application.getPackageManager()).addActivityIfNotPresent(new ComponentName("picker", "picker.Picker"));
        IntentFilter setWallpaper = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        setWallpaper.addCategory(Intent.CATEGORY_DEFAULT);
        // Once a picker registers ACTION_SET_WALLPAPER with the default category, the same menu
        // item must start that picker and not use WallpaperManager.
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(
                new ComponentName("picker", "picker.Picker"), setWallpaper);
        assertTrue(shadowOf(detail).clickMenuItem(R.id.set_as_wallpaper));
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(detail).getNextStartedActivity().getAction());
    }

    @Test
    public void whereWallpapersCannotBeSetNoEntryOffersIt() {
        shadowOf(WallpaperManager.getInstance(application)).setIsWallpaperSupported(false);
        Gallery131569_Content detail = BrowseTest.openDetail(0).get();
        // When wallpapers are unsupported, neither the options menu nor the context menu offers
        // the entry, and the context menu keeps a single item.
        assertNull(shadowOf(detail).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        assertTrue(BrowseTest.page(detail, 0).findViewById(R.id.photo).performLongClick());
        assertEquals(1, ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
    }
}
