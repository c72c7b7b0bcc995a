/*
 * Robolectric tests of InterstitialHelperBase. The first traces, for each ActionTiming code, how
 * many times the pending action runs right after showAdThen, after the ad closes, and on a helper
 * whose ad failed. The second feeds the audio service receiver player broadcasts and checks that a
 * Paused one clears the static audioPaused flag and records its item, while a Playing one leaves
 * the flag set.
 */
package com.mivorio.dev866057.app989978;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {

    /** Stands for an ad network that has an ad ready. */
    private static final class ReadyAd extends InterstitialHelperBase {
        /**
         * Returned by getActionTiming, which chooses when the pending action runs.
         */
        private final int timing;

        ReadyAd(final int timing) {
            this.timing = timing;
        }

        /**
         * Always loaded and ready, never loading, and showAd succeeds, so showAdThen always finds
         * an ad to show.
         */
        @Override protected boolean isLoaded() { return true; }
        @Override protected boolean isLoading() { return false; }
        @Override protected boolean showAd(final Activity activity) { return true; }
        @Override protected int getActionTiming() { return timing; }
        @Override protected boolean isReady() { return true; }
        @Override protected void loadAd() { }
    }

    /** How often the action has run: after showAdThen, after the ad closed, and with an ad that failed. */
    private static String runs(final int timing) {
        // A one-element array lets the lambdas increment a count that the enclosing method can
        // read.
        final int[] count = new int[1];
        final ReadyAd closing = new ReadyAd(timing);
        // With a ready ad, showAdThen reports true.
        assertTrue(closing.showAdThen(() -> count[0]++));
        // Count right after showAdThen, before any ad event.
        final int atShow = count[0];
        closing.onAdClosed();
        final int afterClose = count[0];

        // Resets the count and uses a fresh helper, so the first helper's pending action plays no
        // part.
        count[0] = 0;
        final ReadyAd failing = new ReadyAd(timing);
        failing.showAdThen(() -> count[0]++);
        failing.onAdFailed();
        // For example, RUN_ON_CLOSE gives "0 1 0": nothing at showAdThen, one run on close, none
        // on failure.
        return atShow + " " + afterClose + " " + count[0];
    }

    @Test
    public void eachTimingRunsTheActionOnceAtItsMoment() {
        // Both show-time codes run the action once at showAdThen and not again on close; the
        // failing helper also ran it once, at showAdThen.
        assertEquals("before show", "1 1 1", runs(ActionTiming.RUN_BEFORE_SHOW));
        assertEquals("after show", "1 1 1", runs(ActionTiming.RUN_AFTER_SHOW));
        assertEquals("on close", "0 1 0", runs(ActionTiming.RUN_ON_CLOSE));
        // Only this close code also runs the action when the ad fails.
        assertEquals("on close or failure", "0 1 1", runs(ActionTiming.RUN_ON_CLOSE_OR_FAILURE));
    }

    @Test
    public void audioReceiverRecordsOnlyAPauseWhileOneIsAwaited() {
        final AudioItem item = new AudioItem();
        final InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // Sets the static fields directly so values left by other tests do not affect the result.
        InterstitialHelperBase.audioPaused = true;
        InterstitialHelperBase.lastAudioItem = null;

        // A Playing broadcast leaves the flag set.
        receiver.onReceive(RuntimeEnvironment.getApplication(), playerBroadcast(AudioPlayer.State.Playing, item));
        assertTrue(InterstitialHelperBase.audioPaused);
        // A Paused broadcast clears the flag and records the item it carries.
        receiver.onReceive(RuntimeEnvironment.getApplication(), playerBroadcast(AudioPlayer.State.Paused, item));
        assertFalse(InterstitialHelperBase.audioPaused);
        assertSame(item, InterstitialHelperBase.lastAudioItem);
    }

    /**
     * A player broadcast. Its action and extras' keys are hidden in the code as empty strings, so
     * this intent answers the two extras by type instead of by key.
     */
    private static Intent playerBroadcast(final AudioPlayer.State state, final AudioItem item) {
        return new Intent("") {
            @Override
            public String getStringExtra(final String name) {
                // Returns the state's name whatever key is asked for.
                return state.name();
            }

            @SuppressWarnings("unchecked")
            @Override
            public <T extends Parcelable> T getParcelableExtra(final String name) {
                // Returns the item for any key; the unchecked cast trusts the caller's requested
                // type.
                return (T) item;
            }
        };
    }
}
