package app.audio.convert;

import com.my.mylib.player.bean.Mp3Info;

import java.io.File;
import java.util.List;

import app.data.StoragePaths;

// 录音：应用录音目录里的文件
public class RecordFileFragment extends AudioPickFragment {
    public static final String TAG = "RecordFileFragment";

    @Override
    public List<Mp3Info> loadAudios() {
        return scanDir(new File(StoragePaths.getRecordDirPath()), 1);
    }
}
