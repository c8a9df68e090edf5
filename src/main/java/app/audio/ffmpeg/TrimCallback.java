/*
 * Completion handler used by AudioTrimmer's first constructor. It reads owner.listener when ffmpeg
 * finishes, so the listener set on the owner at that moment gets the exit code.
 */
package app.audio.ffmpeg;

import media.ffmpeg.exec.ExecutionCallback;

public class TrimCallback implements ExecutionCallback {

    public final AudioTrimmer owner;

    public TrimCallback(AudioTrimmer owner) {
        this.owner = owner;
    }


    @Override
    public void onFinished(long executionId, int returnCode) {
        if (returnCode == 0) {
            if (owner.listener != null)
                owner.listener.onComplete(returnCode, "");
        } else if (returnCode == 255) {


            if (owner.listener != null)
                owner.listener.onComplete(returnCode, "");
        } else {

            owner.listener.onComplete(returnCode, (returnCode + ""));
        }
    }
}
