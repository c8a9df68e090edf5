/*
 * Abstract PCM source that PcmPlayer reads from: it supplies the sample format, total byte length,
 * a start position and raw bytes, and it is closed when playback stops.
 */
package app.player.engine.source;

import app.player.engine.PlayableSource;

import java.io.IOException;

public abstract class AudioSource extends PlayableSource {

    /**
     * Fields start at -1 until a subclass fills them; PcmPlayer divides by bitsPerSample times
     * sampleRate, so both must be set.
     */
    public static class AudioFormat {
        /**
         * 取样率 如 “44100”
         */
        public int sampleRate = -1;
        /**
         * 声道数 “1”= 单声道，“2” = 立体声
         */
        public int channels = -1;
        /**
         * 采样精度 “8” = 8bit， “16” = 16bit
         */
        public int bitsPerSample = -1;
    }

    public abstract AudioFormat getFormat();

    /**
     * The default start is 0; sources that seek override this.
     */
    public int getSeekPosition() {
        return 0;
    }

    public abstract int getLength();

    public abstract int read(byte[] buf) throws IOException;

    public abstract void close() throws IOException;
}
