/*
 * Holds the player state enum, which defines only Paused.
 */
package com.mivorio.dev692039.app755873;

/**
 * The states that the audio player reports to InterstitialHelperBase.AudioServiceReceiver.
 */
public final class AudioService {
    public enum AudioState {
        Paused
    }
}
