package app.audio.convert;

import android.os.Bundle;
import android.os.Environment;

import com.my.mylib.player.bean.Mp3Info;

import java.util.ArrayList;
import java.util.List;

// 下载库：下载目录（及音乐目录）里的音频
public class LocalMusicFragment extends AudioPickFragment {
    public static final String TAG = "LocalMusicFragment";

    public static LocalMusicFragment newInstance(String title, int actionType) {
        LocalMusicFragment fragment = new LocalMusicFragment();
        Bundle args = new Bundle();
        args.putString("extra_text", title);
        args.putInt("ActionType", actionType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public List<Mp3Info> loadAudios() {
        List<Mp3Info> list = new ArrayList<>();
        list.addAll(scanDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), 2));
        list.addAll(scanDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), 2));
        return list;
    }
}
