/*
 * Click handler for a save dialog that turns the typed name into a file name, copies the work's
 * file into the works directory under a unique name and records the result. It strips punctuation
 * from the name, picks the first free name by adding a counter, copies the source and deletes it,
 * then updates the work's name and path. A duration of 500 or less counts as a broken file and is
 * reported through onPositive. Otherwise the description is stored, the work is saved to the
 * database and onNegative reports success. The dialog is dismissed in both cases.
 */
package app.dialog;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.my.biz.MyApplication;
import com.my.mylib.view.ClearEditText;

import app.data.StoragePaths;
import app.data.entity.WorkData;
import app.db.DbManager;
import app.util.FileUtils;
import app.util.MediaUtil;
import app.util.StringUtils;

// 保存按钮点击监听器
public class SaveClickListener implements View.OnClickListener {
    public final ClearEditText nameInput;
    public final WorkData file;
    public final boolean move;
    public final DialogCallback listener;
    public final AlertDialog dialog;
    public final ClearEditText descriptionInput;

    public SaveClickListener(
            ClearEditText nameInput,
            WorkData file,
            boolean move,
            DialogCallback listener,
            AlertDialog dialog,
            ClearEditText descriptionInput
    ) {
        this.nameInput = nameInput;
        this.file = file;
        this.move = move;
        this.listener = listener;
        this.dialog = dialog;
        this.descriptionInput = descriptionInput;
    }

    @Override
    public void onClick(View v) {
        // 获取输入框文本，并去除非常规字符
        String rawName = nameInput.getText().toString();
        String sanitizedName = rawName;
        int defaultValue = StringUtils.defaultValue;
        try {
            // Removes full-width and ASCII punctuation, dots included, and turns slashes into
            // spaces, so the name holds no slash or dot. Example: my/song.v2! becomes my songv2.
            sanitizedName = rawName
                    .replaceAll("\n", "")
                    .replaceAll("｀", "")
                    .replaceAll("～", "")
                    .replaceAll("！", "")
                    .replaceAll("@", "")
                    .replaceAll("＃", "")
                    .replaceAll("¥", "")
                    .replaceAll("％", "")
                    .replaceAll("……", "")
                    .replaceAll("&", "")
                    .replaceAll("＊", "")
                    .replaceAll("（", "")
                    .replaceAll("）", "")
                    .replaceAll("—", "")
                    .replaceAll("[：]", "")
                    .replaceAll("？", "")
                    .replace('/', ' ')
                    .replaceAll("｜", "")
                    .replaceAll("\\.", "")
                    .replaceAll("[《]", "")
                    .replaceAll("[》]", "")
                    .replaceAll("[；]", "")
                    .replaceAll("[。]", "")
                    .replaceAll("~", "")
                    .replaceAll("!", "")
                    .replaceAll("@", "")
                    .replaceAll("#", "")
                    .replaceAll("[$]", "")
                    .replaceAll("%", "")
                    .replaceAll("&", "")
                    .replaceAll("\\^", "")
                    .replaceAll("[:]", "")
                    .replaceAll("[?]", "")
                    .replaceAll("[*]", "")
                    .replaceAll("[(]", "")
                    .replaceAll("[)]", "")
                    .replaceAll("[-]", "")
                    .replaceAll("[|]", "")
                    .replaceAll("[<]", "")
                    .replaceAll("[>]", "")
                    .replaceAll("[;]", "");
        } catch (Exception e) {
        }

        // 构造最终名称，如果已存在则加下划线和序号
        String finalName = sanitizedName;
        int counter = 1;
        // The suffix is always built from the sanitized name, so collisions give song_1, then
        // song_2, not song_1_2.
        while (FileUtils.isFile2(StoragePaths.getWorksDirPath() + finalName + file.getFormat())) {
            finalName = String.format("%s_%s", sanitizedName, counter);
            counter++;
        }

        // 复制/移动源文件到新路径，并删除原文件
        if (move) {
            String src = file.getFullPath();
            String dst = StoragePaths.getWorksDirPath() + finalName + file.getFormat();
            FileUtils.copyFile(src, dst);
            FileUtils.deleteFile(file.getFullPath());
        } else {
            String src = FileUtils.getPathWithoutExtension(file.getFullPath());
            String dst = StoragePaths.getWorksDirPath() + finalName + file.getFormat();
            FileUtils.copyFile(src, dst);
            FileUtils.deleteFile(FileUtils.getPathWithoutExtension(file.getFullPath()));
        }

        // 更新作品名称和路径
        file.setName(finalName);
        file.setPath(StoragePaths.getWorksDirPath());

        // 获取作品时长，若无效则弹出提示并回调 onPositive()
        int duration = MediaUtil.getDuration(file.getFullPath());
        // Here the failure case calls onPositive, and the success case below calls onNegative.
        if (duration <= 500) {
            Toast.makeText(MyApplication.getInstance(), "文件已损坏，保存失败", Toast.LENGTH_SHORT).show();
            listener.onPositive();
            dialog.dismiss();
            return;
        }
        file.setDuration(duration);

        // 将描述信息写入作品
        file.setDescription(descriptionInput.getText().toString());

        // 保存作品并回调 onNegative()
        DbManager.getInstance().saveWork(file);
        listener.onNegative();
        dialog.dismiss();
    }
}
