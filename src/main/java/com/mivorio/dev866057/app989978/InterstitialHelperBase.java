/*
 * Subclasses report whether an ad is loaded or ready and do the actual loading and showing.
 * showAdThen stores a Runnable, and the timing decides whether it runs at once or waits for the
 * subclass to call onAdClosed or onAdFailed. Every path that completes tells AdLoader the
 * interstitial has finished. Static fields hold audio state shared by all helpers, and the nested
 * receiver records the last audio item when a pause was expected.
 */
package com.mivorio.dev866057.app989978;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Runs a pending action around an interstitial ad; getActionTiming picks whether it runs before,
 * after or instead of the ad.
 */
public abstract class InterstitialHelperBase
{
  static Context appContext;
  
  static android.support.v4.content.LocalBroadcastManager localBroadcastManager;
  
  static boolean audioPaused;
  
  static AudioItem lastAudioItem;
  
  boolean enabled = true;
  
  /**
   * Cleared right after it runs, so later runPendingAction calls do nothing. With RUN_BEFORE_SHOW
   * and no ad ready, the action runs once, before the readiness check.
   */
  private Runnable pendingAction;
  
  static AudioServiceReceiver audioReceiver;
  
  protected abstract boolean isLoaded();
  
  protected abstract boolean isLoading();
  
  protected abstract boolean showAd(Activity activity);
  
  protected void onAdDismissed() {}
  
  protected final void onAdClosed()
  {
    // With plain RUN_ON_CLOSE, a failed ad leaves the action pending until the next showAdThen
    // overwrites it.
    if ((getActionTiming() == ActionTiming.RUN_ON_CLOSE) || (getActionTiming() == ActionTiming.RUN_ON_CLOSE_OR_FAILURE)) {
      runPendingAction();
    }
    AdLoader.onInterstitialFinished();
  }
  
  protected final void onAdFailed()
  {
    if (getActionTiming() == ActionTiming.RUN_ON_CLOSE_OR_FAILURE) {
      runPendingAction();
    }
    AdLoader.onInterstitialFinished();
  }
  
  protected abstract int getActionTiming();
  
  protected abstract boolean isReady();
  
  protected abstract void loadAd();
  
  /**
   * It never calls showAd itself; the returned flag is just isReady's answer.
   */
  public final boolean showAdThen(Runnable runnable)
  {
    this.pendingAction = runnable;
    if (getActionTiming() == ActionTiming.RUN_BEFORE_SHOW) {
      runPendingAction();
      AdLoader.onInterstitialFinished();
    }
    boolean adReady = isReady();
    // An action that would wait for a close runs now when no ad is ready, so it is not left
    // waiting for a close that never comes.
    if ((!adReady) || (getActionTiming() == ActionTiming.RUN_AFTER_SHOW)) {
      runPendingAction();
      AdLoader.onInterstitialFinished();
    }
    return adReady;
  }
  
  private void runPendingAction()
  {
    if (this.pendingAction != null)
    {
      this.pendingAction.run();
      this.pendingAction = null;
    }
  }
  
  static void unregisterAudioReceiver()
  {
    if (audioReceiver != null)
    {
      try
      {
        localBroadcastManager.unregisterReceiver(audioReceiver);
      }
      catch (IllegalArgumentException exception)
      {
        Log.e("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + exception.getMessage());
        exception.printStackTrace();
      }
      // Cleared even when unregistering threw, so a repeat call does nothing.
      audioReceiver = null;
    }
  }
  
  public static class AudioServiceReceiver
    extends BroadcastReceiver
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      if ((intent != null) && ("".equals(intent.getAction())))
      {
        String state = intent.getStringExtra("");
        switch (AudioPlayer.State.valueOf(state))
        {
        case Preparing:
        case Stopped:
        case Playing:
          break;
        case Paused:
          // Only a pause that was expected, flagged by audioPaused, records the item, and the flag
          // is reset so the next pause is ignored.
          if (InterstitialHelperBase.audioPaused)
          {
            InterstitialHelperBase.lastAudioItem = intent.getParcelableExtra("");
            InterstitialHelperBase.audioPaused = false;
            return;
          }
          break;
        default:
          return;
        }
      }
    }
  }
}
