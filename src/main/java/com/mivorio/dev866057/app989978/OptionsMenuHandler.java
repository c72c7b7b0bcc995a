package com.mivorio.dev866057.app989978;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

public final class OptionsMenuHandler {

    private OptionsMenuHandler() {
    }

    /**
     * Returns the application's theme from the manifest.
     */
    public static int getThemeId(final Context context) {
        // Zero when the manifest's application element sets no theme.
        return context.getApplicationInfo().theme;
    }

    /**
     * Finishes the screen on up and returns true; any other item is left to the caller.
     */
    public static boolean handleItemSelected(final Activity activity, final MenuItem item) {
        // android.R.id.home is the action bar's up button.
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }
}
