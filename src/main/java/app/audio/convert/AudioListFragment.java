package app.audio.convert;

import com.my.mylib.player.bean.Mp3Info;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.data.entity.WorkData;
import app.db.DbManager;
import app.util.FileUtils;

// 作品：数据库里保存的作品（文件仍在的）
public class AudioListFragment extends AudioPickFragment {
    public static final String TAG = "AudioListFragment";

    @Override
    public List<Mp3Info> loadAudios() {
        List<Mp3Info> list = new ArrayList<>();
        DbManager db = DbManager.getInstance();
        if (db == null) return list;
        for (WorkData work : db.loadWorks()) {
            String path = work.getFullPath();
            if (path == null || !new File(path).isFile()) continue;
            Mp3Info info = fromFile(new File(path));
            info.id = work.getId() == null ? 0 : work.getId();
            info.title = work.getName();
            if (work.getDuration() > 0) info.duration = work.getDuration();
            info.subtitle = work.getDescription();
            info.description = work.getDescription();
            info.format = FileUtils.getFileExtension(path);
            info.index = list.size();
            list.add(info);
        }
        return list;
    }
}
