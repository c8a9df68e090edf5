/*
 * Lists saved works from the database and plays or opens them when tapped. initViews loads the
 * list, shows an empty-state view when there are none, and subscribes to the shared
 * PlayerController, whose callbacks move the adapter's highlighted row. A tap either opens the
 * work as video in an external app or toggles in-app audio playback through the player. A receiver
 * registered in onCreate calls loadData whenever mp3tools_add_work_data is broadcast and is
 * removed in onDestroy. The player listener is removed in onDestroyView.
 */
package app.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.my.mp3tools.R;

import app.data.entity.WorkData;
import app.db.DbManager;
import app.ui.audio.AudioFileAdapter;
import app.util.FileUtils;
import app.player.control.PlayerController;
import app.player.control.PlaybackListener;
import d.m.a.fragment.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyWorksFragment extends BaseFragment implements AudioFileAdapter.TrackListener, PlaybackListener {
    public static final String TAG = MyWorksFragment.class.getSimpleName();
    public ListView listView;
    public AudioFileAdapter adapter;
    /**
     * -1 means no row has been tapped yet. It keeps the last tapped row after playback ends, so
     * onPlayStart can highlight that row again.
     */
    public int selectedPosition = -1;
    public PlayerController player;
    public List<WorkData> workList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_works, container, false);
        return rootView;
    }
    @Override
    public void initViews() {
        ((TextView) rootView.findViewById(R.id.title)).setText("我的作品");
        rootView.findViewById(R.id.ivBack).setVisibility(View.GONE);
        listView = rootView.findViewById(R.id.listWorks);
        player = PlayerController.getInstance();
        // Pairs with the removal in onDestroyView; each view creation adds this fragment once.
        player.listeners.add(this);
        adapter = new AudioFileAdapter(getContext());
        workList = DbManager.getInstance().loadWorks();
        // An empty list hides the ListView and shows the itemNoNet view instead.
        if (workList.size() == 0) {
            listView.setVisibility(View.GONE);
            rootView.findViewById(R.id.itemNoNet).setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.itemNoNet).setVisibility(View.GONE);
        }
        // The adapter holds the same list instance as workList, so a reload must reassign
        // adapter.files, as loadData does.
        adapter.files = workList;
        adapter.listener = this;
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Computes the file's MD5 on every tap just for the log, which reads the whole file.
            Log.d(TAG, workList.get(position).getFileName() + "fileMD5::" + FileUtils.getMd5(new File(workList.get(position).getFullPath())));
            // Works whose action is 14, 16 or 17 are handed to an external viewer as video, and
            // all other works play in the shared player.
            if (workList.get(position).getAction() == 14 || workList.get(position).getAction() == 16 || workList.get(position).getAction() == 17) {
                // If audio is loaded, a tap on a video item only stops it and clears the
                // highlight, returning before any row is selected.
                if (player.isPrepared()) {
                    adapter.selectedIndex = -1;
                    adapter.notifyDataSetChanged();
                    player.release();
                    return;
                } else {
                    Intent playIntent = new Intent(Intent.ACTION_VIEW);
                    // The authority string must match the app's FileProvider declaration; the
                    // intent flags let the receiving app read and write the content URI.
                    Uri imageUri = FileProvider.getUriForFile(requireActivity(), "com.my.mp3tools.fileprovider", new File(workList.get(position).getFullPath()));
                    requireActivity().getApplicationContext().grantUriPermission("packageName", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    playIntent.setDataAndType(imageUri, "video/*");
                    playIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivity(playIntent);
                }
            } else {
                // Tapping the selected row again stops playback when the player is prepared, or
                // reloads the same file when it is not.
                if (selectedPosition == position) {
                    if (player.isPrepared()) {

                        adapter.selectedIndex = -1;
                        adapter.notifyDataSetChanged();
                        player.release();
                        return;
                    } else {
                        player.setDataSource(workList.get(position).getFullPath());
                    }
                } else {
                    // Tapping a different row releases any current playback first, then loads the
                    // new file.
                    if (player.isPrepared()) {
                        adapter.selectedIndex = -1;
                        adapter.notifyDataSetChanged();
                        player.release();
                    }
                    player.setDataSource(workList.get(position).getFullPath());
                }
                selectedPosition = position;
                adapter.selectedIndex = position;
                adapter.notifyDataSetChanged();
            }
            // Reached after opening a video or loading audio, so in both cases the tapped row
            // becomes selected and highlighted.
            selectedPosition = position;
            adapter.selectedIndex = selectedPosition;
            adapter.notifyDataSetChanged();
        });
    }
    @Override
    public void onOpen() {

    }

    @Override
    public void onProgress(int progress, int max) {

    }

    @Override
    public void onEnd() {
        // Clears the highlight but keeps selectedPosition, so a later play start can highlight
        // that row again.
        adapter.selectedIndex = -1;
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onPlayStart() {
        adapter.selectedIndex = selectedPosition;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadData() {
        // The receiver is registered in onCreate, before initViews builds the adapter, so an early
        // broadcast returns here without reloading.
        if (adapter == null) {
            return;
        }
        workList = DbManager.getInstance().loadWorks();
        if (workList.size() == 0) {
            listView.setVisibility(View.GONE);
            rootView.findViewById(R.id.itemNoNet).setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.itemNoNet).setVisibility(View.GONE);
        }
        // The highlight is cleared without stopping the player, and selectedPosition is left as it
        // was.
        adapter.selectedIndex = -1;
        adapter.files = workList;
        adapter.notifyDataSetChanged();

    }
    @Override
    public void initData() {
    }
    @Override
    public void onStop2() {

    }
    @Override
    public void onPause2() {

    }

    public class WorksRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    }
    public WorksRefreshReceiver refreshReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshReceiver = new WorksRefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("mp3tools_add_work_data");
        // Registered on the host activity here and unregistered in onDestroy, so it lives across
        // view recreation.
        getActivity().registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (player != null) {
            player.listeners.remove(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            // Set to null after unregistering so that a second onDestroy call does not unregister
            // it twice.
            getActivity().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. When the layout has a status_bar_mask view, r is set to 2 only if
        // it is still 0 and the view is stored in l.j before e() is called.
        d.i.a.h_2 immersionBar = d.i.a.h_2.n(this);
        View statusBarView = rootView.findViewById(R.id.status_bar_mask);
        if (statusBarView != null) {
            if (immersionBar.r == 0) {
                immersionBar.r = 2;
            }
            immersionBar.l.j = statusBarView;
        }
        immersionBar.e();
    }

}
