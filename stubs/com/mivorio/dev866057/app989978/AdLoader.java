/*
 * Stand-in for the ad network's loader. This build's network is "none": the ad slot is hidden and
 * no ad is ever loaded.
 */
package com.mivorio.dev866057.app989978;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLoader {

    private AdLoader() {
    }

    public static void insertAd(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }

    public static void onActivityCreated() {
    }

    public static void onInterstitialFinished() {
    }
}
