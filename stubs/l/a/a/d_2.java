// Stand-in for the mangled recorder library (IdealRecorder-style, package l.a.a): the recorder singleton,
// its config d_3 and holder c_2; records from android.media.AudioRecord into a WAV file (see h.a, i.a).
package l.a.a;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.util.Log;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import app.recorder.RecordDataTask;
import app.recorder.Recorder;
import app.recorder.RecorderErrorTask;
import app.recorder.RecorderFileTask;
import app.recorder.RecorderFinishTask;
import app.recorder.RecorderStartTask;
import l.a.a.i.b_2;

/**
 * 录音器：单例 {@link c_2#a}。
 * 字段：a 应用 Context，c 录音配置，d WAV 写入器，e 是否写入文件，f 录音线程，
 * h 最长录音时间(ms)，i 音量回调间隔(ms)，l 是否已开始。
 * 监听器（{@link Recorder#listener}）不为空时，开始/数据/文件/结束/错误在主线程派发。
 */
public class d_2 extends Recorder implements b_2 {
    public static final String TAG = "IdealRecorder";

    public Context a;
    public d_3 c;
    public l.a.a.h.a d = new l.a.a.h.a();
    public boolean e = false;
    public l.a.a.i.a f = new l.a.a.i.a();
    public long h = Long.MAX_VALUE;
    public long i = 200L;
    public AtomicBoolean l = new AtomicBoolean(false);

    public long startTime;

    public d_2() {
        this.f.c = this;
    }

    /** 单例持有者 */
    public static class c_2 {
        public static final d_2 a = new d_2();
    }

    /** 录音配置：音源、采样率、声道配置、编码 */
    public static class d_3 {
        public int audioSource;
        public int sampleRate;
        public int channelConfig;
        public int audioFormat;

        public d_3(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
            this.audioSource = audioSource;
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
        }

        public int getChannels() {
            return channelConfig == android.media.AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        }

        public int getBitsPerSample() {
            return audioFormat == android.media.AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        }
    }

    /** 是否已获得录音权限 */
    @Override
    public boolean a() {
        Context context = this.a;
        if (context == null) {
            Log.e(TAG, "context not set, can not check RECORD_AUDIO permission");
            return false;
        }
        return context.checkPermission(Manifest.permission.RECORD_AUDIO, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    /** 录音线程已开始：打开输出文件 */
    @Override
    public void b() {
        this.buffer.reset();
        this.startTime = System.currentTimeMillis();
        if (this.e && this.d.b != null) {
            if (!this.d.open()) {
                c(4);
            }
        }
        post(new RecorderStartTask(this));
    }

    /** 出错 */
    @Override
    public void c(int code) {
        Log.e(TAG, "record error " + code);
        post(new RecorderErrorTask(this, code));
    }

    /** 采样数据：写入文件（或内存），并派发给界面 */
    @Override
    public void d(short[] data, int length) {
        if (length <= 0) {
            return;
        }
        if (this.d.isOpen()) {
            this.d.write(data, length);
        } else {
            for (int k = 0; k < length; k++) {
                this.buffer.write(data[k] & 0xff);
                this.buffer.write((data[k] >> 8) & 0xff);
            }
        }
        post(new RecordDataTask(this, Arrays.copyOf(data, length)));
        if (System.currentTimeMillis() - this.startTime >= this.h) {
            Log.d(TAG, "max record time reached");
            this.f.e = false;
        }
    }

    /** 录音线程已结束：补全 WAV 头并关闭文件 */
    @Override
    public void e() {
        boolean wroteFile = this.d.isOpen();
        String path = this.d.b;
        this.d.close();
        this.l.set(false);
        if (wroteFile) {
            post(new RecorderFileTask(this, path));
        }
        post(new RecorderFinishTask(this));
    }
}
