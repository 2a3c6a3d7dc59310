/*
 * Hosts the main tabbed screen: five fragments (home, community posts, schedules, messages,
 * personal center) in a pager switched by the tab bar. onCreate builds the tabs, turns Bluetooth
 * on unless the configuration refuses it, registers a Bluetooth state receiver and starts the
 * version check. onInit then requests a realtime token, sends device tokens and loads home data
 * for a logged-in user. The token response opens a Centrifugo websocket subscribed to the user's
 * own channel and point channel, and each matching message is reposted on the EventBus. EventBus
 * events also drive refreshes after a scan, the unread badge on the messages tab and exit.
 * onDestroy unregisters the receiver and disconnects the socket.
 */
package io.talvilia.client.module.main.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.centrifugal.centrifuge.android.Centrifugo;
import com.centrifugal.centrifuge.android.credentials.Token;
import com.centrifugal.centrifuge.android.credentials.User;
import com.centrifugal.centrifuge.android.listener.ConnectionListener;
import com.centrifugal.centrifuge.android.listener.DataMessageListener;
import com.centrifugal.centrifuge.android.message.DataMessage;
import com.centrifugal.centrifuge.android.subscription.SubscriptionRequest;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.socialize.UMShareAPI;
import com.yanzhenjie.permission.AndPermission;

