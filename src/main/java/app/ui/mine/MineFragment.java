/*
 * Shows the user's name, ID, avatar and VIP status on a profile tab and sends taps on its rows to
 * other screens. initViews binds the views, wires the clicks, calls refreshUserInfo and registers
 * a receiver for four app broadcasts. Three of those broadcasts rerun refreshUserInfo and the
 * fourth does nothing. refreshUserInfo sets the user field that onClick and updateUserId later
 * read, so it must run before either of them. The receiver is unregistered in onDestroyView, which
 * relies on initViews having registered it.
 */
package app.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.my.biz.MyApplication;
import com.my.mp3tools.R;
import com.my.mp3tools.ui.bill.BillsActivity;
import com.my.mp3tools.ui.login.LoginActivity;
import com.my.mp3tools.ui.main.SettingActivity;
import com.my.mp3tools.ui.main.usercenter.AboutActivity;
import com.my.mp3tools.ui.main.usercenter.FeedBackActivity;
import com.my.mp3tools.ui.main.usercenter.UserInfoActivity;
import com.my.mp3tools.ui.main.usercenter.VipActivity;
import com.my.mylib.player.view.RoundImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import app.data.StoragePaths;
import app.data.entity.UserData;
import app.data.AppInit;
import app.db.DbManager;
import app.coins.CoinManager;
import app.common.AppHelper;
import app.util.AppUtils;
import app.util.FileUtils;
import app.util.StringUtils;
import d.m.a.fragment.BaseFragment;

