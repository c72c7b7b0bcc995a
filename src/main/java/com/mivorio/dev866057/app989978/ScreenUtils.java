package com.mivorio.dev866057.app989978;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * True for a smallest width of 600dp or more.
     */
    public static boolean isTablet(final Context context) {
        // Smallest width, so the answer stays the same through rotation.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * The screen's width in pixels when held upright: its shorter side.
     */
    public static int getScreenWidth(final Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The shorter side in either orientation: a 1080x1920 screen gives 1080 both ways.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
