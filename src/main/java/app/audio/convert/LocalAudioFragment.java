package app.audio.convert;

import com.my.mylib.player.bean.Mp3Info;

import java.util.ArrayList;
import java.util.List;

import app.util.MediaUtil;

// 媒体库：系统媒体库里的 mp3/wav
public class LocalAudioFragment extends AudioPickFragment {
    public static final String TAG = "LocalAudioFragment";

    @Override
    public List<Mp3Info> loadAudios() {
        List<Mp3Info> list = null;
        try {
            list = MediaUtil.getLocalMp3List(requireContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null) return new ArrayList<>();
        for (Mp3Info info : list) {
            if (info.url == null) info.url = info.path;
            if (info.filePath == null) info.filePath = info.path;
            if (info.name == null) info.name = info.fileName;
            if (info.subtitle == null) info.subtitle = info.artist;
            if (info.author == null) info.author = info.artist;
            info.type = 1;
        }
        return list;
    }
}
