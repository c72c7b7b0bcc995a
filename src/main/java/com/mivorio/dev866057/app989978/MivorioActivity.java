package com.mivorio.dev866057.app989978;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the theme, sets the layout and title, and shows ads only when
 * the screen's ad network is enabled.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract String getScreenTitle();

    protected abstract String getActivityTitle();

    public abstract String[] getActivityClasses();

    protected abstract boolean shouldShowAds();

    protected abstract void setLayout();

    protected abstract boolean showsHomeButton();

    protected int getThemeResource() {
        // The application-wide theme from the manifest; override this to give one screen its own
        // theme.
        return OptionsMenuHandler.getThemeId(this);
    }

    /**
     * An empty hook, called only when shouldShowAds is true.
     */
    public void setupAds() {
    }

    protected void setupToolbar() {
        final ActionBar actionBar = getSupportActionBar();
        // There is no action bar under a theme without one; nothing to set then.
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(showsHomeButton());
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Set before super.onCreate and before the layout, so the window and the inflated views
        // both use this theme.
        setTheme(getThemeResource());
        super.onCreate(savedInstanceState);
        // The layout must exist before subclasses look up views; MivorioRecyclerActivity finds its
        // recycler once super.onCreate returns.
        setLayout();
        setTitle(getActivityTitle());
        if (shouldShowAds()) {
            setupAds();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Up finishes the screen; every other item goes to AppCompat.
        if (OptionsMenuHandler.handleItemSelected(this, item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tells whether ads of a network are shown; the network "none" shows none.
     */
    public static class AdHelper {

        public boolean isEnabled(final Context context, final String adNetwork) {
            // Only the network name decides; the context is never read.
            return !"none".equals(adNetwork);
        }
    }
}
