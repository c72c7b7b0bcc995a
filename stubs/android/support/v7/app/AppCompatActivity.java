/*
 * Stand-in for the support library's AppCompatActivity: its action bar is the framework's, which
 * the app's framework Material themes provide.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    private ActionBar supportActionBar;

    /**
     * Returns null when the theme has no action bar.
     */
    public ActionBar getSupportActionBar() {
        final android.app.ActionBar frameworkBar = getActionBar();
        if (frameworkBar == null) {
            return null;
        }
        if (supportActionBar == null) {
            supportActionBar = new ActionBar(frameworkBar);
        }
        return supportActionBar;
    }
}
