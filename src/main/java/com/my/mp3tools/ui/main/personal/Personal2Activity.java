/*
 * Builds the detail list for one category of collected personal information, chosen by the int
 * "type" extra that PersonalActivity sends (0 to 3). onCreate picks a branch, writes the header
 * text into mNameTv, fills itemTitles with one title per row and infoItems with one CacheItem per
 * row, and hands both to a PersonalAdapter in mode 2 on mPersonalLv. Each CacheItem holds the
 * purpose text in id, the usage scene in title, the count line in result, and a key name in
 * description or subTitle.
 */
package com.my.mp3tools.ui.main.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.media.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.mp3tools.ui.adapter.PersonalAdapter;
import com.my.mp3tools.ui.main.BaseActivity;

import app.util.StrBuilder;
import app.db.CacheItem;
import app.common.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Personal2Activity extends BaseActivity {

    @BindView(com.my.mp3tools.R.id.m_name_tv)
    public TextView mNameTv;
    @BindView(com.my.mp3tools.R.id.m_personal_lv)
    public ListView mPersonalLv;

    /**
     * Row titles. Each branch sets as many titles as it builds CacheItems, in the same order, so
     * position i in both arrays refers to the same entry.
     */
    public String[] itemTitles;
    public PersonalAdapter personalAdapter;
    /**
     * Starts empty for each instance and is filled only in onCreate, so each launch builds its
     * rows once.
     */
    public List<CacheItem> infoItems = new ArrayList<>();
    /**
     * The value of the "type" extra. It is 0 when the extra is absent, which selects the
     * basic-information branch.
     */
    public int infoType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.my.mp3tools.R.layout.activity_personal2);
        initStatusBar(findViewById(com.my.mp3tools.R.id.head_layout), false);
        TextView titleTv = findViewById(R.id.title);
        if (titleTv != null) {
            titleTv.setText("个人信息收集清单");
        }
        ButterKnife.bind(this, getWindow().getDecorView());
        Intent intent = getIntent();
        infoType = intent.getIntExtra("type", 0);
        if (infoType == 0) {
            mNameTv.setText("用户基本信息");
            itemTitles = new String[]{"手机号", "第三方登录账号"};
            // The phone count comes from AppHelper.getSpValue with 0 as the default and is cast to
            // int. If 3 is stored, the result line reads 收集情况：3次.
            int phoneNum = (int) AppHelper.getSpValue(this, "userinfo_phone", 0);
            CacheItem item1 = new CacheItem();
            item1.id = "使用目的：注册创建或绑定账号,完善网络身份标识";
            item1.title = "使用场景：创建账号,客服服务";
            item1.result = StrBuilder.concat("收集情况：", phoneNum, "次");
            // description holds the same key name that the count was read under, and the
            // third-party row below follows the same pattern.
            item1.description = "userinfo_phone";
            infoItems.add(item1);

            int thirdNum = (int) AppHelper.getSpValue(this, "userinfo_third", 0);
            CacheItem item2 = new CacheItem();
            item2.id = "使用目的：利用第三方账号信息注册创建账号,完善网络身份标识";
            item2.title = "使用场景：第三方账号注册/登录";
            item2.result = StrBuilder.concat("收集情况：", thirdNum, "次");
            item2.description = "userinfo_third";
            infoItems.add(item2);
        } else if (infoType == 1) {
            mNameTv.setText("使用记录");
            itemTitles = new String[]{"订单信息"};
            CacheItem item1 = new CacheItem();
            item1.id = "使用目的：每次提交支付时生成订单供用户查看；若订单有疑问可根据订单信息联系客服咨询确认。";
            item1.title = "使用场景：历史订单保存和展示，售后服务";
            // The order row has a fixed count of 0 and does no lookup, unlike every other branch.
            item1.result = "收集情况：0次";
            item1.description = "consume";
            infoItems.add(item1);
        } else if (infoType == 2) {
            mNameTv.setText("设备内容读取");
            itemTitles = new String[]{"设备剪切板内容读取"};
            CacheItem item1 = new CacheItem();
            item1.id = "使用目的：创作文案时对文案进行复制粘贴";
            item1.title = "使用场景：对创作文案进行复制";
            // Types 2 and 3 build the count line through StrBuilder.appendAndBuild from three
            // parts: the key name, a builder started with the 收集情况： prefix, and the 次 suffix. The
            // same key name goes into subTitle, and description is set to history.
            item1.result = StrBuilder.appendAndBuild("clipboard", StrBuilder.newBuilder("收集情况："), "次");
            item1.description = "history";
            item1.subTitle = "clipboard";
            infoItems.add(item1);
        } else if (infoType == 3) {
            mNameTv.setText("设备属性信息");
            itemTitles = new String[]{"硬件型号(Model)", "操作系统版本", "SN", "OAID", "AndroidID", "App安装信息", "分辨率", "登录IP信息", "运营商", "系统日志"};
            CacheItem item1 = new CacheItem();
            item1.id = "使用目的：适配不同机型，提高软件兼容性，保障功能稳定。";
            item1.title = "使用场景：APP稳定运行";
            item1.result = StrBuilder.appendAndBuild("model", StrBuilder.newBuilder("收集情况："), "次");
            item1.description = "history";
            item1.subTitle = "model";

            // Each later item comes from StrBuilder.addAndCreate, which is given infoItems and the
            // item just filled in. The keys run in the same order as the ten titles, from model to
            // system_log.
            CacheItem item2 = StrBuilder.addAndCreate(infoItems, item1);
            item2.id = "使用目的：适配不同机型，提高软件兼容性，保障功能稳定。";
            item2.title = "使用场景：APP稳定运行";
            item2.result = StrBuilder.appendAndBuild("system_version", StrBuilder.newBuilder("收集情况："), "次");
            item2.description = "history";
            item2.subTitle = "system_version";

            CacheItem item3 = StrBuilder.addAndCreate(infoItems, item2);
            item3.id = "使用目的：进行安全校验，保障服务安全稳定。";
            item3.title = "使用场景：APP安全运行";
            item3.result = StrBuilder.appendAndBuild("SN", StrBuilder.newBuilder("收集情况："), "次");
            item3.description = "history";
            item3.subTitle = "SN";

            CacheItem item4 = StrBuilder.addAndCreate(infoItems, item3);
            item4.id = "使用目的：进行安全校验，保障服务安全稳定。";
            item4.title = "使用场景：APP安全运行";
            item4.result = StrBuilder.appendAndBuild("OAID", StrBuilder.newBuilder("收集情况："), "次");
            item4.description = "history";
            item4.subTitle = "OAID";

            CacheItem item5 = StrBuilder.addAndCreate(infoItems, item4);
            item5.id = "使用目的：进行安全校验，保障服务安全稳定。";
            item5.title = "使用场景：APP安全运行";
            item5.result = StrBuilder.appendAndBuild("AndroidID", StrBuilder.newBuilder("收集情况："), "次");
            item5.description = "history";
            item5.subTitle = "AndroidID";

            CacheItem item6 = StrBuilder.addAndCreate(infoItems, item5);
            item6.id = "使用目的：第三方应用安装信息判断。";
            item6.title = "使用场景：联系客服、导出作品时";
            item6.result = StrBuilder.appendAndBuild("package_info", StrBuilder.newBuilder("收集情况："), "次");
            item6.description = "history";
            item6.subTitle = "package_info";

            CacheItem item7 = StrBuilder.addAndCreate(infoItems, item6);
            item7.id = "使用目的：界面布局适配，提升视觉体验。";
            item7.title = "使用场景：APP稳定运行";
            item7.result = StrBuilder.appendAndBuild("screen_display", StrBuilder.newBuilder("收集情况："), "次");
            item7.description = "history";
            item7.subTitle = "screen_display";

            CacheItem item8 = StrBuilder.addAndCreate(infoItems, item7);
            item8.id = "使用目的：判断账号状态，进行安全校验，数据分析。";
            item8.title = "使用场景：APP安全运行";
            item8.result = StrBuilder.appendAndBuild("ip_info", StrBuilder.newBuilder("收集情况："), "次");
            item8.description = "history";
            item8.subTitle = "ip_info";

            CacheItem item9 = StrBuilder.addAndCreate(infoItems, item8);
            item9.id = "使用目的：判断网络状态，统计运营商分布以做产品适配，提升用户体验。";
            item9.title = "使用场景：APP稳定运行";
            item9.result = StrBuilder.appendAndBuild("wifi_status", StrBuilder.newBuilder("收集情况："), "次");
            item9.description = "history";
            item9.subTitle = "wifi_status";

            CacheItem item10 = StrBuilder.addAndCreate(infoItems, item9);
            item10.id = "使用目的：分析应用运行情况，提升服务稳定性。";
            item10.title = "使用场景：应用崩溃时";
            item10.result = StrBuilder.appendAndBuild("system_log", StrBuilder.newBuilder("收集情况："), "次");
            item10.description = "history";
            item10.subTitle = "system_log";
            // Only item10 is added to infoItems directly. Every earlier item is passed to
            // addAndCreate instead.
            infoItems.add(item10);
        }
        // A type outside 0 to 3 matches no branch, so itemTitles is still null and infoItems still
        // empty when they reach the adapter.
        personalAdapter = new PersonalAdapter(this);
        personalAdapter.titles = itemTitles;
        // This detail list uses mode 2, while PersonalActivity gives its category lists mode 1.
        personalAdapter.mode = 2;
        personalAdapter.items = infoItems;
        mPersonalLv.setAdapter(personalAdapter);
    }

    /**
     * The binding attaches this handler only to the back view, so clicks it forwards pass the id
     * check and close the activity.
     */
    @OnClick({com.my.mp3tools.R.id.back})
    public void onViewClicked(View view) {
        if (view.getId() == com.my.mp3tools.R.id.back) {
            finish();
        }
    }
}
