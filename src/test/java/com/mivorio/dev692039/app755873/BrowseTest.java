/*
 * Robolectric tests of browsing: opening a photo from the gallery grid, the detail page's content
 * and context menu, turning captions off and on across pages and through recreation, and the
 * options menu's tint, About dialog and Up navigation. The tests open the detail screen with an
 * index_position extra and drain the main looper, so the pager's fragments exist before their
 * views are read.
 */
package com.mivorio.dev692039.app755873;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * setup() creates, starts and resumes the detail screen on the given photo; idling the main
     * looper then runs the work it posted, such as building the pager pages.
     */
    static ActivityController<Gallery131569_Content> openDetail(int position) {
        Intent intent = new Intent().putExtra("index_position", position);
        ActivityController<Gallery131569_Content> controller =
                Robolectric.buildActivity(Gallery131569_Content.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static View page(Gallery131569_Content detail, int position) {
        // Reaches a page's root view through the adapter's stored fragment, so that page must
        // already exist.
        return detail.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    @Test
    public void tappingAThumbnailOpensTheDetailOnThatPhoto() {
        Gallery131569 gallery = Robolectric.buildActivity(Gallery131569.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // Clicking the third thumbnail should start the detail screen with its position in the
        // extra.
        recycler.getChildAt(2).performClick();

        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery131569_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
        // Building the detail from the captured intent shows that the pager opens on that photo.
        Gallery131569_Content detail = Robolectric.buildActivity(Gallery131569_Content.class, started).setup().get();
        assertEquals(2, detail.viewPager.getCurrentItem());
    }

    @Test
    public void eachPageShowsItsPhotoTitleAndCaptionAndOffersAContextMenu() {
        Gallery131569_Content detail = openDetail(0).get();
        // Moving to page 1 keeps page 0 alive as its neighbor.
        detail.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, detail.viewPager.getCurrentItem());
        final View page = page(detail, 1);
        assertEquals("Green", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A green circle", ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        // The photo decodes on ImageLoader's thread, so the test waits for it before the long
        // press.
        Waiting.until(() -> ((ImageView) page.findViewById(R.id.photo)).getDrawable() != null);

        // The long press opens the context menu the fragment registered, which Robolectric shows
        // as a dialog that lists the items.
        assertTrue(page.findViewById(R.id.photo).performLongClick());
        ListAdapter items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        assertEquals(2, items.getCount());
        assertEquals("Set as wallpaper", ((MenuItem) items.getItem(0)).getTitle().toString());
        assertEquals("Share", ((MenuItem) items.getItem(1)).getTitle().toString());
    }

    @Test
    public void captionsHideAndShowOnEveryPageAndSurviveRecreation() {
        ActivityController<Gallery131569_Content> controller = openDetail(1);
        Gallery131569_Content detail = controller.get();
        // Opened on page 1, so pages 0 and 2 are built as its neighbors.
        View current = page(detail, 1).findViewById(R.id.caption_panel);
        View other = page(detail, 0).findViewById(R.id.caption_panel);
        assertEquals(View.VISIBLE, current.getVisibility());

        // Hiding the captions animates only the current page; the neighbor is set to GONE at once,
        // with no animation.
        shadowOf(detail).clickMenuItem(R.id.captions);
        assertTrue(current.getAnimation() instanceof AnimationSet);
        assertNull(other.getAnimation());
        assertEquals(View.GONE, other.getVisibility());
        // One second is enough for the animation to end, after which the current panel is GONE
        // too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, current.getVisibility());

        // Recreation rebuilds the pages from their saved arguments, which carry the hidden state.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        detail = controller.get();
        assertEquals(View.GONE, page(detail, 1).findViewById(R.id.caption_panel).getVisibility());

        // Showing the captions again reaches page 2 too, the restored pager's other neighbor.
        shadowOf(detail).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, page(detail, 1).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.VISIBLE, page(detail, 2).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void optionsMenuTintsShareAndGoesUpAndShowsAbout() throws Exception {
        Gallery131569_Content detail = openDetail(0).get();
        Drawable icon = shadowOf(detail).getOptionsMenu().findItem(R.id.share).getIcon();
        // Reads the tint from BitmapDrawable's private state by reflection, to check the white set
        // when the menu was made.
        Field state = BitmapDrawable.class.getDeclaredField("mBitmapState");
        state.setAccessible(true);
        Field tint = state.getType().getDeclaredField("mTint");
        tint.setAccessible(true);
        assertEquals(Color.WHITE, ((ColorStateList) tint.get(state.get(icon))).getDefaultColor());

        // The About item returns true and shows the dialog with the formatted version name.
        assertTrue(shadowOf(detail).clickMenuItem(R.id.about));
        android.support.v7.app.AlertDialog about = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());

        assertFalse(detail.isFinishing());
        // Home is the Up item: the gallery starts as the parent and the detail screen finishes.
        assertTrue(shadowOf(detail).clickMenuItem(android.R.id.home));
        assertEquals(Gallery131569.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }
}
