/*
 * Robolectric test of the content provider that serves app assets. It checks that a query on an
 * asset URI reports the file's name, byte size and JPEG MIME type, and that opening the same URI
 * gives a descriptor whose length and bytes match the asset read directly. It also checks that
 * opening a missing asset throws FileNotFoundException with the unable_to_open_file message
 * formatted with the URI.
 */
package com.mivorio.dev866057.app989978;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * Asset path of a photo, relative to the assets folder.
     */
    private static final String PHOTO = "Gallery205446/gallery_989978_866057_205446/photo_3.jpg";
    /**
     * Content URI prefix of the provider; appending an asset path addresses that asset.
     */
    private static final String AUTHORITY = "content://com.mivorio.dev866057.app989978.provider.FileAssetProvider/";

    @Test
    public void queriesAndOpensAnAssetAndNamesAMissingOne() throws Exception {
        final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        final byte[] photo;
        // The expected bytes come straight from the assets, bypassing the provider.
        try (InputStream asset = RuntimeEnvironment.getApplication().getAssets().open(PHOTO)) {
            photo = asset.readAllBytes();
        }
        final Uri uri = Uri.parse(AUTHORITY + PHOTO);
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // The query returns at least one row, and the test reads the first.
            cursor.moveToFirst();
            // The display name is the last path segment only.
            assertEquals("photo_3.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // The reported size equals the asset's byte count.
            assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        }
        try (AssetFileDescriptor descriptor = resolver.openAssetFileDescriptor(uri, "r");
             InputStream opened = descriptor.createInputStream()) {
            // The descriptor length equals the asset size.
            assertEquals(photo.length, descriptor.getLength());
            // The stream yields exactly the asset's bytes.
            assertArrayEquals(photo, opened.readAllBytes());
        }

        final Uri missing = Uri.parse(AUTHORITY + "Gallery205446/missing.jpg");
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            // Reached only if the missing asset opened without an exception.
            fail("a missing asset opened");
        }
        catch (final FileNotFoundException e) {
            // The message is the string resource formatted with the full missing URI.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }
}
