package com.mivorio.dev866057.app989978;

import android.app.Activity;
import android.content.Intent;

public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    /**
     * Starts the screen around an interstitial ad: at once when none is ready.
     */
    public static void start(final Activity activity, final Intent intent) {
        // A fresh helper each time, so no pending action carries over from an earlier navigation.
        final InterstitialHelperBase helper = new InterstitialHelper();
        final boolean adReady = helper.showAdThen(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
        // The Runnable starts the screen; show the ad only when showAdThen reports one ready.
        if (adReady) {
            helper.showAd(activity);
        }
    }
}
