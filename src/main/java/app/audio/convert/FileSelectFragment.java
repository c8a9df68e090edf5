package app.audio.convert;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.my.biz.view.FileSelectView;
import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.AudioSelectActivity;
import com.my.mylib.player.bean.Mp3Info;

import java.io.File;
import java.util.ArrayList;

import app.fileselect.BitmapCache;

// 所有文件：按目录浏览存储卡，点一个音频文件即选中，“确定”交出
public class FileSelectFragment extends Fragment {
    public static final String TAG = "FileSelectFragment";
    public String title;
    public int actionType = -1;
    public FileSelectView fileSelectView;
    public File chosen;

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
        return inflater.inflate(R.layout.fragment_file_select, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fileSelectView = view.findViewById(R.id.tools1_file_select);
        fileSelectView.iconLoader = new BitmapCache(getContext());
        fileSelectView.filter = new FileSelectView.FileFilter() {
            @Override
            public boolean accept(File file) {
                return AudioPickFragment.isAudio(file);
            }
        };
        fileSelectView.listener = new FileSelectView.OnFileSelectListener() {
            @Override
            public void onFileSelected(File file) {
                chosen = file;
            }
        };
        fileSelectView.setRootDir(Environment.getExternalStorageDirectory());
        view.findViewById(R.id.tools1_pick_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chosen == null || !chosen.isFile()) {
                    Toast.makeText(getContext(), "请先选择音频", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<Mp3Info> list = new ArrayList<>();
                list.add(AudioPickFragment.fromFile(chosen));
                AudioSelectActivity.dispatchToAction(getActivity(), list);
            }
        });
    }
}
