/*
 * Hosts a six-page audio picker and sends the chosen list of Mp3Info items either back to the
 * caller or on to an editing screen. onCreate reads the "ActionType" extra into the static
 * actionType. It wires five tab labels and a search button, and hands page creation to a
 * FragmentSwitcher fed by TabPagerAdapter, whose pages each receive that action code in their
 * arguments. The static dispatchToAction reads the shared static pickMode and actionType to decide
 * where a selection goes, so both must be set before it runs.
 */
package com.my.mp3tools.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.my.mp3tools.R;
import com.my.mylib.player.bean.Mp3Info;

import com.hwangjr.rxbus.RxBus;
import app.model.TextValue;
import d.m.a.fragment.FragmentProvider;
import d.m.a.fragment.FragmentSwitcher;
import app.audio.convert.AudioListFragment;
import app.audio.convert.AudioSearchFragment;
import app.audio.convert.FileSelectFragment;
import app.audio.convert.LocalAudioFragment;
import app.audio.convert.LocalMusicFragment;
import app.audio.convert.RecordFileFragment;
import app.util.StrBuilder;

import java.util.ArrayList;

/**
 * Page indices 0 to 4 belong to the five tab labels. Index 5 is the search page, which has no
 * label and is shown by the search button, at start before the first tab, or from saved state.
 */
