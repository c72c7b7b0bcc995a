/*
 * Robolectric tests that drive the photo viewer activity Gallery205446_Content through its menus,
 * touch input, permission result and broadcasts. They check what the viewer shows, shares, writes
 * and sets. Each test opens the viewer at a chosen position through open, which passes that
 * position as the index_position extra and then drains the main looper. Helpers reach the live
 * page views through the viewer's pagerAdapter, read a photo's expected bytes from the assets, and
 * read back the bytes behind a share chooser. Shares and exports are therefore compared byte for
 * byte against the source photo.
 */
package com.mivorio.dev866057.app989978;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest {
    private static final String PHOTO_DIR = "Gallery205446/gallery_989978_866057_205446/";

    /**
     * Creates, starts and resumes the activity, then runs what it queued on the main looper during
     * setup, so assertions see the state after that work.
     */
    private static ActivityController<Gallery205446_Content> open(final int position) {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery205446_Content.class);
        intent.putExtra("index_position", position);
        final ActivityController<Gallery205446_Content> controller = Robolectric.buildActivity(Gallery205446_Content.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static View page(final Gallery205446_Content viewer, final int position) {
        // Reads the view of the fragment that the viewer's adapter holds for position, so tests
        // inspect the very page the pager shows.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private static byte[] photoBytes(final int position) throws Exception {
        // Asset names count from one: position 3 reads photo_4.jpg under PHOTO_DIR.
        try (InputStream photo = RuntimeEnvironment.getApplication().getAssets().open(PHOTO_DIR + "photo_" + (position + 1) + ".jpg")) {
            return photo.readAllBytes();
        }
    }

    private static byte[] sharedBytes(final Intent chooser) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT, and that intent's EXTRA_STREAM Uri
        // is opened through the content resolver, so the comparison is on the shared bytes rather
        // than on a path.
        final Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream shared = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream)) {
            return shared.readAllBytes();
        }
    }

    private static void assertCaptionsShown(final Gallery205446_Content viewer, final int expected) {
        // Three pager children need a neighbour on both sides of the current page: opening at 2
        // keeps pages 1, 2 and 3.
        assertEquals("each live page once", 3, viewer.viewPager.getChildCount());
        for (int i = 0; i < viewer.viewPager.getChildCount(); i++) {
            assertEquals(expected, viewer.viewPager.getChildAt(i).findViewById(R.id.caption_block).getVisibility());
        }
    }

    @Test
    public void opensOnThePhotoAndCaptionsFollowTheItemOnEveryPageAcrossRecreate() {
        final ActivityController<Gallery205446_Content> controller = open(2);
        Gallery205446_Content viewer = controller.get();
        assertEquals(2, viewer.viewPager.getCurrentItem());
        final View current = page(viewer, 2);
        // The scroll offset equals this page's left edge, so the page fills the pager from its
        // left side.
        assertEquals(viewer.viewPager.getScrollX(), current.getLeft());
        assertEquals(viewer.getResources().getStringArray(R.array.Gallery205446_photo_titles)[2], ((TextView) current.findViewById(R.id.title)).getText().toString());
        assertEquals(viewer.getResources().getStringArray(R.array.Gallery205446_photo_captions)[2], ((TextView) current.findViewById(R.id.caption)).getText().toString());
        assertCaptionsShown(viewer, View.VISIBLE);

        // The captions item must hide caption_block on every live page, not just the current one.
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
        assertCaptionsShown(viewer, View.GONE);

        // After recreate the controller holds a new activity, so viewer is fetched again; both the
        // position and the hidden captions must survive.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        viewer = controller.get();
        assertEquals(2, viewer.viewPager.getCurrentItem());
        assertCaptionsShown(viewer, View.GONE);
        // A second click shows the captions again on all three pages.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertCaptionsShown(viewer, View.VISIBLE);
    }

    @Test
    public void swipeMovesToTheNextPhoto() {
        final Gallery205446_Content viewer = open(1).get();
        // A leftward drag starting 10 px inside the right edge: five moves of 50 px each, 10 ms
        // apart, then the lift 250 px left of the start at 60 ms, a swipe fast enough to go
        // forward one page.
        final long time = SystemClock.uptimeMillis();
        final float y = viewer.viewPager.getHeight() / 2f;
        final float right = viewer.viewPager.getWidth() - 10;
        viewer.viewPager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, right, y, 0));
        for (int step = 1; step <= 5; step++) {
            viewer.viewPager.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, right - step * 50, y, 0));
        }
        viewer.viewPager.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, right - 250, y, 0));
        // One second lets the pager's settle animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(2, viewer.viewPager.getCurrentItem());
        // The pager has come to rest exactly on page 2.
        assertEquals(page(viewer, 2).getLeft(), viewer.viewPager.getScrollX());
    }

    @Test
    public void sharesTheCurrentPhotoFromTheOptionsAndContextMenus() throws Exception {
        final Gallery205446_Content viewer = open(3).get();
        // Opening at 3 means the shared bytes must match photo_4.jpg.
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertArrayEquals(photoBytes(3), sharedBytes(shadowOf(viewer).getNextStartedActivity()));

        // Builds the photo's long-press menu by hand; the item with group id 3 is taken as its
        // share entry, and if several match, the last one wins.
        final ContextMenuBuilder menu = new ContextMenuBuilder(viewer);
        page(viewer, 3).findViewById(R.id.photo).createContextMenu(menu);
        MenuItem share = null;
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == 3) {
                share = menu.getItem(i);
            }
        }
        // Because the menu was built by hand, the selection is passed to the viewer directly,
        // which must report it handled.
        assertTrue(viewer.onContextItemSelected(share));
        assertArrayEquals(photoBytes(3), sharedBytes(shadowOf(viewer).getNextStartedActivity()));
    }

    @Test
    public void grantedWallpaperExportsThePhotoAndOffersSetAs() throws Exception {
        final Gallery205446_Content viewer = open(1).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // Without the storage permission, the item asks for it with request code 2.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        // Discards any activity start recorded so far, so the later read returns the chooser that
        // follows the grant.
        shadowOf(viewer).getNextStartedActivity();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is made in the shadow first, then the result is delivered by hand with the
        // same request code 2.
        viewer.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The export goes to this subfolder of the public Pictures folder and must hold the
        // asset's bytes unchanged.
        final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Space Cat Wallpaper 4K");
        try (InputStream exported = new FileInputStream(new File(folder, "wallpaper.jpg"))) {
            assertArrayEquals(photoBytes(1), exported.readAllBytes());
        }
        final Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The inner intent is ACTION_ATTACH_DATA, the set-as offer.
        assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Permission held now: the item acts at once, and the next export takes a new name.
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
    }

    @Test
    public void withoutASetAsAppTheWallpaperManagerGetsThePhotoAndTheChangeToastsOnce() {
        final Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With checkActivities on, an intent that no activity resolves fails to start, so the
        // viewer finds no set-as app and must hand the photo to WallpaperManager.
        shadowOf(application).checkActivities(true);
        final Gallery205446_Content viewer = open(0).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertNotNull(shadowOf(WallpaperManager.getInstance(application)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Setting the wallpaper shows no toast by itself; the toast waits for the change
        // broadcast.
        assertNull(ShadowToast.getLatestToast());

        // Two change broadcasts must give exactly one toast, carrying the success text.
        application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Receivers run on the main looper, so it is drained before the toasts are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(viewer.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
