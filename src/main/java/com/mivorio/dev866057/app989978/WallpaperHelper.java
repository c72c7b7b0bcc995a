package com.mivorio.dev866057.app989978;

import android.app.Activity;
import android.content.Intent;

/**
 * Which wallpaper setters this device offers, asked through the running application.
 */
public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /**
     * True when some activity takes an image through ACTION_ATTACH_DATA ("set as").
     */
    public static boolean supportsSetAs() {
        final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        // A type is required, since handlers of ACTION_ATTACH_DATA match on the MIME type.
        intent.setType("image/*");
        return isHandled(intent);
    }

    /**
     * True when some activity takes ACTION_SET_WALLPAPER.
     */
    public static boolean hasAlternativeSetter() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void startAlternativeSetter(final Activity activity) {
        // Throws ActivityNotFoundException when nothing handles it; call hasAlternativeSetter
        // first.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean isHandled(final Intent intent) {
        // Needs MivorioApplication.onCreate to have run; flags 0 lists every matching activity.
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
