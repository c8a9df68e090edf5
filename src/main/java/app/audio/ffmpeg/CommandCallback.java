/*
 * Receives each task's exit code and message, plus progress updates.
 */
package app.audio.ffmpeg;

public interface CommandCallback {
    void onComplete(int resultCode, String msg);
    void onProgress(int progress);
}
