/*
 * Configures DashboardActivity as the launcher, with a fixed screen title, the app name as
 * activity title, the screen list from a string array, and no home button. Ads stay off because
 * the shared AdHelper reports the network "none" as disabled, and the content ad follows that same
 * answer.
 */
package com.mivorio.dev866057.app989978;

/**
 * The launcher: lists the screens of activity_000_classes.
 */
public class Dashboard extends DashboardActivity {
    private static final MivorioActivity.AdHelper helper = new MivorioActivity.AdHelper();

    @Override
    protected String getScreenTitle() {
        return "Dashboard";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean shouldShowAds() {
        return helper.isEnabled(this, "none");
    }

    @Override
    protected boolean showsHomeButton() {
        return false;
    }

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowContentAd() {
        return shouldShowAds();
    }
}
