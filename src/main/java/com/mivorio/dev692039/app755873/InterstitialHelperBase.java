/*
 * Base for interstitial ad helpers. Subclasses report readiness and load state and pick a display
 * mode. show(Runnable) stores an action and runs it at the point the mode chooses: before the ad,
 * after a show attempt, or from the failed or shown callbacks. runPendingAction clears the action
 * after running it, so each stored action runs at most once, and each run is followed by
 * AdManager.onInterstitialFinished. Static fields hold the application context and state for audio
 * playback around ads.
 */
package com.mivorio.dev692039.app755873;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
	
	protected abstract int getDisplayMode();
	
	protected abstract boolean isReady();
	
	protected abstract void loadInterstitial();
	protected abstract boolean canShowInterstitial(Activity activity);

	protected abstract boolean isLoaded();
	
	/**
	 * When a Paused state arrives while awaitingAudioResume is set, stores the intent's parcelable
	 * AudioItem and clears the flag. Other states are ignored, and a state string that is not an
	 * AudioState constant makes valueOf throw.
	 */
	public static class AudioServiceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			if (intent != null) {
				if ("".equals(intent.getAction()) == true) {
					
					String audioState = intent.getStringExtra("");
					switch(AudioService.AudioState.valueOf(audioState)) {
					case Paused:
						if (awaitingAudioResume == true) {
							lastAudioItem = intent.getParcelableExtra("");
							awaitingAudioResume = false;
						}
						break;
					default:
						break;
					}
				}
			}
		}

	}
	
	static Context appContext;
	static AudioServiceReceiver audioReceiver;
	static boolean awaitingAudioResume;
	static AudioItem lastAudioItem;
	
	boolean shouldShow = true;
	
	private Runnable pendingAction;
	
	/**
	 * Nulls the action after running it, so a later callback for the same show call finds nothing
	 * to run.
	 */
	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}
	
	/**
	 * Final, so subclasses cannot skip the finish notification. The action runs here only under
	 * RUN_ON_FAILURE or RUN_ON_ANY_RESULT.
	 */
	protected final void onInterstitialFailed() {
		if ((getDisplayMode() == InterstitialState.RUN_ON_FAILURE) || 
			(getDisplayMode() == InterstitialState.RUN_ON_ANY_RESULT)) {
			runPendingAction();
		}
		AdManager.onInterstitialFinished();
	}
	
	protected void onInterstitialClosed() {
		
	}
	
	/**
	 * Only RUN_ON_ANY_RESULT runs the action on a successful show. Under RUN_ON_FAILURE the action
	 * stays stored until the next show call replaces it.
	 */
	protected final void onInterstitialShown() {
		if (getDisplayMode() == InterstitialState.RUN_ON_ANY_RESULT) {
			runPendingAction();
		}
		AdManager.onInterstitialFinished();
	}
	
	/**
	 * Returns isReady(). Example: under RUN_BEFORE_SHOW the action runs at once; if the ad is then
	 * not ready, the second runPendingAction finds null and the action does not run again. Under
	 * RUN_ON_FAILURE with a ready ad, the action waits for onInterstitialFailed.
	 */
	public final boolean show(Runnable action) {
		pendingAction = action;
		
		if (getDisplayMode() == InterstitialState.RUN_BEFORE_SHOW) {
			runPendingAction();
			AdManager.onInterstitialFinished();
		}
		
		boolean result = isReady();

		if ((result == false) || 
			(getDisplayMode() == InterstitialState.RUN_AFTER_SHOW_ATTEMPT)) {
			runPendingAction();
			AdManager.onInterstitialFinished();
		}
		
		return result;
	}

}
