// Stand-in for the mangled recorder library (package l.a.a.h): WAV file writer (44-byte header + PCM data).
package l.a.a.h;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import l.a.a.d_2;

/**
 * 把 PCM 采样写成 WAV：b 输出路径，e 录音配置。
 * 打开时建好父目录并写入占位头，关闭时回填 RIFF/data 长度。
 */
public class a {
    public String b;
    public d_2.d_3 e;

    public RandomAccessFile file;
    public long dataLength;

    public synchronized boolean isOpen() {
        return this.file != null;
    }

    public synchronized boolean open() {
        close();
        try {
            File out = new File(this.b);
            File parent = out.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            this.file = new RandomAccessFile(out, "rw");
            this.file.setLength(0);
            this.dataLength = 0;
            this.file.write(header(0));
            return true;
        } catch (IOException ex) {
            Log.e("IdealRecorder", "open " + this.b + " failed: " + ex.getMessage());
            this.file = null;
            return false;
        }
    }

    public synchronized void write(short[] data, int length) {
        if (this.file == null) {
            return;
        }
        byte[] bytes = new byte[length * 2];
        for (int k = 0; k < length; k++) {
            bytes[2 * k] = (byte) (data[k] & 0xff);
            bytes[2 * k + 1] = (byte) ((data[k] >> 8) & 0xff);
        }
        try {
            this.file.write(bytes);
            this.dataLength += bytes.length;
        } catch (IOException ex) {
            Log.e("IdealRecorder", "write failed: " + ex.getMessage());
        }
    }

    public synchronized void close() {
        if (this.file == null) {
            return;
        }
        try {
            this.file.seek(0);
            this.file.write(header(this.dataLength));
        } catch (IOException ex) {
            Log.e("IdealRecorder", "header failed: " + ex.getMessage());
        }
        try {
            this.file.close();
        } catch (IOException ignored) {
        }
        this.file = null;
    }

    public byte[] header(long dataLen) {
        int sampleRate = this.e != null ? this.e.sampleRate : 16000;
        int channels = this.e != null ? this.e.getChannels() : 1;
        int bits = this.e != null ? this.e.getBitsPerSample() : 16;
        long byteRate = (long) sampleRate * channels * bits / 8;
        int blockAlign = channels * bits / 8;
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        putInt(h, 4, dataLen + 36);
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putInt(h, 16, 16);
        putShort(h, 20, 1);
        putShort(h, 22, channels);
        putInt(h, 24, sampleRate);
        putInt(h, 28, byteRate);
        putShort(h, 32, blockAlign);
        putShort(h, 34, bits);
        putAscii(h, 36, "data");
        putInt(h, 40, dataLen);
        return h;
    }

    public static void putAscii(byte[] h, int at, String s) {
        for (int k = 0; k < 4; k++) {
            h[at + k] = (byte) s.charAt(k);
        }
    }

    public static void putInt(byte[] h, int at, long v) {
        h[at] = (byte) (v & 0xff);
        h[at + 1] = (byte) ((v >> 8) & 0xff);
        h[at + 2] = (byte) ((v >> 16) & 0xff);
        h[at + 3] = (byte) ((v >> 24) & 0xff);
    }

    public static void putShort(byte[] h, int at, int v) {
        h[at] = (byte) (v & 0xff);
        h[at + 1] = (byte) ((v >> 8) & 0xff);
    }
}
