/*
 * Stand-in for the ad network's interstitial: it never has an ad loaded or ready, so showAdThen
 * runs its action at once.
 */
package com.mivorio.dev866057.app989978;

import android.app.Activity;

public class InterstitialHelper extends InterstitialHelperBase {

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean isLoading() {
        return false;
    }

    @Override
    protected boolean showAd(Activity activity) {
        return false;
    }

    @Override
    protected int getActionTiming() {
        return ActionTiming.RUN_ON_CLOSE;
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected void loadAd() {
    }
}
