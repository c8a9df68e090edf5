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
                Long workId = activity.audioInfo.id;
                WorkDataDao dao = dbManager.workDataDao;
                // query the work by id, newest update first
                j.b.a.j.f_2 queryBuilder = new j.b.a.j.f_2<>(dao);
                queryBuilder.b(WorkDataDao.Properties.Id.a(workId));
                j.b.a.f_2[] orderProperties = {WorkDataDao.Properties.UpdateTime};
                for (int i = 0; i < 1; i++) {
                    j.b.a.f_2 property = orderProperties[i];
                    StringBuilder orderBuilder = queryBuilder.b;
                    if (orderBuilder == null) {
                        queryBuilder.b = new StringBuilder();
                    } else if (orderBuilder.length() > 0) {
                        queryBuilder.b.append(",");
                    }
                    StringBuilder order = queryBuilder.b;
                    queryBuilder.a.b(property);
                    order.append("T").append('.').append('\'').append(property.e).append('\'');
                    if (String.class.equals(property.b)) {
                        String collation = queryBuilder.f;
                        if (collation != null) {
                            queryBuilder.b.append(collation);
                        }
                    }
                    queryBuilder.b.append(" DESC");
                }
                ArrayList list = (ArrayList) queryBuilder.a();
                AppHelper.showRenameDialog(activity, list.size() > 0 ? (WorkData) list.get(0) : null, true, null, new MoreToolsCallback(activity));
                return;
            }
            case 7:
                DbManager.getInstance().workDataDao.g(activity.audioInfo.id);
                Intent intent = new Intent();
                intent.setAction("com.my.mp3tools.switch_tab");
                activity.sendBroadcast(intent);
                activity.finish();
                break;
        }
        activity.finish();
    }

}
