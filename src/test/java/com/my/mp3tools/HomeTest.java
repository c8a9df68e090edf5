/*
 * Drives the home activity under Robolectric and checks which tab fragment is visible, which tab
 * label is colored as selected, what the tool grid and the menu buttons start, and how the works
 * list reacts to rows saved through DbManager. Each test opens the home screen with
 * AppScreen.home(), acts on it with a click or a broadcast, and calls
 * AppScreen.idle(Duration.ZERO) so posted main-looper work runs before the test asserts. The
 * static helpers are shared: shown locates the active tab's fragment and work builds a WorkData
 * row to save.
 */
package com.my.mp3tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.my.mp3tools.ui.home.HomeActivity;
import com.my.mp3tools.ui.home.HomeFragment;
import com.my.mp3tools.ui.main.AudioSelectActivity;
import com.my.mp3tools.ui.main.ExportActivity;
import com.my.mp3tools.ui.main.MoreToolsActivity;
import com.my.mp3tools.ui.main.RecordActivity3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.data.entity.WorkData;
import app.db.DbManager;
import app.ui.mine.MineFragment;
import app.ui.mine.MyWorksFragment;

/** The home screen: its three tabs, the tool grid, the works list. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Returns the first fragment that is not hidden, has a view set to VISIBLE, and whose tag
     * equals the provider's tag for the tab controller's selected index. All four checks are
     * needed to pick out the active tab among fragments that stay attached but hidden. It returns
     * null when none matches, so the callers' instanceof assertions then fail.
     */
    static Fragment shown(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden() && fragment.getView() != null && fragment.getView().getVisibility() == View.VISIBLE
                    && fragment.getTag().equals(home.tabController.provider.getTag(home.tabController.selectedIndex))) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Builds an unsaved row whose format, path, 3000 ms duration and action 1 are fixed, so two
     * rows built here differ only by their name.
     */
    static WorkData work(String name) {
        WorkData work = new WorkData();
        work.setName(name);
        work.setFormat(".mp3");
        work.setPath("/sdcard/Mp3Tools/works/");
        work.setDuration(3000);
        work.setAction(1);
        return work;
    }

    @Test
    public void tabsSwitchTheShownFragmentAndTheSelectedTab() {
        HomeActivity home = (HomeActivity) AppScreen.home().activity;
        // The home tab is the one shown right after launch.
        assertTrue(shown(home) instanceof HomeFragment);

        home.findViewById(R.id.user).performClick();
        // Runs the queued fragment transaction; without it shown() would still find the previous
        // tab.
        AppScreen.idle(Duration.ZERO);
        assertTrue(shown(home) instanceof MineFragment);
        // The tapped tab's label takes mTextSelect, and the label of the tab left behind goes back
        // to mTextUnselect.
        assertEquals(home.mTextSelect, home.mUserTv.getCurrentTextColor());
        assertEquals(home.mTextUnselect, home.mHomeTv.getCurrentTextColor());

        home.findViewById(R.id.work).performClick();
        AppScreen.idle(Duration.ZERO);
        assertTrue(shown(home) instanceof MyWorksFragment);
        assertEquals(home.mTextSelect, home.mWorkTv.getCurrentTextColor());
        assertEquals(home.mTextUnselect, home.mUserTv.getCurrentTextColor());
    }

    @Test
    public void toolGridOpensThePickerForTheToolOrTheRecorder() {
        // The permission is granted before the home screen launches, so it is in place when the
        // grid is tapped.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        HomeActivity home = (HomeActivity) AppScreen.home().activity;
        GridView grid = shown(home).getView().findViewById(R.id.gridview);
        ShadowActivity shadow = shadowOf(home);

        // Grid position 2 starts AudioSelectActivity with ActionType 6, read back from
        // Robolectric's queue of started activities.
        grid.performItemClick(null, 2, 2);
        Intent voice = shadow.getNextStartedActivity();
        assertEquals(AudioSelectActivity.class.getName(), voice.getComponent().getClassName());
        assertEquals(6, voice.getIntExtra("ActionType", 0));

        grid.performItemClick(null, 4, 4);
        // Position 4 starts RecordActivity3 for a result with request code 1000, which is recorded
        // on the separate for-result queue.
        ShadowActivity.IntentForResult record = shadow.getNextStartedActivityForResult();
        assertEquals(RecordActivity3.class.getName(), record.intent.getComponent().getClassName());
        assertEquals(1000, record.requestCode);

        home.findViewById(R.id.menu_cut).performClick();
        AppScreen.idle(Duration.ZERO);
        // The menu_cut button starts the picker with ActionType 3.
        assertEquals(3, shadow.getNextStartedActivity().getIntExtra("ActionType", 0));
    }

    @Test
    public void worksListShowsSavedWorksAndTheEmptyViewWhenNone() {
        HomeActivity home = (HomeActivity) AppScreen.home().activity;
        home.findViewById(R.id.work).performClick();
        AppScreen.idle(Duration.ZERO);
        View works = shown(home).getView();
        ListView list = works.findViewById(R.id.listWorks);
        // With no saved works, the itemNoNet view shows and the list is GONE.
        assertEquals(View.VISIBLE, works.findViewById(R.id.itemNoNet).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        DbManager.getInstance().saveWork(work("first"));
        DbManager.getInstance().saveWork(work("second"));
        // Saving rows and then idling is enough to make the list show without tapping the tab
        // again.
        AppScreen.idle(Duration.ZERO);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 holds the row saved last, and its title is the name followed by the format.
        assertEquals("second.mp3", ((TextView) row.findViewById(R.id.title)).getText().toString());

        ShadowActivity shadow = shadowOf(home);
        row.findViewById(R.id.progress_layout).performClick();
        Intent more = shadow.getNextStartedActivity();
        assertEquals(MoreToolsActivity.class.getName(), more.getComponent().getClassName());
        // The tools button passes the work as a bundle extra under "work_data" that holds an
        // "audio" key, while export passes the WorkData itself as the serializable extra "data".
        assertTrue(more.getBundleExtra("work_data").containsKey("audio"));
        row.findViewById(R.id.audio_export).performClick();
        Intent export = shadow.getNextStartedActivity();
        assertEquals(ExportActivity.class.getName(), export.getComponent().getClassName());
        assertEquals("second", ((WorkData) export.getSerializableExtra("data")).getName());
    }

    @Test
    public void switchTabBroadcastShowsTheWorksTab() {
        HomeActivity home = (HomeActivity) AppScreen.home().activity;
        // The switch_tab broadcast selects the works tab and colors its label as selected.
        home.sendBroadcast(new Intent("com.my.mp3tools.switch_tab"));
        AppScreen.idle(Duration.ZERO);
        assertTrue(shown(home) instanceof MyWorksFragment);
        assertEquals(home.mTextSelect, home.mWorkTv.getCurrentTextColor());
    }
}
