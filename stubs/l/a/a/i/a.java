// Stand-in for the mangled recorder library (package l.a.a.i): the android.media.AudioRecord loop.
package l.a.a.i;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

import l.a.a.d_2;

/**
 * 录音线程：a_4 录音配置，c 回调，e 是否在录，f 线程，h 线程体。
 * d() 建 AudioRecord，b() 开始录音，c() 停止并等线程收尾（之后可再次开始）。
 */
public class a {
    public d_2.d_3 a_4;
    public b_2 c;
    public volatile boolean e = false;
    public Thread f;
    public AudioRecord g;
    public int bufferSize;

    public Runnable h = new Runnable() {
        @Override
        public void run() {
            loop();
        }
    };

    /** 初始化 AudioRecord */
    public boolean d() {
        d_2.d_3 config = this.a_4;
        if (config == null) {
            config = new d_2.d_3(1, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            this.a_4 = config;
        }
        int frameBytes = config.getChannels() * config.getBitsPerSample() / 8;
        // 至少 100 毫秒的缓冲
        int size = config.sampleRate * frameBytes / 10;
        int min = AudioRecord.getMinBufferSize(config.sampleRate, config.channelConfig, config.audioFormat);
        if (min > size) {
            size = min;
        }
        this.bufferSize = size;
        try {
            this.g = new AudioRecord(config.audioSource, config.sampleRate, config.channelConfig, config.audioFormat, size);
        } catch (Exception ex) {
            Log.e("Recorder", "AudioRecord init failed: " + ex.getMessage());
            this.g = null;
            if (this.c != null) this.c.c(1);
            return false;
        }
        if (this.g.getState() != AudioRecord.STATE_INITIALIZED) {
            this.g.release();
            this.g = null;
            if (this.c != null) this.c.c(1);
            return false;
        }
        return true;
    }

    /** 开始录音 */
    public void b() {
        try {
            this.g.startRecording();
        } catch (IllegalStateException ex) {
            Log.e("Recorder", "startRecording failed: " + ex.getMessage());
        }
        if (this.c != null) {
            this.c.b();
        }
    }

    /** 停止录音，等录音线程写完文件 */
    public void c() {
        this.e = false;
        Thread thread = this.f;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(3000L);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }
        this.f = null;
    }

    public void loop() {
        AudioRecord record = this.g;
        d_2.d_3 config = this.a_4;
        if (record == null || config == null) {
            this.e = false;
            if (this.c != null) this.c.e();
            return;
        }
        int channels = config.getChannels();
        short[] data = new short[this.bufferSize / 2];
        // 真实时钟（不用 SystemClock，测试环境里它不走）
        long begin = System.nanoTime() / 1000000L;
        long samples = 0;
        while (this.e) {
            int n = record.read(data, 0, data.length);
            if (n < 0) {
                Log.e("Recorder", "read failed: " + n);
                if (this.c != null) this.c.c(2);
                break;
            }
            if (n == 0) {
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException ex) {
                    break;
                }
                continue;
            }
            if (this.c != null) this.c.d(data, n);
            samples += n;
            // 数据来得比时钟快（模拟麦克风）时按实时节奏等待
            long due = samples * 1000L / ((long) config.sampleRate * channels);
            long spent = System.nanoTime() / 1000000L - begin;
            while (this.e && due > spent) {
                try {
                    Thread.sleep(Math.min(20L, due - spent));
                } catch (InterruptedException ex) {
                    break;
                }
                spent = System.nanoTime() / 1000000L - begin;
            }
        }
        try {
            record.stop();
        } catch (IllegalStateException ignored) {
        }
        record.release();
        if (this.g == record) {
            this.g = null;
        }
        this.e = false;
        if (this.c != null) this.c.e();
    }
}
