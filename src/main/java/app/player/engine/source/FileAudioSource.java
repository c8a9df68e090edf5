/*
 * Reads raw PCM bytes from a file whose format is given by the caller rather than read from the
 * file. The constructor only checks the path and records its size. The file is opened on the first
 * read, starting at the byte offset that setSeekMs derives.
 */
package app.player.engine.source;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileAudioSource extends AudioSource {
    public String path;
    public long totalLength = 0;
    public AudioFormat format = new AudioFormat();

    public RandomAccessFile file;
    public int seekMs;
    public int byteOffset;

    public FileAudioSource(String path, int sampleRate, int channels, int bitsPerSample) {
        this.path = path;
        totalLength = 0;
        // A null or nonexistent path throws IllegalArgumentException.
        if (path == null)
            throw new IllegalArgumentException("文件：" + this.path + "不存在");

        File file = new File(this.path);
        if (!file.exists())
            throw new IllegalArgumentException("文件：" + this.path + "不存在");

        // The length is the whole file size, and getLength casts it to int.
        this.totalLength += file.length();
        format.sampleRate = sampleRate;
        format.channels = channels;
        format.bitsPerSample = bitsPerSample;
    }

    @Override
    public AudioFormat getFormat() {
        return format;
    }

    @Override
    public int getLength() {
        return (int) this.totalLength;
    }

    @Override
    public int read(byte[] buf) throws IOException {
        // Opening skips byteOffset bytes, so setSeekMs takes effect only if it is called before
        // the first read or after close.
        if (file == null) {
            int index = byteOffset;
            file = new RandomAccessFile(path, "r");
            file.skipBytes(index);
        }
        return file.read(buf);
    }

    @Override
    public void close() throws IOException {
        if (file != null) {
            file.close();
            // Nulling the file lets the next read reopen it at byteOffset.
            file = null;
        }
    }

    public void setSeekMs(int seek) {
        this.seekMs = seek;
        // At 44100 Hz with 16-bit stereo, 1500 ms gives 66150 frames times 32 bits over 8 = 264600
        // bytes; the long arithmetic avoids overflow before the cast.
        byteOffset = (int) ((long) seekMs * format.sampleRate / 1000L * (format.bitsPerSample * format.channels) / 8L);
    }

    @Override
    public int getSeekPosition() {
        return this.seekMs;
    }
}
