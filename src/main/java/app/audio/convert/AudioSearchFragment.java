package app.audio.convert;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.mp3tools.ui.main.AudioSelectActivity;
import com.my.mylib.player.bean.Mp3Info;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.data.StoragePaths;
import app.model.TextValue;

// 搜索：按名称在媒体库、下载、录音、作品里找；关键字由选择页的“search”事件带来
public class AudioSearchFragment extends AudioPickFragment {
    public static final String TAG = "AudioSearchFragment";
    public String keyword;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = AudioSelectActivity.keyword;
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            RxBus.get().unregister(this);
        } catch (Exception ignored) {
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("search")})
    public void onSearch(TextValue value) {
        keyword = value == null ? null : value.text;
        if (adapter != null) reload();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) keyword = AudioSelectActivity.keyword;
        super.onHiddenChanged(hidden);
    }

    @Override
    public List<Mp3Info> loadAudios() {
        List<Mp3Info> result = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) return result;
        String key = keyword.toLowerCase(Locale.ROOT);
        List<Mp3Info> all = new ArrayList<>();
        try {
            all.addAll(MediaSource.media(getContext()));
        } catch (Exception ignored) {
        }
        all.addAll(scanDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), 2));
        all.addAll(scanDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), 2));
        all.addAll(scanDir(new File(StoragePaths.getRecordDirPath()), 1));
        all.addAll(scanDir(new File(StoragePaths.getWorksDirPath()), 0));
        Set<String> seen = new HashSet<>();
        for (Mp3Info info : all) {
            String name = info.fileName != null ? info.fileName : info.title;
            if (name == null || info.path == null || !seen.add(info.path)) continue;
            if (name.toLowerCase(Locale.ROOT).contains(key)
                    || (info.title != null && info.title.toLowerCase(Locale.ROOT).contains(key))) {
                info.index = result.size();
                result.add(info);
            }
        }
        return result;
    }

    static class MediaSource {
        static List<Mp3Info> media(android.content.Context context) {
            List<Mp3Info> list = app.util.MediaUtil.getLocalMp3List(context);
            return list == null ? new ArrayList<Mp3Info>() : list;
        }
    }
}
