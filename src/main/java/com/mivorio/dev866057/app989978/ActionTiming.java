/*
 * Integer codes for the moment InterstitialHelperBase runs its pending action, from before the ad
 * shows through its close or failure.
 */
package com.mivorio.dev866057.app989978;

/**
 * When InterstitialHelperBase runs its pending action.
 */
public final class ActionTiming {
    public static final int RUN_BEFORE_SHOW = 0;
    public static final int RUN_AFTER_SHOW = 1;
    public static final int RUN_ON_CLOSE = 2;
    public static final int RUN_ON_CLOSE_OR_FAILURE = 3;

    private ActionTiming() {
    }
}
