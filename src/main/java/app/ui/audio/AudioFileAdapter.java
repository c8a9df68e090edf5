/*
 * Feeds a ListView with WorkData rows from the public files list, showing name, description,
 * formatted duration and a selected or normal status icon chosen by selectedIndex. Each row has
 * two click targets: the progress layout opens MoreToolsActivity with an Mp3Info parcel, and the
 * export layout opens ExportActivity with the WorkData itself. Both handlers act only when
 * listener is set. They then treat it as a MyWorksFragment, whose workList supplies the data and
 * whose activity launches the screen.
 */
package app.ui.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.ExportActivity;
import com.my.mp3tools.ui.main.MoreToolsActivity;
import com.my.mylib.player.bean.Mp3Info;

import app.data.entity.WorkData;
import app.ui.mine.MyWorksFragment;
import app.util.FileUtils;
import app.util.MediaUtil;

import java.util.ArrayList;
import java.util.List;

public class AudioFileAdapter extends BaseAdapter {
    public Context context;
    /**
     * Callers fill or replace this list and then call notifyDataSetChanged; getCount and getView
     * read it directly, so it must not be null.
     */
    public List<WorkData> files = new ArrayList<>();

    /**
     * -1 matches no row, so every icon shows the normal status until a position is stored here and
     * the list is redrawn.
     */
    public int selectedIndex = -1;

    public AudioFileAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        TrackRowHolder rowHolder = null;
        // A null view means a new row: inflate it and cache its child views in a holder on the
        // tag; otherwise reuse the holder from the recycled view.
        if (view == null) {
            rowHolder = new TrackRowHolder();
            view = View.inflate(context, R.layout.track_row, null);

            rowHolder.icon = (ImageView) view.findViewById(R.id.icon);
            rowHolder.title = (TextView) view.findViewById(R.id.title);
            rowHolder.description = (TextView) view.findViewById(R.id.description);
            rowHolder.duration = (TextView) view.findViewById(R.id.duration);

            rowHolder.playLayout = view.findViewById(R.id.progress_layout);
            rowHolder.exportLayout = view.findViewById(R.id.audio_export);

            view.setTag(rowHolder);

        } else {
            rowHolder = (TrackRowHolder) view.getTag();
        }

        rowHolder.title.setText(files.get(position).getFileName());
        rowHolder.description.setText(files.get(position).getDescription());
        rowHolder.duration.setText(MediaUtil.formatDuration(files.get(position).getDuration()));
        if (selectedIndex == position) {
            rowHolder.icon.setImageResource(R.drawable.item_status_selected);
        } else {
            rowHolder.icon.setImageResource(R.drawable.item_status);
        }

        // Listeners are reattached on every bind, so the captured position always matches the row
        // currently shown in a recycled view.
        rowHolder.playLayout.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {

                // 打开更多工具页
                if (listener != null) {
                    MyWorksFragment fragment = (MyWorksFragment) listener;
                    Mp3Info info = new Mp3Info();
                    // Row data comes from the fragment's workList at this position, not from
                    // files, so both lists must hold the same items in the same order.
                    info.fileName = fragment.workList.get(position).getFileName();
                    info.title = fragment.workList.get(position).getName();
                    info.path = fragment.workList.get(position).getFullPath();
                    info.duration = fragment.workList.get(position).getDuration();
                    info.id = fragment.workList.get(position).getId();
                    info.format = FileUtils.getExtensionWithDot(fragment.workList.get(position).getFullPath());
                    FragmentActivity activity = fragment.getActivity();
                    try {
                        Intent intent = new Intent(activity, MoreToolsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("audio", info);
                        // The Mp3Info travels inside a Bundle under "audio", and that bundle under
                        // "work_data", so the receiver has to unwrap both levels.
                        intent.putExtra("work_data", bundle);
                        // Both launches use request code 1000, so onActivityResult cannot tell
                        // them apart by code alone.
                        activity.startActivityForResult(intent, 1000);
                    } catch (Exception e) {
                        // Any exception while building or starting the intent is only printed, and
                        // the click then does nothing.
                        e.printStackTrace();
                    }
                }
            }
        });

        rowHolder.exportLayout.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {

                // 打开导出页
                if (listener != null) {
                    MyWorksFragment fragment = (MyWorksFragment) listener;
                    FragmentActivity activity = fragment.getActivity();
                    WorkData work = fragment.workList.get(position);
                    try {
                        Intent intent = new Intent(activity, ExportActivity.class);
                        intent.putExtra("data", work);
                        activity.startActivityForResult(intent, 1000);
                        // Called right after starting the activity so it applies to that
                        // transition; the 0 means no exit animation.
                        activity.overridePendingTransition(2130771999, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The title view's tag records the row position last bound to it.
        rowHolder.title.setTag(position);

        return view;
    }

    /**
     * Set by the owner; the click handlers cast it to MyWorksFragment, so any other implementation
     * fails with ClassCastException on click.
     */
    public TrackListener listener;

    /**
     * Caches a row's child views so rebinding a recycled row skips findViewById.
     */
    public class TrackRowHolder {
        public ImageView icon;
        public TextView title;
        public TextView description;
        public TextView duration;

        public LinearLayout playLayout;
        public LinearLayout exportLayout;
    }


    public interface TrackListener {

    }
}
