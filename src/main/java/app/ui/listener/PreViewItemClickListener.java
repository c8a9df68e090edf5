/*
 * Sends the imported audio from the preview screen to the chosen tool. Rows 0 to 5 open the
 * format, cut, Fifo, voice-change, volume and speed screens with audioInfos, and then the preview
 * screen closes.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.my.mp3tools.ui.main.AudioCutActivity;
import com.my.mp3tools.ui.main.AudioFifoActivity;
import com.my.mp3tools.ui.main.AudioFormatActivity;
import com.my.mp3tools.ui.main.AudioSpeedActivity;
import com.my.mp3tools.ui.main.AudioVoiceChangeActivity;
import com.my.mp3tools.ui.main.AudioVolumeActivity;
import com.my.mp3tools.ui.main.PreViewFilesActivity;

public class PreViewItemClickListener implements AdapterView.OnItemClickListener {
    public final PreViewFilesActivity activity;

    public PreViewItemClickListener(PreViewFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With nothing imported, the screen stays open and shows a toast, so the user can still
        // pick a file.
        if (activity.audioInfos.isEmpty()) {
            Toast.makeText(activity, "请先选择音频文件", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (position) {
            case 0:
                AudioFormatActivity.start(activity, activity.audioInfos);
                break;
            case 1:
                AudioCutActivity.launch(activity, activity.audioInfos);
                break;
            case 2:
                AudioFifoActivity.start(activity, activity.audioInfos);
                break;
            case 3:
                AudioVoiceChangeActivity.launch(activity, activity.audioInfos);
                break;
            case 4:
                AudioVolumeActivity.start(activity, activity.audioInfos);
                break;
            case 5:
                AudioSpeedActivity.startWithAudios(activity, activity.audioInfos);
                break;
        }
        // Reached for every position, including ones with no case, so any tap on a filled list
        // closes the preview.
        activity.finish();
    }

}