import io.talvilia.client.R;
import io.talvilia.client.event.ExitEvent;
import io.talvilia.client.event.RefreshNotificationsEvent;
import io.talvilia.client.event.ScanEvent;
import io.talvilia.client.event.UnreadCountEvent;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.sliding.BaseHomeCompatActivity;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.RealtimeToKenModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.module.main.fragment.HomePageFragment;
import io.talvilia.client.module.main.fragment.HomePostsListFragment;
import io.talvilia.client.module.main.fragment.MessageNotificationsFragment;
import io.talvilia.client.module.main.fragment.PersonalCenterFragment;
import io.talvilia.client.module.main.fragment.SchedulesFragment;
import io.talvilia.client.recevier.BluetoothReceiver;
import io.talvilia.client.util.CheckUpdate;
import io.talvilia.client.util.UrlConnectionUtil;
import io.talvilia.client.util.activityUtil.MainUtil;
import io.talvilia.client.utilnew.CustomizedConfiguration;
import io.talvilia.client.utilnew.HomeUtils;
import io.talvilia.client.utilnew.OrderUtil;
import io.talvilia.client.utilnew.WebUtil;
import io.talvilia.client.view.NoScrollViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainNewActivity extends BaseHomeCompatActivity implements CheckUpdate.Cancel {

    /**
     * Static so other classes can reach the device adapter; it is null on a device without
     * Bluetooth.
     */
    public static BluetoothAdapter bluetoothAdapter;
    public static  boolean isSettled = false;
    public static boolean isMember = false;
    public UserModelInIf currentUser;
    public HomeUtils homeUtils;
    /**
     * Index of the messages tab in mTitles, where unread counts appear as a badge.
     */
    private int promptPosition = 3;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;


    private BluetoothReceiver bluetoothReceiver;// 监听蓝牙开关状态的广播接收器

    /**
     * Index of the page currently shown; the tab bar is kept in step with it while the pager
     * moves.
     */
    public int choosePosition;
    /**
     * The only value saved in onSaveInstanceState and restored in onCreate, under the key
     * "variable".
     */
    public int mCustomVariable;
    /**
     * The title, selected-icon and unselected-icon arrays are read by the same index, so they must
     * keep the same length and order; onCreate pairs them into mTabEntities.
     */
    private String[] mTitles = {CustomerApplication.getResString(R.string.home_string), CustomerApplication.getResString(R.string.community_string),
            CustomerApplication.getResString(R.string.schedule), CustomerApplication.getResString(R.string.message_string),
            CustomerApplication.getResString(R.string.my_string)
    };
    private int[] mIconUnselectIds = {
            R.drawable.img_icon_home, R.drawable.img_icon_people,
            R.drawable.img_icon_xingcheng, R.drawable.img_icon_mesage,
            R.drawable.img_icon_my_mine
    };
    private int[] mIconSelectIds = {
            R.drawable.img_icon_homeliang, R.drawable.img_icon_peopleliang,
            R.drawable.img_icon_xingchengliang, R.drawable.img_icon_mesageliang,
            R.drawable.img_icon_my_mineliang
    };
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Created at most once per activity by initSubscribe and disconnected in onDestroy.
     */
    private Centrifugo centrifugo;
    /**
     * Channel names built from the user id, compared with each incoming message's channel to
     * choose the event type.
     */
    String channel = "";
    String point = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        ButterKnife.bind(this);
        dismissProgressDialog();

        //把系统自带的状态栏隐藏掉
        transparentStatusBar(null);
        homeUtils = HomeUtils.getInstance(this);
        currentUser = UserManager.getUserObject();
        // On recreation the saved value is restored, defaulting to 0 when the key is absent.
        if (savedInstanceState != null)
            mCustomVariable = savedInstanceState.getInt("variable", 0);

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // enable() is called only when an adapter exists and the configuration does not mark
        // Bluetooth as refused.
        if (bluetoothAdapter != null) {
            if (!CustomizedConfiguration.isBluetoothRefused()) {
                bluetoothAdapter.enable();
            }
        }
        registerBluetoothReceiver();
        // The tab entities have to be filled before initCommonTabLayout passes them to setTabData.
        initCommonTabLayout();
        initData();
        //检测版本
        MainUtil.detectionUpdateVersion(this);
        MainUtil.setScreenListener(this);
    }

    @Override
    protected void onInit() {
        super.onInit();
        postRealtimeToken();
        homeUtils.sendDeviceTokens();
        // Home data loads only for a logged-in user; the token request and the device tokens are
        // sent either way.
        if (currentUser !=null && currentUser.user != null){
            homeUtils.getHome();
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
        requestAppPermissions();
        // From Android 6.0 up, GPS setup runs on every start, after the permission request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            MainUtil.initGPS(this);
        }
    }

    private void requestAppPermissions() {
        //动态权限申请
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {//android 8.0以下
            // Permissions are requested through AndPermission only below Android 8.0; from 8.0 up
            // this method requests nothing.
            AndPermission.with(this).requestCode(100)
                    .permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .send();
        }
    }

    private void initData() {
        final List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(HomePageFragment.newInstance(true));
        mFragments.add(HomePostsListFragment.newInstance(true));
        mFragments.add(SchedulesFragment.newInstance(true));
        mFragments.add(MessageNotificationsFragment.newInstance(true));
        mFragments.add(PersonalCenterFragment.newInstance(true));

        //item默认全部加载
        viewPager.setOffscreenPageLimit(mTitles.length);
        choosePosition = 0;
        viewPager.setNoScroll(true);//禁止滑动
        // The adapter serves the five fragments created above in tab order, so a page index equals
        // its tab index.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While the pager scrolls, the tab bar is reset to choosePosition, which
                // onPageSelected updates, so the highlighted tab follows the selected page.
                commonTabLayout.setCurrentTab(choosePosition);
            }

            @Override
            public void onPageSelected(int position) {
                choosePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initCommonTabLayout() {
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false switches pages without the scroll animation.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Builds the realtime client only when a user is logged in and no client exists yet, so
     * repeated token responses (one after each scan event) do not open a second connection.
     * realtimeToKenModel must be non-null at that point, because its token and timestamp are read.
     * Messages on the user channel are posted as "channel" refresh events and point messages as
     * "point"; messages on other channels are only logged, and connection errors are ignored.
     */
    final void initSubscribe(RealtimeToKenModel realtimeToKenModel) {
        if (currentUser !=null && currentUser.user != null && centrifugo == null) {
            Log.e(TAG,"-------   ");
            channel = "User#" + currentUser.user.id;
            point = "Point#" + currentUser.user.id;
            centrifugo = new Centrifugo.Builder("wss://ws.test.example/connection/websocket")
                    .setUser(new User(currentUser.user.id, null))
                    .setToken(new Token(realtimeToKenModel.token, realtimeToKenModel.timestamp))
                    .build();
            // Both subscriptions are requested before connect() is called below.
            centrifugo.subscribe(new SubscriptionRequest(channel));
            centrifugo.subscribe(new SubscriptionRequest(point));

            centrifugo.setConnectionListener(new ConnectionListener() {
                public void onError(Throwable e) {

                }
            });
            centrifugo.setDataMessageListener(new DataMessageListener() {
                @Override
                public void onNewDataMessage(DataMessage message) {
                    Log.e(TAG,message.getChannel()+"  " +message.getData());
                    if (message.getChannel().equalsIgnoreCase(channel)) {
                        EventBus.getDefault().post(new RefreshNotificationsEvent("channel",message));
                    }else if (message.getChannel().equalsIgnoreCase(point)){
                        EventBus.getDefault().post(new RefreshNotificationsEvent("point",message));
                    }
                }
            });
            centrifugo.connect();
    }}

    @Subscribe
    public void exitEvent(ExitEvent event) {
        // Only an exit event whose isExit is true closes the screen.
        if (event.isExit()) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered in onCreate is released here; the socket is disconnected only if
        // a token response created it.
        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
        }
        if (centrifugo != null){
            centrifugo.disconnect();
        }
    }

    /**
     * 注册广播接收器监听蓝牙状态
     */
    public void registerBluetoothReceiver() {
        // Listens only for adapter on/off state changes; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        bluetoothReceiver = new BluetoothReceiver();
        registerReceiver(bluetoothReceiver, filter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press goes to MainUtil.exit without reaching the superclass, so the default back
        // handling is skipped; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MainUtil.exit(this);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * 获取实时推送token并订阅
     */
    private void postRealtimeToken(){
        // The token is requested only below Android 8.0, so on newer versions no realtime
        // connection is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {//android 8.0以下
            getTalviliaApi().postRealtimeToken()
                    .enqueue(new Callback<RealtimeToKenModel>() {
                        @Override
                        public void onResponse(Call<RealtimeToKenModel> call, Response<RealtimeToKenModel> response) {
                            if (response.isSuccessful()) {
                                if(response != null){
                                    // The response body goes straight to initSubscribe, which
                                    // reads its token and timestamp only when it builds a new
                                    // client.
                                    initSubscribe(response.body());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<RealtimeToKenModel> call, Throwable t) {
                        }
                    });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        outState.putInt("variable", mCustomVariable);
    }


    @Override
    public void updateFinish() {
        finish();
    }

    @Override
    public void update() {
        //第一步：安装apk。
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the package installer on app.apk in the root of external storage; the file must
        // already be there, because this method only views it.
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "app.apk")), "application/vnd.android.package-archive");
        startActivity(intent);
    }
    @Subscribe
    public void scanEvent(ScanEvent event) {
        // A scan event re-reads the stored user, requests a fresh token and reloads home data for
        // a logged-in user. An existing realtime client is kept, because initSubscribe skips
        // building when one exists.
        currentUser = UserManager.getUserObject();
        postRealtimeToken();
        if (currentUser !=null && currentUser.user != null){
            homeUtils.getHome();
        }


        /**退出空间，跳转到首页*/
        if ("switch_brand_space".equalsIgnoreCase(event.getType())) {
            choosePosition =0;
            commonTabLayout.setCurrentTab(choosePosition);
            viewPager.setCurrentItem(choosePosition, false);
        }

    }

    @Subscribe
    public void scanUnreadCountEvent(UnreadCountEvent event) {
        currentUser = UserManager.getUserObject();
        // The messages tab shows a badge with the count only when a user is logged in and the
        // count is positive; a zero or negative count or a missing user hides it. Both branches
        // skip the tab bar when it is null.
        if (currentUser != null && currentUser.user != null && commonTabLayout != null && event.count > 0) {
            commonTabLayout.showMsg(promptPosition, event.count);
            commonTabLayout.setMsgMargin(promptPosition, -5,5);
        }else if (commonTabLayout != null){
            commonTabLayout.hideMsg(promptPosition);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share API (UMShareAPI) before the local handling below.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3:
                // Only request code 3 with result code 3 is handled. The "ScanResult" string is
                // parsed as a URI. A path containing "print" opens the copy dialog when the query
                // has type=copy, and otherwise opens a web page built from the scan request code.
                // Any other path does nothing.
                if (resultCode == 3) {
                    String scanResult = data.getStringExtra("ScanResult");
                    Uri uri = Uri.parse(scanResult);
                    if (uri != null) {
                        String path = uri.getPath();
                        if (path != null) {
                            if (path.contains("print")) {
                                String type = uri.getQueryParameter("type");
                                /**拷贝打印数据，连接打印机*/
                                if (type != null && type.equals("copy")) {
                                    WebUtil.getInstance().dialog(MainNewActivity.this, OrderUtil.getInstance(), uri, "printSignUp");
                                } else {
                                    ActivityManager.startJavaScriptWebActivity(MainNewActivity.this, new Intent(), "", UrlConnectionUtil.getScanRequestCode(scanResult), "", "");
                                }
                            }
                        }
                    }
                }
                break;

            default:

                break;

        }
    }

}
