/*
 * Stand-in for the support library's ActionBar: wraps the framework's ActionBar.
 */
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar framework;

    ActionBar(android.app.ActionBar framework) {
        this.framework = framework;
    }

    public void hide() {
        framework.hide();
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        framework.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
