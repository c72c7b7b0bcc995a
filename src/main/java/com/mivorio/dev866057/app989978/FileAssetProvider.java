/*
 * Serves files from the app's assets, where the URI path without its leading slash is the asset
 * path. Every file is reported as image/jpeg. Writes do nothing, and reads go through
 * openAssetFile, openTypedAssetFile and query, all of which call AssetManager.openFd on the same
 * derived path. query answers with one row: the last path segment as both display name and data,
 * plus the size when it is known.
 */
package com.mivorio.dev866057.app989978;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    private static String buildErrorMessage(final Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(final Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Every open and query uses this manager, so it must be set before any of them is called.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
        // A path such as "/images/a.jpg" becomes the asset name "images/a.jpg".
        final String path = uri.getPath().substring(1);
        if(path != null) {
            try {
                // openFd works only for assets that are stored uncompressed in the package; any
                // other asset fails here and is reported as not found.
                return assetManager.openFd(path);
            }
            catch(final IOException e) {
            }
        }
        // Any IOException is turned into a FileNotFoundException whose message is a localized text
        // that contains the URI.
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(final Uri uri, final String mimeTypeFilter, final Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile; the MIME filter and options are not used.
        final String path = uri.getPath().substring(1);
        if(path != null) {
            try {
                return assetManager.openFd(path);
            }
            catch(IOException e) {
            }
        }
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        final String path = uri.getPath().substring(1);
        // Stays 0 when the asset cannot be opened or has no length, and then the SIZE column is
        // left out of the cursor.
        long fileSize = 0;
        if(path != null) {
            try {
                AssetFileDescriptor fd = assetManager.openFd(path);
                if(null != fd) {
                    try {
                        fileSize = fd.getLength();
                        // The descriptor is opened only to read its length, so it is closed
                        // straight away.
                        fd.close();
                    }
                    catch (IOException e) {
                    }
                }
            }
            catch (IOException e) {
            }
        }
        String[] columns;
        Object[] row;
        if(fileSize == 0)
        {
            columns = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
            // The DATA column holds the file name, not a filesystem path.
            row = new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()};
        }
        else {
            columns = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
            row = new Object[]{uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()};
        }

        final MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        return 0;
    }
}
