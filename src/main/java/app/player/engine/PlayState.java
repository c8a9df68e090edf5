/*
 * Playback states held by PcmPlayer; its feed loop idles while the state is PAUSED.
 */
package app.player.engine;

public enum PlayState {
    UNINIT,
    READY,
    PREPARE,
    OPENING,
    PLAYING,
    PAUSED
}
