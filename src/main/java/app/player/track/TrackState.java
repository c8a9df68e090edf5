/*
 * Per-track settings and progress for an Mp3Info, including volume, speed, start position, looping
 * and optional lyric lists with an index into them.
 */
package app.player.track;

import android.text.TextUtils;

import com.my.mylib.player.bean.Mp3Info;

import app.util.FileUtils;

import java.util.List;

public class TrackState {
    public Mp3Info info;
    public String path;
    public boolean selected = false;
    public float volume = 1;
    public float speed = 1;
    public long startPosition = 0;
    public long duration = 0;
    public long lastPosition = 0;//上次播放位置
    public long lastUpdate = 0;//上次更新时间
    public boolean paused = false;
    public boolean looping = false;

    public List<LyricLine> lyrics = null;
    public List<LyricLine> translatedLyrics = null;
    public int lyricIndex = 0;

    public long timestamp = 0;//更新时间
    public boolean invalid = false;//是否已失效


    public TrackState(Mp3Info info) {
        this.info = info;
    }

    /**
     * For example, a duration of 180000 with a startPosition of 30000 gives 150000; the result is
     * cast to int.
     */
    public int getPlayableLength() {
        return (int) (this.getDuration() - this.startPosition);
    }

    public long getDuration() {
        // A duration of 0 or less falls back to the info's duration and caches it, so info must be
        // non-null until a duration is set.
        if (this.duration <= 0)
            this.duration = this.info.duration;

        return this.duration;
    }

    public void replacePath(String path) {
        // The previous path is passed to FileUtils.deleteIfExists before it is overwritten; a null
        // or empty old path is skipped.
        if (!TextUtils.isEmpty(this.path))
            FileUtils.deleteIfExists(this.path);

        this.path = path;
    }
}
