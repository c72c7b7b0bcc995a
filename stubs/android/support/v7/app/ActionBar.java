/*
 * Stand-in for the support library's ActionBar (b is the shrunk build's name for showing or
 * hiding it): wraps the framework's ActionBar.
 */
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar framework;

    ActionBar(android.app.ActionBar framework) {
        this.framework = framework;
    }

    /**
     * Shows the bar when show is true, else hides it.
     */
    public void b(boolean show) {
        if (show) {
            framework.show();
        }
        else {
            framework.hide();
        }
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        framework.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
