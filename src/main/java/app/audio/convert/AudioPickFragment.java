package app.audio.convert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.AudioSelectActivity;
import com.my.mylib.player.bean.Mp3Info;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.ui.audio.Mp3ListAdapter;
import app.util.FileUtils;
import app.util.MediaUtil;

/**
 * 选音频页各标签的共同部分：一列音频（Mp3ListAdapter，点行勾选），“确定”把勾选的交给
 * AudioSelectActivity.dispatchToAction（挑选模式下带回，否则打开工具）。参数 extra_text、ActionType。
 */
public abstract class AudioPickFragment extends Fragment {
    public static final String[] AUDIO_EXTS = {"mp3", "wav", "m4a", "aac", "flac", "ogg", "amr", "wma", "pcm", "opus"};

    public String title;
    public int actionType = -1;
    public ListView listView;
    public TextView emptyView;
    public Mp3ListAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("extra_text");
            actionType = args.getInt("ActionType", -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_pick, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.tools1_pick_list);
        emptyView = view.findViewById(R.id.tools1_pick_empty);
        adapter = new Mp3ListAdapter(getContext());
        // 合并（1）可多选，其余单选
        adapter.selectionMode = actionType == 1 ? 2 : 1;
        listView.setAdapter(adapter);
        view.findViewById(R.id.tools1_pick_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        reload();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && adapter != null) {
            reload();
        }
    }

    // 重新读取本标签的音频
    public void reload() {
        List<Mp3Info> list;
        try {
            list = loadAudios();
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
        if (list == null) list = new ArrayList<>();
        adapter.tracks = list;
        adapter.selectedTracks.clear();
        adapter.notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public abstract List<Mp3Info> loadAudios();

    public void confirm() {
        ArrayList<Mp3Info> selected = new ArrayList<>(adapter.getSelectedTracks());
        if (selected.isEmpty()) {
            Toast.makeText(getContext(), "请先选择音频", Toast.LENGTH_SHORT).show();
            return;
        }
        if (actionType == 1 && !AudioSelectActivity.pickMode && selected.size() < 2) {
            Toast.makeText(getContext(), "请至少选择两个音频", Toast.LENGTH_SHORT).show();
            return;
        }
        AudioSelectActivity.dispatchToAction(getActivity(), selected);
    }

    public static boolean isAudio(File f) {
        if (f == null || !f.isFile()) return false;
        String ext = FileUtils.getFileExtension(f.getName()).toLowerCase(Locale.ROOT);
        for (String e : AUDIO_EXTS) {
            if (e.equals(ext)) return true;
        }
        return false;
    }

    // 一个音频文件的信息（时长由播放器读出）
    public static Mp3Info fromFile(File f) {
        Mp3Info info = new Mp3Info();
        info.path = f.getAbsolutePath();
        info.filePath = info.path;
        info.url = info.path;
        info.fileName = f.getName();
        info.name = f.getName();
        info.displayName = f.getName();
        info.title = FileUtils.getFileNameWithoutExtension(f.getName());
        info.size = f.length();
        info.lastModified = f.lastModified();
        info.format = FileUtils.getFileExtension(f.getName());
        info.subtitle = f.getParent();
        info.detail = f.getParent();
        info.artist = "未知";
        info.author = info.artist;
        try {
            info.duration = MediaUtil.getDuration(info.path);
        } catch (RuntimeException e) {
            info.duration = 0;
        }
        info.type = 1;
        return info;
    }

    // 目录下（含子目录，深度有限）的音频，新的在前
    public static List<Mp3Info> scanDir(File dir, int depth) {
        List<Mp3Info> out = new ArrayList<>();
        collect(dir, depth, out);
        Collections.sort(out, new Comparator<Mp3Info>() {
            @Override
            public int compare(Mp3Info a, Mp3Info b) {
                return Long.compare(b.lastModified, a.lastModified);
            }
        });
        for (int i = 0; i < out.size(); i++) out.get(i).index = i;
        return out;
    }

    static void collect(File dir, int depth, List<Mp3Info> out) {
        if (dir == null || !dir.isDirectory()) return;
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                if (depth > 0 && !f.getName().startsWith(".")) collect(f, depth - 1, out);
            } else if (isAudio(f)) {
                out.add(fromFile(f));
            }
        }
    }
}
