package app.audio.ffmpeg;

import media.ffmpeg.exec.LogCallback;

public class FfmpegLogForwarder implements LogCallback {
    public final AudioLoopMix owner;

    public FfmpegLogForwarder(AudioLoopMix owner) {
        this.owner = owner;
    }
}
