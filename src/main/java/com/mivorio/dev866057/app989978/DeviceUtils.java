package com.mivorio.dev866057.app989978;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * A chooser over a text that names the app and its store page.
     */
    public static Intent createShareIntent(final Context context) {
        // Built from the running package name, so the link follows the applicationId.
        final String storePage = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // share_text takes two arguments: the app name first, then the store page link.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text, context.getString(R.string.app_name), storePage));
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }

    /**
     * True when this device does not support wallpapers or does not let this app set one.
     */
    public static boolean isWallpaperRestricted() {
        // Needs MivorioApplication.onCreate to have run, because getInstance returns null until
        // then.
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        // Either check failing is enough to count as restricted.
        return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
    }
}
