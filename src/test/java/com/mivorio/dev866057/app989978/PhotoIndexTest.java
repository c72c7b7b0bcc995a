/*
 * Robolectric tests of the Gallery205446 photo index. They check that every thumbnail arrives
 * through Glide as an ARGB_8888 bitmap matching its asset, and that tapping an entry opens
 * Gallery205446_Content with its position. Through the entries' context menus, they check that
 * sharing streams the photo's exact bytes through the asset provider. They also check the
 * wallpaper path: it requests the storage permission, starts nothing when refused, and requests it
 * only from the rationale dialog's positive button.
 */
package com.mivorio.dev866057.app989978;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoIndexTest {
    /**
     * Asset folder that holds the index's photos.
     */
    private static final String PHOTO_DIR = "Gallery205446/gallery_989978_866057_205446/";

    private static Gallery205446 launch() {
        final Gallery205446 index = Robolectric.setupActivity(Gallery205446.class);
        // Runs posted main-thread work so the grid has laid out its entries.
        shadowOf(Looper.getMainLooper()).idle();
        return index;
    }

    /** The view that the adapter made for the grid entry at position. */
    private static View entry(final Gallery205446 index, final int position) {
        // Each grid child wraps the adapter's view as its first child; that view owns the click
        // and context menu listeners.
        return ((ViewGroup) index.recyclerView.getChildAt(position)).getChildAt(0);
    }

    /** Builds the context menu of the grid entry at position, as a long press does. */
    private static MenuItem contextItem(final Gallery205446 index, final int position, final int group) {
        // Builds the context menu directly, as a long press would.
        final ContextMenuBuilder menu = new ContextMenuBuilder(index);
        entry(index, position).createContextMenu(menu);
        // Returns the first item in the group; the group picks the action, where the tests use 1
        // for wallpaper and 3 for share.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no item of group " + group);
    }

    @Test
    public void bindsEveryThumbnailThroughGlideAndOpensTheViewerOnTheTappedPhoto() throws Exception {
        final Gallery205446 index = launch();
        final String[] thumbnails = index.getResources().getStringArray(R.array.Gallery205446_photo_index_files);
        // Every thumbnail has a grid child, so all entries fit on screen at once.
        assertEquals(thumbnails.length, index.recyclerView.getChildCount());
        for (int i = 0; i < thumbnails.length; i++) {
            final ImageView thumbnail = (ImageView) index.recyclerView.getChildAt(i).findViewById(R.id.thumbnail);
            // Polls up to 500 times at 10 ms, about five seconds, and idles the main looper each
            // time so Glide's callback can run.
            for (int wait = 0; wait < 500 && thumbnail.getDrawable() == null; wait++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            final Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            // GlideConfiguration asks for ARGB_8888 where Glide decodes a JPEG as RGB_565.
            assertEquals(Bitmap.Config.ARGB_8888, shown.getConfig());
            try (InputStream asset = index.getAssets().open(PHOTO_DIR + thumbnails[i])) {
                // The top-left pixel must match a direct decode of the same asset.
                assertEquals(BitmapFactory.decodeStream(asset).getPixel(0, 0), shown.getPixel(0, 0));
            }
            // A null tag shows that the loader placed this bitmap, since it clears the tag after
            // setting the image.
            assertNull(thumbnail.getTag());
        }

        // The third entry, at position 2.
        entry(index, 2).performClick();
        final Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery205446_Content.class.getName(), started.getComponent().getClassName());
        // The viewer receives the tapped position; -1 would mean the extra is missing.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void contextMenuSharesThePhotoThroughTheAssetProvider() throws Exception {
        final Gallery205446 index = launch();
        // Entry 1 is the second photo, whose asset is photo_2.jpg; group 3 shares it.
        assertTrue(index.onContextItemSelected(contextItem(index, 1, 3)));
        final Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The stream URI sits in the send intent that the chooser wraps.
        final Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream shared = index.getContentResolver().openInputStream(stream);
             InputStream photo = index.getAssets().open(PHOTO_DIR + "photo_2.jpg")) {
            // Bytes read through the content resolver equal the asset's bytes.
            assertArrayEquals(photo.readAllBytes(), shared.readAllBytes());
        }
    }

    @Test
    public void wallpaperAsksForStoragePermissionAndDoesNothingWhenRefused() {
        final Gallery205446 index = launch();
        // Group 1 on the first entry starts the wallpaper action.
        assertTrue(index.onContextItemSelected(contextItem(index, 0, 1)));
        final ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        // The permission request uses request code 2.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Clears any activity already started, so the later null check sees only what the results
        // start.
        shadowOf(index).getNextStartedActivity();

        // A denied result must not start anything.
        index.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // An interrupted request reports no results at all.
        index.onRequestPermissionsResult(2, request.requestedPermissions, new int[0]);
        // Neither the denied result nor the empty one started an activity.
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void rationaleDialogRequestsThePermissionOnlyFromItsPositiveButton() {
        final Gallery205446 index = launch();
        // With a rationale due, the action shows a dialog instead of requesting at once.
        shadowOf(index.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        index.onContextItemSelected(contextItem(index, 0, 1));
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button requested nothing.
        assertNull(shadowOf(index).getLastRequestedPermission());
        // Opens the dialog again so the positive button can be tried.
        index.onContextItemSelected(contextItem(index, 0, 1));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button requests the permission with the same code 2.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
    }
}