import java.io.File;
import java.io.IOException;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = MineFragment.class.getSimpleName();
    public TextView nameView;
    public RoundImageView avatarView;
    public TextView userIdView;
    public TextView vipStatusView;
    public ImageView vipIconView;
    /**
     * Set only by refreshUserInfo; onClick and updateUserId dereference it without a null check.
     */
    public UserData user;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_home, container, false);
        return rootView;
    }

    /**
     * Sends a bare intent that carries only the action, through the application context, so any
     * receiver registered for that action can get it, including the one in this fragment.
     */
    public static void sendAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        MyApplication.getInstance().sendBroadcast(intent);
    }
    @Override
    public void initViews() {
        toggleMask(rootView.findViewById(R.id.status_bar_mask), true);
        nameView = rootView.findViewById(R.id.txtName);
        userIdView = rootView.findViewById(R.id.txtUserId);
        avatarView = rootView.findViewById(R.id.ivAvatar);
        // The name and avatar share one branch in onClick, and the two small VIP icons share
        // another.
        rootView.findViewById(R.id.ivIconSm).setOnClickListener(this);
        rootView.findViewById(R.id.ivVipSm).setOnClickListener(this);
        rootView.findViewById(R.id.laynMyBill).setOnClickListener(this);
        rootView.findViewById(R.id.txtName).setOnClickListener(this);
        rootView.findViewById(R.id.ivAvatar).setOnClickListener(this);
        vipStatusView = rootView.findViewById(R.id.txtVipStatus);
        vipIconView = rootView.findViewById(R.id.ivVip);
        CoinManager.getInstance(getContext()).syncPaymentInfo();
        rootView.findViewById(R.id.laynCustomer).setOnClickListener(this);
        rootView.findViewById(R.id.laynAbout).setOnClickListener(this);
        rootView.findViewById(R.id.laynFeedback).setOnClickListener(this);
        rootView.findViewById(R.id.laynSetting).setOnClickListener(this);

        // All view fields must be bound before this call, because refreshUserInfo writes to every
        // one of them.
        refreshUserInfo();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("mp3tools_user_unregister");
        intentFilter.addAction("mp3tools_update_data");
        intentFilter.addAction("mp3tools_login_complete");
        intentFilter.addAction("mp3tools_user_info_update");
        // Registered with the fragment's context; the matching unregister is in onDestroyView.
        getContext().registerReceiver(receiver, intentFilter);
    }
    @Override
    public void onDestroyView() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this depends on initViews having run for this view.
        getContext().unregisterReceiver(receiver);
        super.onDestroyView();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.laynCustomer:
                AppHelper.openCustomerService(0, requireActivity());
                break;
            case R.id.laynAbout: {
                FragmentActivity activity = getActivity();
                // Started from the host activity with request code 1000, so any result goes to the
                // activity's onActivityResult and not to this fragment's.
                activity.startActivityForResult(new Intent(activity, AboutActivity.class), 1000);
                break;
            }
            case R.id.laynFeedback: {
                FragmentActivity activity = getActivity();
                activity.startActivityForResult(new Intent(activity, FeedBackActivity.class), 1000);
                break;
            }
            case R.id.laynSetting:
                startPage(SettingActivity.class);
                break;
            case R.id.laynMyBill:
                startPage(BillsActivity.class);
                break;
            case R.id.txtName:
            case R.id.ivAvatar:
                // Uses whatever user the last refreshUserInfo loaded: a valid user opens the
                // profile screen and anyone else goes to login.
                if (user.isValid()) {
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ivVipSm:
            case R.id.ivIconSm:
                VipActivity.launch(getActivity());
                break;
            default:
                break;
        }
    }
    public final void updateUserId() {
        // A non-positive ID hides the label. For example, userid 0 hides it and userid 12 shows it
        // with 12 filled into the format.
        if (user.getUserid() > 0) {
            userIdView.setVisibility(View.VISIBLE);
            userIdView.setText(String.format("用户ID：%s", user.getUserid(), AppInit.getVipRecord().getLocalCoins()));
        } else {
            userIdView.setVisibility(View.GONE);
        }
    }
    public void refreshUserInfo() {
        // With all-files access the user is read from the database by the app's current userId;
        // without it the in-memory user record is used.
        if (AppUtils.hasAllFilesAccess(MyApplication.getInstance())) {
            user = DbManager.getInstance().getUserData(AppInit.getInstance().userId);
        } else {
            user = AppInit.getUserRecord();
        }

        // For SMS-authenticated users, when FileUtils.isFile2 reports no file at the SMS path, any
        // existing entry there is deleted and an empty file is created. A failed create is only
        // printed, and the refresh goes on.
        if (user != null && "SMS".equals(user.getAuthType()) && !FileUtils.isFile2(StoragePaths.getSmsPath())) {
            String filepath = StoragePaths.getSmsPath();

            File targetFile = new File(filepath);
            if (targetFile.exists()) {
                targetFile.delete();
            }

            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (user.isValid()) {
            vipIconView.setVisibility(View.VISIBLE);
            vipStatusView.setVisibility(View.VISIBLE);
            // The literal text "null" counts as no name. If neither the name nor the auth name is
            // usable, the label keeps its previous text.
            if (StringUtils.isValidString(user.getName()) && !user.getName().equals("null")) {
                nameView.setText(user.getName());
            } else if (StringUtils.isValidString(user.getAuthName())) {
                nameView.setText(user.getAuthName());
            }

            updateUserId();
            
            String url = user.getPhoto();
            // The avatar is loaded only for a non-empty URL other than "null"; otherwise the view
            // keeps whatever image it already had.
            if (url != null && !url.isEmpty() && !url.equals("null")) {
                // 加载头像
                RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(MyApplication.getInstance()).asDrawable();
                request = request.load(url);
                // Glide caches both the original and the transformed image on disk, shows the
                // default avatar while loading and on error, and crops the result to a circle.
                RequestBuilder<android.graphics.drawable.Drawable> placeholderRequest = request.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.user_default);
                CircleCrop transformation = new CircleCrop();
                placeholderRequest.apply(new RequestOptions().transform(transformation)).error(R.drawable.user_default).into(avatarView);
            }
            String vipEndTime = AppInit.getVipRecord().getVipEndTime();

            // Status 1 is the only branch that shows the coloured icon.
            if (AppInit.getVipRecord().getVipStatus() == 1) {
                vipIconView.setImageResource(R.drawable.vip);
                // vipEndTime is expected to begin with a four-digit year and to hold its date
                // before the first space; timeEnd[0] is that date part. A string shorter than four
                // characters or a non-numeric year makes substring or parseInt throw.
                String[] timeEnd = vipEndTime.split(" ");
                int yearBack = Integer.parseInt(vipEndTime.substring(0, 4));
                int yearNow = Integer.parseInt(AppUtils.formatTimestamp(System.currentTimeMillis() / 1000 + "", "yyyy"));
                // A year more than 30 ahead of the current one is shown as lifetime membership. A
                // gap of 31 years shows lifetime, while a gap of 30 shows the end date.
                if (yearBack - yearNow > 30) {
                    vipStatusView.setText("您已经是：终身会员");
                } else {
                    vipStatusView.setText("VIP 到期时间为：" + timeEnd[0]);
                }
                // Stores 0 under mp3tools_vip_has_expired in shared preferences; only the active
                // branch writes this key.
                AppHelper.putSpValue(MyApplication.getInstance(), "mp3tools_vip_has_expired", 0);
            } else if (AppInit.getVipRecord().getVipStatus() == 0 && StringUtils.isValidString(vipEndTime)) {
                String[] timeEnd = vipEndTime.split(" ");
                vipIconView.setImageResource(R.drawable.vip_gray);
                vipStatusView.setText("会员已经于" + timeEnd[0] + "到期，请及时充值~");
            } else {
                vipIconView.setImageResource(R.drawable.vip_gray);
                vipStatusView.setText("你还不是VIP会员哦〜");
                vipIconView.setVisibility(View.GONE);
            }
        } else {
            // A user who is not valid gets the login prompt and the default avatar, and both VIP
            // views are hidden.
            nameView.setText("点击登录");
            vipStatusView.setText("你还不是VIP会员哦〜");
            updateUserId();
            avatarView.setImageResource(R.drawable.user_default);

            vipIconView.setVisibility(View.GONE);
            vipStatusView.setVisibility(View.GONE);
        }
    }
    /**
     * Unregister, login-complete and user-info-update broadcasts each reload and redraw the whole
     * profile.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("mp3tools_user_unregister".equals(action)) {
                refreshUserInfo();
            } else if ("mp3tools_login_complete".equals(action)) {
                refreshUserInfo();
            } else if ("mp3tools_update_data".equals(action)) {

            } else if ("mp3tools_user_info_update".equals(action)) {
                refreshUserInfo();
            }
        }
    };

}
