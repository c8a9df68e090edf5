/*
 * Maps a tapped row of the more-tools list to an action on the current audio. Rows 0 to 5 open a
 * processing screen with selectedAudios, and row 6 looks up the saved work record and shows the
 * rename dialog. Row 7 deletes that record and broadcasts switch_tab. Every row except 6 ends with
 * the activity finishing.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.my.biz.db.entities.WorkDataDao;
import com.my.mp3tools.ui.main.AudioCutActivity;
import com.my.mp3tools.ui.main.AudioFifoActivity;
import com.my.mp3tools.ui.main.AudioFormatActivity;
import com.my.mp3tools.ui.main.AudioSpeedActivity;
import com.my.mp3tools.ui.main.AudioVoiceChangeActivity;
import com.my.mp3tools.ui.main.AudioVolumeActivity;
import com.my.mp3tools.ui.main.MoreToolsActivity;

import app.common.AppHelper;
import app.data.entity.WorkData;
import app.db.DbManager;

import java.util.ArrayList;

public class MoreToolsItemListener implements AdapterView.OnItemClickListener {
    public final MoreToolsActivity activity;

    public MoreToolsItemListener(MoreToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any position above 7 matches no case and simply falls through to finishing the screen.
        switch (position) {
            case 0:
                AudioFormatActivity.start(activity, activity.selectedAudios);
                break;
            case 1:
                AudioCutActivity.launch(activity, activity.selectedAudios);
                break;
            case 2:
                AudioFifoActivity.start(activity, activity.selectedAudios);
                break;
            case 3:
                AudioVoiceChangeActivity.launch(activity, activity.selectedAudios);
                break;
            case 4:
                AudioVolumeActivity.start(activity, activity.selectedAudios);
                break;
            case 5:
                AudioSpeedActivity.startWithAudios(activity, activity.selectedAudios);
                break;
            case 6: {
                DbManager dbManager = DbManager.getInstance();
                // The audio's id is the value both the query below and the delete in row 7 match
                // WorkData on.
                Long workId = activity.audioInfo.id;
                WorkDataDao dao = dbManager.workDataDao;
                // query the work by id, newest update first
                org.greenrobot.greendao.query.QueryBuilder<WorkData> queryBuilder = dao.queryBuilder();
                queryBuilder.where(WorkDataDao.Properties.Id.eq(workId));
                // greenDAO 的 orderDesc：按 T.'UPDATE_TIME' DESC 排序
                queryBuilder.orderDesc(WorkDataDao.Properties.UpdateTime);
                ArrayList list = new ArrayList<>(queryBuilder.list());
                // The first matching row, or null when there is none, goes to the dialog. The
                // method returns instead of breaking so the screen stays open behind the dialog,
                // and MoreToolsCallback closes it on the negative button.
                AppHelper.showRenameDialog(activity, list.size() > 0 ? (WorkData) list.get(0) : null, true, null, new MoreToolsCallback(activity));
                return;
            }
            case 7:
                // The record is removed from the database first, then switch_tab is broadcast so
                // other screens can react, and then the activity finishes.
                DbManager.getInstance().workDataDao.deleteByKey(activity.audioInfo.id);
                Intent intent = new Intent();
                intent.setAction("com.my.mp3tools.switch_tab");
                activity.sendBroadcast(intent);
                activity.finish();
                break;
        }
        activity.finish();
    }

}
