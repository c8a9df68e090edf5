/*
 * Hosts the app's three bottom tabs (home, works, mine), switching fragments through a
 * FragmentSwitcher fed by the inner TabAdapter and repainting the tab icons and text colors on
 * each switch. onCreate binds views and registers with RxBus and two broadcast receivers. It also
 * opens the database in the config directory, restores the selected tab, creates the storage
 * directories, and runs once-per-install and once-per-day bookkeeping in shared preferences. One
 * broadcast jumps to the works tab; the other starts service initialization after storage
 * permission is granted. onDestroy undoes the registrations and releases the player, and the
 * selected tab index survives recreation through the saved instance state.
 */
package com.my.mp3tools.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.biz.MyApplication;
import com.my.mp3tools.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import com.hwangjr.rxbus.RxBus;
import app.data.AppInit;
import app.data.DeviceInfo;
import app.data.PrefsStore;
import app.data.StoragePaths;
import app.db.DbManager;
import d.m.a.fragment.BaseFragment;
import d.m.a.fragment.FragmentProvider;
import d.m.a.fragment.FragmentSwitcher;
import app.coins.ChargeConfig;
import app.coins.HuaweiChannelChecker;
import app.coins.SimpleMessage;
import app.common.AppHelper;
import app.player.control.PlayerController;
import app.util.AppUtils;
import app.ui.mine.MineFragment;
import app.ui.mine.MyWorksFragment;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Registered in onCreate for the switch_tab action and unregistered and cleared in onDestroy.
     */
    public BroadcastReceiver switchTabReceiver;

    // ---------------------------------
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Index order is the tab position used everywhere: by TabAdapter for count, tags and
     * fragments, by onClick's showFragment calls, and by the id array in onCreate.
     */
    public static final String[] tabTitles = {"首页", "作品", "我的"};

    /**
     * Created in onCreate; its selectedIndex is the value saved in onSaveInstanceState and
     * restored on recreation.
     */
    public FragmentSwitcher tabController;

    @BindView(R.id.tab_home_img)
    public ImageView mHomeImg;
    @BindView(R.id.tab_home_tv)
    public TextView mHomeTv;
    @BindView(R.id.tab_work_img)
    public ImageView mWorkImg;
    @BindView(R.id.tab_work_tv)
    public TextView mWorkTv;
    @BindView(R.id.tab_user_img)
    public ImageView mUserImg;
    @BindView(R.id.tab_user_tv)
    public TextView mUserTv;
    /**
     * Tab text colors, applied to the selected tab and to the other two in onClick and in the
     * switch-tab receiver.
     */
    @BindColor(R.color.tab_text_select)
    public int mTextSelect;
    @BindColor(R.color.tab_text_unselect)
    public int mTextUnselect;


    /**
     * Creates the base, config, log, temp, works, image and record directories when missing. A
     * failure is logged only for the base directory; for the others the mkdirs result is ignored.
     */
    public static void createAppDirs() {
        // 创建应用所需的各个目录
        File dir = new File(StoragePaths.baseDir);
        if (!dir.exists() && ! dir.mkdirs()) {
            Log.d(StoragePaths.tag, "initRootPath fail！");
        }
        dir = new File(StoragePaths.getConfDirPath());
        if (!dir.exists()) dir.mkdirs();

        dir = new File(StoragePaths.baseDir + StoragePaths.separator + StoragePaths.logDir + StoragePaths.separator);
        if (!dir.exists()) dir.mkdirs();

        dir = new File(StoragePaths.getTmpDirPath());
        if (!dir.exists()) dir.mkdirs();

        dir = new File(StoragePaths.getWorksDirPath());
        if (!dir.exists()) dir.mkdirs();

        dir = new File(StoragePaths.getImageDirPath());
        if (!dir.exists()) dir.mkdirs();

        dir = new File(StoragePaths.getRecordDirPath());
        if (!dir.exists()) dir.mkdirs();
    }

    /** 按back退出：2秒内按两次退出 */
    @Override
    public void onBackPressed() {
        // AppUtils.timestamp is a shared static holding the previous back press time. It is
        // overwritten on every press, so each press becomes the reference for the next one.
        long now = System.currentTimeMillis();
        long diff = now - AppUtils.timestamp;
        AppUtils.timestamp = now;
        // Presses 1500 ms apart quit. Presses 2500 ms apart only show the toast, and that second
        // press then starts a new 2000 ms window.
        boolean canQuit = 0 < diff && diff < 2000;
        if (canQuit) super.onBackPressed();
        else Toast.makeText(HomeActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Each case shows one fragment and sets that tab to the "on" icon and select color, and
        // the other two tabs to "off" and unselect. Ids other than the three tabs are ignored.
        switch (v.getId()) {
            case R.id.home:
                tabController.showFragment(0);
                mHomeImg.setImageResource(R.mipmap.tab_home_on);
                mHomeTv.setTextColor(mTextSelect);
                mWorkImg.setImageResource(R.mipmap.tab_work_off);
                mWorkTv.setTextColor(mTextUnselect);
                mUserImg.setImageResource(R.mipmap.tab_user_off);
                mUserTv.setTextColor(mTextUnselect);
                break;
            case R.id.work:
                tabController.showFragment(1);
                mHomeImg.setImageResource(R.mipmap.tab_home_off);
                mHomeTv.setTextColor(mTextUnselect);
                mWorkImg.setImageResource(R.mipmap.tab_work_on);
                mWorkTv.setTextColor(mTextSelect);
                mUserImg.setImageResource(R.mipmap.tab_user_off);
                mUserTv.setTextColor(mTextUnselect);
                break;
            case R.id.user://我的
                tabController.showFragment(2);
                mHomeImg.setImageResource(R.mipmap.tab_home_off);
                mHomeTv.setTextColor(mTextUnselect);
                mWorkImg.setImageResource(R.mipmap.tab_work_off);
                mWorkTv.setTextColor(mTextUnselect);
                mUserImg.setImageResource(R.mipmap.tab_user_on);
                mUserTv.setTextColor(mTextSelect);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 由应用绘制系统栏背景
        Window window = getWindow();
        // Required so that the light status bar flag set next has an effect on the drawn system
        // bar background.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 状态栏使用深色图标
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.activity_home);
        // Binds the fields marked @BindView and @BindColor, so it must run after setContentView
        // and before any tab view or color is used.
        ButterKnife.bind(this);

        // -------------------------------------------------------------
        RxBus.get().register(this);
        // 在创建任何目录之前，记录配置目录是否已存在
        String confDir = StoragePaths.getConfDirPath();
        // Captured before createAppDirs runs below, so it records whether the config directory
        // existed at launch. That value decides the first-activation branch further down.
        boolean confDirExists = confDir != null && new File(confDir).exists();
        // The user id is turned into a string by concatenation with an empty string.
        DbManager.init(
                StoragePaths.getConfDirPath(),
                "" + AppInit.getInstance().userId
        );

        fragments.add(0, new HomeFragment().newInstance(tabTitles[0]));
        fragments.add(1, new MyWorksFragment().newInstance(tabTitles[1]));
        fragments.add(2, new MineFragment().newInstance(tabTitles[2]));

        tabController = new FragmentSwitcher(getSupportFragmentManager(), new TabAdapter(), R.id.scene_fragment_container);
        // 默认位置为首页
        tabController.lastShown = 0;
        // A value of -1 means no tab is chosen yet, so the home tab at index 0 becomes the
        // default.
        if (tabController.selectedIndex == -1) {
            tabController.selectedIndex = 0;
        }
        // A saved position overrides the default; 0 is used when the key is absent.
        if (savedInstanceState != null) {
            // 被系统销毁后重建时，恢复之前选中的位置
            tabController.selectedIndex = savedInstanceState.getInt("extra_current_position", 0);
        }

        // ------------------------------------------------------
        // 注册广播接收获取读写SD卡权限后的回调
        permissionReceiver = new PermissionOkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.my.mp3tools.permissionok");
        // The receiver runs MyApplication.initServices when the permission broadcast arrives; it
        // is unregistered in onDestroy.
        registerReceiver(permissionReceiver, filter);


        mHomeTv.setText(tabTitles[0]);
        mUserTv.setText(tabTitles[2]);
        // 先显示作品页，再显示选中的页面
        int selectedTab = tabController.selectedIndex;
        tabController.showFragment(1);
        // selectedTab picks the tab view id, which then goes through the same onClick path as a
        // user tap. For example, a restored 2 selects R.id.user. The index must be 0 to 2 or the
        // array lookup throws.
        onClick(findViewById(new int[]{R.id.home, R.id.work, R.id.user}[selectedTab]));


        findViewById(R.id.home).setOnClickListener(this);
        findViewById(R.id.work).setOnClickListener(this);
        findViewById(R.id.user).setOnClickListener(this);

        // ------------------------------------------------------
        // 注册广播接收，展示“我的作品”Tab
        switchTabReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Repeats the works-tab case of onClick, then looks up the works fragment by the
                // tag TabAdapter gives position 1 and asks it to reload its data.
                if (intent.getAction().equals("com.my.mp3tools.switch_tab")) {

                    tabController.showFragment(1);
                    mHomeImg.setImageResource(R.mipmap.tab_home_off);
                    mHomeTv.setTextColor(mTextUnselect);
                    mWorkImg.setImageResource(R.mipmap.tab_work_on);
                    mWorkTv.setTextColor(mTextSelect);
                    mUserImg.setImageResource(R.mipmap.tab_user_off);
                    mUserTv.setTextColor(mTextUnselect);

                    BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tabController.provider.getTag(1));
                    baseFragment.loadData();
                }
            }
        };
        // 创建应用数据目录
        createAppDirs();
        // The switch_tab receiver is registered only after the directories exist.
        IntentFilter filterTab = new IntentFilter();
        filterTab.addAction("com.my.mp3tools.switch_tab");
        registerReceiver(switchTabReceiver, filterTab);


        // ------------------------------------------------------
        // 提前加载VIP记录
        AppInit.getInstance().getVipRecord();

        // 提前加载充值配置
        ChargeConfig.getInstance();


        getSupportFragmentManager();
        // 配置目录不存在且尚未激活时，记录激活状态（华为渠道另作处理）
        if (!confDirExists && !(Boolean) AppHelper.getSpValue(this, "active", Boolean.FALSE)) {
            AppHelper.putSpValue(this, "active", Boolean.TRUE);
            HuaweiChannelChecker checker = HuaweiChannelChecker.getInstance();
            String deviceSpec = DeviceInfo.getInstance().channel;
            if ("huawei".equals(deviceSpec)) {
                checker.downloadFromAppGallery(
                        this, "1", null, ""
                );
            }
        }

        // 按天重置优惠券相关的标记
        String isToday = PrefsStore.getInstance().isToday();
        // 获取当前时间（秒）
        String timeSeconds = "" + System.currentTimeMillis() / 1000L;
        String pattern = "yyyy-MM-dd";
        String mDate;
        if (TextUtils.isEmpty(timeSeconds)) {
            mDate = "";
        } else {
            if (TextUtils.isEmpty(pattern)) {
                pattern = "yyyy-MM-dd HH:mm:ss";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            mDate = sdf.format(new Date(Long.valueOf(timeSeconds) * 1000L));
        }
        // On the first launch of a new day, the coupon display flag is cleared to false, the
        // stored vip_coupon is emptied, and the new day is saved so this runs once per day.
        if (!mDate.equals(isToday)) {
            AppHelper.putSpValue(this, "ShowCoupou", Boolean.FALSE);
            AppHelper.putSpValue(this, "vip_coupon", "");
            PrefsStore.getInstance().putIsToday(mDate);
        }
        // 判断今天是否已经打开过
        String isRetain = PrefsStore.getInstance().isRetainToday();
        // A stored value of "0" marks first use: only today's date is stored. Otherwise, on a new
        // day, the huawei channel reports type "3" with today's date.
        if (!mDate.equals(isRetain)) {
            if (!isRetain.equals("0")) {// 不是第一次使用且今天没有打开过；第一次使用时只记录日期
                HuaweiChannelChecker checker = HuaweiChannelChecker.getInstance();
                String deviceSpec = DeviceInfo.getInstance().channel;
                if ("huawei".equals(deviceSpec)) {
                    checker.downloadFromAppGallery(
                            this, "3", null, mDate
                    );
                }
            } else {
                PrefsStore.getInstance().putRetainToday(mDate);
            }
        }
    }

    /**
     * Supplies the FragmentSwitcher with the tab count, a tag per position (class TAG plus tab
     * title) and new fragment instances. Any position other than 0 or 1 maps to MineFragment.
     */
    public class TabAdapter implements FragmentProvider {

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public String getTag(int position) {
            if (position == 0) return HomeFragment.TAG + tabTitles[position];
            else if (1 == position) return MyWorksFragment.TAG + tabTitles[position];
            else return MineFragment.TAG + tabTitles[position];
        }

        @Override
        public Fragment createFragment(int position) {
            if (position == 0) return new HomeFragment().newInstance(tabTitles[position]);
            else if (1 == position) return new MyWorksFragment().newInstance(tabTitles[position]);
            else return new MineFragment().newInstance(tabTitles[position]);
        }
    }

    /**
     * Subscribed on the main thread for the "refresh" tag while registered with RxBus between
     * onCreate and onDestroy; the body does nothing.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(SimpleMessage message) {
    }


    // ----------------------------------------------------------------
    public PermissionOkReceiver permissionReceiver;

    /**
     * Listens for the permissionok action registered in onCreate. The same initServices call also
     * runs from onResume when UMConfigure reports it is not initialized.
     */
    public class PermissionOkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 获取SD卡读写权限后，开始执行Application加载数据
            MyApplication.initServices();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // Starts services on resume whenever analytics initialization has not happened yet.
        if (!UMConfigure.getInitStatus()) {
            MyApplication.initServices();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered only if still set and then nulled, so unregisterReceiver
        // is never called twice for the same one.
        if (this.switchTabReceiver != null) {
            unregisterReceiver(this.switchTabReceiver);
            this.switchTabReceiver = null;
        }
        if (permissionReceiver != null) {
            unregisterReceiver(permissionReceiver);
            permissionReceiver = null;
        }
        if (PlayerController.getInstance().isPrepared()) PlayerController.getInstance().release();
        RxBus.get().unregister(this);
    }

    /**
     * activity销毁重建时：
     * 暂时存储当前用户选中的 currentPosition
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads back on recreation.
        outState.putInt("extra_current_position", tabController.selectedIndex);
    }
}
