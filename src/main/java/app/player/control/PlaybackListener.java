/*
 * Receives playback events and periodic position and duration updates from the players.
 */
package app.player.control;

public interface PlaybackListener {
    void onOpen();

    void onPlayStart();

    void onPause2();

    void onStop2();

    void onEnd();

    void onProgress(int pos, int duration);
}
