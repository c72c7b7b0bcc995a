/*
 * Holds only the player's State enum and cannot be instantiated.
 */
package com.mivorio.dev866057.app989978;

public final class AudioPlayer {

    private AudioPlayer() {
    }

    public enum State {
        Preparing, Stopped, Playing, Paused
    }
}