public class AudioSelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each title is passed to its page under "extra_text" and is also the suffix of that page's
     * fragment tag; the array's length of six sets the page count.
     */
    public static final String[] tabTitles = new String[]{"媒体库", "下载库", "录音", "作品", "所有文件", "搜索"};
    /**
     * Holds the "ActionType" extra from the latest onCreate, default -1. It is static so
     * dispatchToAction can read it without an instance, and all instances share one copy.
     */
    public static int actionType = -1;
    public TextView tabMedia, tabDownload, tabRecord, tabWorks, tabAllFiles;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public FragmentSwitcher pageController;
    public EditText mEdit;
    /**
     * The last submitted search text, kept in a public static field so it can still be read after
     * the RxBus post.
     */
    public static String keyword;
    /**
     * Once true, dispatchToAction returns any selection to the caller instead of opening an
     * editor; startForAction is the only code here that sets it.
     */
    public static boolean pickMode;

    /**
     * Packs the list under "audios" inside a Bundle stored as the "audio_bundle" extra, sets
     * result code 1000 and closes the given activity; AudioSpeedActivity.onActivityResult reads
     * this same key pair when it sees code 1000.
     */
    public static void finishWithAudios(Activity activity, ArrayList<Mp3Info> audios) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("audios", audios);
        intent.putExtra("audio_bundle", bundle);
        activity.setResult(1000, intent);
        activity.finish();
    }

    /**
     * A null activity is ignored, and in pick mode the list goes straight back as a result.
     * Otherwise actionType picks the target. Codes 3, 13, 14 and 1 build the same
     * "audio_bundle"/"audios" intent inline and start it for request 1000, while 15, 2, 7, 8, 9, 5
     * and 6 use each target's own static starter. Any other code, including the default -1, falls
     * through to finishWithAudios.
     */
    public static void dispatchToAction(Activity activity, ArrayList<Mp3Info> audios) {
        if (activity == null) {
            return;
        }
        if (pickMode) {
            finishWithAudios(activity, audios);
            return;
        }
        switch (actionType) {
            case 3: {
                Intent intent = new Intent(activity, AudioCutActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("audios", audios);
                intent.putExtra("audio_bundle", bundle);
                activity.startActivityForResult(intent, 1000);
                break;
            }
            case 13: {
                Intent intent = new Intent(activity, AudioAddCoverActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("audios", audios);
                intent.putExtra("audio_bundle", bundle);
                activity.startActivityForResult(intent, 1000);
                break;
            }
            case 14: {
                Intent intent = new Intent(activity, Audio2Mp4Activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("audios", audios);
                intent.putExtra("audio_bundle", bundle);
                activity.startActivityForResult(intent, 1000);
                break;
            }
            case 1: {
                Intent intent = new Intent(activity, AudioMergeActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("audios", audios);
                intent.putExtra("audio_bundle", bundle);
                activity.startActivityForResult(intent, 1000);
                break;
            }
            case 15:
                // Only the first item is forwarded, so this branch needs a non-empty list or
                // get(0) throws IndexOutOfBoundsException.
                AudioMixActivity.launch(activity, audios.get(0));
                break;
            case 2:
                AudioFormatActivity.start(activity, audios);
                break;
            case 7:
                AudioVolumeActivity.start(activity, audios);
                break;
            case 8:
                // Uses the same bundle layout and request code 1000 as the inline cases above, as
                // AudioSpeedActivity.startWithAudios shows.
                AudioSpeedActivity.startWithAudios(activity, audios);
                break;
            case 9:
                AudioTrackActivity.start(activity, audios);
                break;
            case 5:
                AudioFifoActivity.start(activity, audios);
                break;
            case 6:
                AudioVoiceChangeActivity.launch(activity, audios);
                break;
            default:
                finishWithAudios(activity, audios);
                break;
        }
    }


    /**
     * Starts this activity for request 1000 with the given action code. Because pickMode is set
     * first, a later selection comes back to the caller through finishWithAudios with result code
     * 1000.
     */
    public static void startForAction(Activity activity, int type) {
        pickMode = true;
        Intent intent = new Intent(activity, AudioSelectActivity.class);
        intent.putExtra("ActionType", type);
        activity.startActivityForResult(intent, 1000);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.search_view:
                // The text is stored before posting, so keyword holds the same value as the
                // TextValue carried by the "search" event.
                keyword = mEdit.getText().toString();
                RxBus.get().post("search", new TextValue(keyword));
                // Shows index 5, the search page. No label is recolored, so the previously
                // highlighted tab stays marked.
                pageController.showFragment(5);
                break;
            // Each tab case shows its page index, passes R.color.colorPrimary for the clicked
            // label and R.color.text_middle for the other four. A new tab must be added to all
            // five blocks to keep exactly one label marked.
            case R.id.mp_all_file_tab:
                pageController.showFragment(4);
                StrBuilder.setTextColorRes(this, R.color.text_middle, tabMedia);
                StrBuilder.setTextColorRes(this, R.color.text_middle, tabDownload);
                StrBuilder.setTextColorRes(this, R.color.text_middle, tabRecord);
                StrBuilder.setTextColorRes(this, R.color.text_middle, tabWorks);
                StrBuilder.setTextColorRes(this, R.color.colorPrimary, tabAllFiles);
                break;
            case R.id.mp_author_tab:
                pageController.showFragment(3);
                StrBuilder.setTextColorRes(this, R.color.text_middle, tabMedia);
                StrBuilder.setTextColorRes(this, R.color.text_middle, tabDownload);
                StrBuilder.setTextColorRes(this, R.color.text_middle, tabRecord);
                StrBuilder.setTextColorRes(this, R.color.colorPrimary, tabWorks);
                StrBuilder.setTextColorRes(this, R.color.text_middle, tabAllFiles);
                break;
            case R.id.mp_record_tab:
                pageController.showFragment(2);
                StrBuilder.setTextColorRes(this, R.color.text_middle, tabMedia);
                StrBuilder.setTextColorRes(this, R.color.text_middle, tabDownload);
                StrBuilder.setTextColorRes(this, R.color.colorPrimary, tabRecord);
                StrBuilder.setTextColorRes(this, R.color.text_middle, tabWorks);
                StrBuilder.setTextColorRes(this, R.color.text_middle, tabAllFiles);
                break;
            case R.id.mp_download_tab:
                pageController.showFragment(1);
                StrBuilder.setTextColorRes(this, R.color.text_middle, tabMedia);
                StrBuilder.setTextColorRes(this, R.color.colorPrimary, tabDownload);
                StrBuilder.setTextColorRes(this, R.color.text_middle, tabRecord);
                StrBuilder.setTextColorRes(this, R.color.text_middle, tabWorks);
                StrBuilder.setTextColorRes(this, R.color.text_middle, tabAllFiles);
                break;
            case R.id.mp_media_tab:
                pageController.showFragment(0);
                StrBuilder.setTextColorRes(this, R.color.colorPrimary, tabMedia);
                StrBuilder.setTextColorRes(this, R.color.text_middle, tabDownload);
                StrBuilder.setTextColorRes(this, R.color.text_middle, tabRecord);
                StrBuilder.setTextColorRes(this, R.color.text_middle, tabWorks);
                StrBuilder.setTextColorRes(this, R.color.text_middle, tabAllFiles);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_audio);
        initStatusBar(findViewById(R.id.top_bar), true);
        // Registered here and unregistered in onDestroy, so RxBus delivery to this instance spans
        // the whole activity lifetime.
        RxBus.get().register(this);
        TextView title = findViewById(androidx.media.R.id.title);
        if (title != null) {
            title.setText("音频选择");
        }
        // Read before any page is built, since each page's arguments and
        // TabPagerAdapter.createFragment copy actionType when they are created.
        actionType = getIntent().getIntExtra("ActionType", -1);
        tabMedia = findViewById(R.id.mp_media_tab);
        tabMedia.setOnClickListener(this);
        tabDownload = findViewById(R.id.mp_download_tab);
        tabDownload.setOnClickListener(this);
        tabRecord = findViewById(R.id.mp_record_tab);
        tabRecord.setOnClickListener(this);
        tabWorks = findViewById(R.id.mp_author_tab);
        tabWorks.setOnClickListener(this);
        tabAllFiles = findViewById(R.id.mp_all_file_tab);
        tabAllFiles.setOnClickListener(this);
        mEdit = findViewById(R.id.mp_search_edit);
        findViewById(R.id.back_view).setOnClickListener(this);
        findViewById(R.id.search_view).setOnClickListener(this);

        // Each page gets its tab title under "extra_text" and the action code under "ActionType",
        // the same arguments createFragment produces for that index.
        Fragment localAudioFragment = new LocalAudioFragment();
        Bundle localAudioArgs = new Bundle();
        localAudioArgs.putString("extra_text", tabTitles[0]);
        localAudioArgs.putInt("ActionType", actionType);
        localAudioFragment.setArguments(localAudioArgs);
        fragments.add(0, localAudioFragment);
        fragments.add(1, LocalMusicFragment.newInstance(tabTitles[1], actionType));
        Fragment recordFileFragment = new RecordFileFragment();
        Bundle recordFileArgs = new Bundle();
        recordFileArgs.putString("extra_text", tabTitles[2]);
        recordFileArgs.putInt("ActionType", actionType);
        recordFileFragment.setArguments(recordFileArgs);
        fragments.add(2, recordFileFragment);
        Fragment audioListFragment = new AudioListFragment();
        Bundle audioListArgs = new Bundle();
        audioListArgs.putString("extra_text", tabTitles[3]);
        audioListArgs.putInt("ActionType", actionType);
        audioListFragment.setArguments(audioListArgs);
        fragments.add(3, audioListFragment);
        Fragment fileSelectFragment = new FileSelectFragment();
        Bundle fileSelectArgs = new Bundle();
        fileSelectArgs.putString("extra_text", tabTitles[4]);
        fileSelectArgs.putInt("ActionType", actionType);
        fileSelectFragment.setArguments(fileSelectArgs);
        fragments.add(4, fileSelectFragment);
        Fragment audioSearchFragment = new AudioSearchFragment();
        Bundle audioSearchArgs = new Bundle();
        audioSearchArgs.putString("extra_text", tabTitles[5]);
        audioSearchArgs.putInt("ActionType", actionType);
        audioSearchFragment.setArguments(audioSearchArgs);
        fragments.add(5, audioSearchFragment);
        pageController = new FragmentSwitcher(getSupportFragmentManager(), new TabPagerAdapter(), R.id.mp_container);
        // Both fields start at 5 before anything is shown; selectedIndex is set here only when it
        // still reads -1.
        pageController.lastShown = 5;
        if (pageController.selectedIndex == -1) {
            pageController.selectedIndex = 5;
        }
        // On a fresh start initialIndex stays 0, so after showFragment(5) onClick(tabMedia) shows
        // page 0 and highlights the media tab. A restart with saved position 3 sets selectedIndex
        // and initialIndex to 3, and onClick(tabWorks) shows page 3. A saved 5 is not a tab index,
        // so the search page is shown directly.
        int initialIndex = 0;
        if (savedInstanceState != null) {
            pageController.selectedIndex = savedInstanceState.getInt("extra_current_position", 5);
            initialIndex = pageController.selectedIndex;
        }
        pageController.showFragment(5);
        TextView[] tabs = {tabMedia, tabDownload, tabRecord, tabWorks, tabAllFiles};
        if (initialIndex < tabs.length) {
            onClick(tabs[initialIndex]);
        } else {
            pageController.showFragment(initialIndex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Maps indices 0 to 5 to the same page types and arguments onCreate builds. getCount returns 6
     * from tabTitles, so tabTitles[position] stays in range for each index it reports.
     */
    public class TabPagerAdapter implements FragmentProvider {
        @Override
        public String getTag(int position) {
            if (position == 0) {
                return LocalAudioFragment.TAG + tabTitles[position];
            } else if (1 == position) {
                return LocalMusicFragment.TAG + tabTitles[position];
            } else if (2 == position) {
                return RecordFileFragment.TAG + tabTitles[position];
            } else if (3 == position) {
                return AudioListFragment.TAG + tabTitles[position];
            } else if (4 == position) {
                return FileSelectFragment.TAG + tabTitles[position];
            }
            return AudioSearchFragment.TAG + tabTitles[position];
        }

        @Override
        public Fragment createFragment(int position) {

            if (position == 0) {
                Fragment fragment = new LocalAudioFragment();
                Bundle args = new Bundle();
                args.putString("extra_text", tabTitles[0]);
                args.putInt("ActionType", actionType);
                fragment.setArguments(args);
                return fragment;
            } else if (1 == position) {
                return LocalMusicFragment.newInstance(tabTitles[1], actionType);
            } else if (2 == position) {
                Fragment fragment = new RecordFileFragment();
                Bundle args = new Bundle();
                args.putString("extra_text", tabTitles[2]);
                args.putInt("ActionType", actionType);
                fragment.setArguments(args);
                return fragment;
            } else if (3 == position) {
                Fragment fragment = new AudioListFragment();
                Bundle args = new Bundle();
                args.putString("extra_text", tabTitles[3]);
                args.putInt("ActionType", actionType);
                fragment.setArguments(args);
                return fragment;
            } else if (4 == position) {
                Fragment fragment = new FileSelectFragment();
                Bundle args = new Bundle();
                args.putString("extra_text", tabTitles[4]);
                args.putInt("ActionType", actionType);
                fragment.setArguments(args);
                return fragment;
            }
            Fragment fragment = new AudioSearchFragment();
            Bundle args = new Bundle();
            args.putString("extra_text", tabTitles[5]);
            args.putInt("ActionType", actionType);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("extra_current_position", pageController.selectedIndex);
    }
}
