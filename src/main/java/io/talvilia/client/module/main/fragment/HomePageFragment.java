/*
 * Builds the home screen from the home data cached in UserManager: the current space's logo and
 * location, a grid of app shortcuts, a community list, carousels for announcements and activities,
 * and news. updateUi and addData redraw all of it when the view is created and again on each
 * EventBus event. The fragment also runs an entrance panel for Bluetooth locks. Clicks, shakes and
 * LockScanManager callbacks all go through checkBluetooth, which draws the panel from the
 * Bluetooth state, the isOpen flag and the latest scan or open result. The panel is closed by
 * closeHead, which runs when a countdown timer runs out or from a task posted after each open
 * attempt.
 */
package io.talvilia.client.module.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ymex.widget.banner.Banner;
import cn.ymex.widget.banner.callback.BindViewCallBack;
import cn.ymex.widget.banner.callback.CreateViewCallBack;
import cn.ymex.widget.banner.callback.OnClickBannerListener;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.dh.bluelock.object.LEDevice;
import com.elvishew.xlog.XLog;
import com.squareup.seismic.ShakeDetector;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.LazyFragment;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.bean.MobclickManager;
import io.talvilia.client.event.BlueToothEvent;
import io.talvilia.client.event.FinishAnyEventType;
import io.talvilia.client.event.ScanEvent;
import io.talvilia.client.event.UnreadHomeDataEvent;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.LockScanException;
import io.talvilia.client.manager.LockScanManager;
import io.talvilia.client.manager.LockScanManagerCallback;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.ActivityModel;
import io.talvilia.client.model.AnnouncementsModel;
import io.talvilia.client.model.AppModulesModel;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.model.LocksModel;
import io.talvilia.client.model.SpacesModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.module.main.activity.MainNewActivity;
import io.talvilia.client.module.main.adapter.CommunityAdapter;
import io.talvilia.client.module.main.adapter.NewsInformationAdapter;
import io.talvilia.client.module.main.adapter.ScrollGridViewAdapter;
import io.talvilia.client.util.MixPanel.MixPanelUtil;
import io.talvilia.client.util.ScreenUtil;
import io.talvilia.client.util.Tips;
import io.talvilia.client.util.UrlConnectionUtil;
import io.talvilia.client.util.activityUtil.MainUtil;
import io.talvilia.client.utilnew.AnimatorUtils;
import io.talvilia.client.utilnew.CustomizedConfiguration;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.view.NoScrollGridView;
import io.talvilia.client.view.NoScrollListView;
import io.talvilia.client.view.ShadowLayout;
import io.talvilia.client.view.img.RoundedImageView;
import io.talvilia.client.view.refreshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
public class HomePageFragment extends LazyFragment implements ShakeDetector.Listener, LockScanManagerCallback {
    @BindView(R.id.community)
    RecyclerView community;
    @BindView(R.id.member_apps)
    NoScrollGridView memberApps;
    @BindView(R.id.animation)
    LottieAnimationView animation;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.img_open)
    ImageView imgOpen;
    @BindView(R.id.img_attention)
    ImageView imgAttention;
    @BindView(R.id.linear_layout)
    LinearLayout linearLayout;
    @BindView(R.id.location_name)
    TextView locationName;
    @BindView(R.id.shadow_layout)
    ShadowLayout shadowLayout;
    @BindView(R.id.head_text)
    TextView headText;
    @BindView(R.id.join_days)
    TextView joinDays;
    @BindView(R.id.not_logged)
    RelativeLayout notLogged;
    @BindView(R.id.rl_logged)
    LinearLayout rlLogged;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.text_logo)
    TextView textLogo;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.image_placeholder)
    ImageView imagePlaceholder;
    @BindView(R.id.wonderful_activities)
    Banner wonderfulActivities;
    @BindView(R.id.ll_wonderful_activities)
    LinearLayout llWonderfulActivities;
    @BindView(R.id.news_information)
    NoScrollListView newsInformation;
    @BindView(R.id.ll_news_information)
    LinearLayout llNewsInformation;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.placeholder_layout)
    LinearLayout placeholderLayout;
    /**
     * The announcements banner is executed over this list, and addData clears and refills it in
     * place.
     */
    List<AnnouncementsModel> announcementsModels = new ArrayList<>();
    /**
     * The news adapter holds this same list, so it is refilled in place, never replaced.
     */
    private List<ActivityModel> newsModels = new ArrayList<>();

    private ScrollGridViewAdapter userAppsAdapter;
    private CommunityAdapter communityAdapter;
    private NewsInformationAdapter adapter;
    /**
     * The items the grid shows: at most eight, built by populateAppsLists from cachedAllApps.
     */
    private List<AppModulesModel> cachedApps = new ArrayList<>();
    private List<AppModulesModel> cachedAllApps = new ArrayList<>();
    /**
     * Shared with communityAdapter, so addData clears and refills it and then notifies the
     * adapter.
     */
    private List<LocationModel> locationModels = new ArrayList<>();
    private UserModelInIf user;
    private SpacesModel currentSpace;
    private LocationModel currentLocation;
    /**
     * The first in-range lock from the latest scan, set only in checkBluetooth. Manual opens and
     * shake opens both target its device_id.
     */
    private LocksModel currentLocksModel;

    /**
     * True while the entrance panel is expanded. checkBluetooth shows scan and open results only
     * while it is true, and initTimer starts the countdown only while it is true.
     */
    private boolean isOpen = false;
    /**
     * Decides whether a click on head_text expands the panel or closes it.
     */
    private boolean isHeadDevelop = false;
    private SoundPool soundPool;
    /**
     * Sound IDs returned by SoundPool.load and passed to play.
     */
    private int openSuccessMp3;
    private int openFailMp3;
    /**
     * Created lazily by initTimer and then reused, cancelled and restarted.
     */
    private CountDownTimer countDownTimer;

    private SensorManager sensorManager;
    private ShakeDetector shakeDetector;


    /**
     * Puts the lazy-load flag in the arguments bundle under the key intent_boolean_lazyLoad.
     */
    public static HomePageFragment newInstance(boolean lazyLoad) {
        Bundle args = new Bundle();
        args.putBoolean("intent_boolean_lazyLoad", lazyLoad);
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers with EventBus before any view exists. That is why homeDataEvent and locationEvent
     * check that logo is bound before they redraw.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        transparentStatusBar(null);
    }

    /**
     * Stops any lock scan and unregisters from EventBus only here, at the end of the fragment's
     * life, so events still arrive while the view is not shown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopScanningLocks();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the view when the lazy base class asks for it. Both adapters must exist before
     * updateUi runs, because addData notifies them.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fm_home_page);
        ButterKnife.bind(this, getContentView());
        // The placeholder is shown when transparentStatusBar reports true, giving the header room
        // under the status bar.
        if (transparentStatusBar(null)) {
            placeholderLayout.setVisibility(View.VISIBLE);
        } else {
            placeholderLayout.setVisibility(View.GONE);
        }
        // Draws the panel in its idle state (no scan result, error code 0) before any scan has
        // run.
        checkBluetooth(null, 0);
        marginSide(banner);
        marginSide(wonderfulActivities);
        //播放提示音频的设置
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
        openSuccessMp3 = soundPool.load(getContext(), R.raw.open_success, 1);
        openFailMp3 = soundPool.load(getContext(), R.raw.open_fail, 1);

        //小区的适配器
        communityAdapter = new CommunityAdapter(getActivity(), locationModels);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The communities scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        community.setLayoutManager(linearLayoutManager);
        community.setAdapter(communityAdapter);
        //common apps
        userAppsAdapter = new ScrollGridViewAdapter(getActivity(), cachedApps);
        user = UserManager.getUserObject();
        // Someone counts as logged in only when both the user object and its inner user are
        // present. Only then are the join days and the entrance panel (shadowLayout) shown.
        // scanEvent repeats this same check.
        if (user != null && user.user != null) {
            joinDays.setText(user.user.join_days + "");
            notLogged.setVisibility(View.GONE);
            rlLogged.setVisibility(View.VISIBLE);
            shadowLayout.setVisibility(View.VISIBLE);
        } else {
            notLogged.setVisibility(View.VISIBLE);
            rlLogged.setVisibility(View.GONE);
            shadowLayout.setVisibility(View.GONE);
        }
        updateUi();
        memberApps.setAdapter(userAppsAdapter);

        //广告轮播
        bannerLoading();
        // Pull to refresh is on and load more is off. RefreshListener only stops the spinner.
        refreshLayout.setNeedLoadMore(false);
        refreshLayout.setNeedRefreshing(true);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    @Override
    public void onResumeLazy() {
        // Takes over the LockScanManager callback on every resume, so scan and open results come
        // back here. A new ShakeDetector is created each time and stopped in onPauseLazy.
        LockScanManager.getInstance().setCallback(this);
        sensorManager = (SensorManager) getActivity().getSystemService(getContext().SENSOR_SERVICE);
        shakeDetector = new ShakeDetector(this);
        shakeDetector.start(sensorManager);
    }

    @Override
    public void onPauseLazy() {
        shakeDetector.stop();
    }

    /**
     * Redraws the header from the current space and location kept by CustomerApplication, then
     * refills the lists through addData. The logo image is the default; the space name is shown as
     * text instead only when the space has no logo2.
     */
    private void updateUi() {
        currentSpace = CustomerApplication.getCurrentSpace();
        currentLocation = CustomerApplication.getCurrentLocation();
        logo.setVisibility(View.VISIBLE);
        textLogo.setVisibility(View.GONE);
        if (currentSpace != null) {
            if (!TextUtils.isEmpty(currentSpace.logo2)) {
                Glide.with(this.getActivity().getApplicationContext())
                        .load(currentSpace.logo2)
                        .placeholder(R.drawable.icon_placeholder_logo)
                        .into(logo);
            } else {
                textLogo.setVisibility(View.VISIBLE);
                logo.setVisibility(View.GONE);
                textLogo.setText(currentSpace.name);
            }
        } else {
            Glide.with(this.getActivity().getApplicationContext())
                    .load(Integer.valueOf(R.drawable.icon_placeholder_logo))
                    .placeholder(R.drawable.icon_placeholder_logo)
                    .into(logo);
        }
        // Builds the location label. City "A" with name "B" gives "A · B", no city with name "B"
        // gives "B", and an empty name gives just "A". When there is no current location, the
        // label keeps its old text.
        if (currentLocation != null) {
            StringBuffer cityAndLocationName = new StringBuffer();
            if (currentLocation.city != null) {
                cityAndLocationName.append(currentLocation.city.getName());
            }
            if (!TextUtils.isEmpty(currentLocation.name)) {
                if (!TextUtils.isEmpty(cityAndLocationName.toString())) {
                    cityAndLocationName.append(" · ");
                }
                cityAndLocationName.append(currentLocation.name);
            }
            locationName.setText(cityAndLocationName.toString());
        }
        addData();
    }

    /**
     * Does nothing when no home model is cached. Each list is cleared before it is filled, so
     * sections that come back null end up empty, not stale.
     */
    private void addData() {
        HomeModel homeModel = UserManager.getHomeModel();
        if (homeModel != null) {
            cachedAllApps.clear();
            if (homeModel.apps != null) {
                cachedAllApps.addAll(homeModel.apps);
            }
            populateAppsLists(cachedAllApps);
            locationModels.clear();
            if (homeModel.locations != null) {
                locationModels.addAll(homeModel.locations);
            }
            communityAdapter.notifyDataSetChanged();
            //精彩活动
            wonderfulActivitiesLoading(homeModel.activities);
            //新闻咨询
            if (homeModel.news != null && homeModel.news.size() > 0) {
                llNewsInformation.setVisibility(View.VISIBLE);
                // The news adapter is built once, over newsModels. Later calls refill that list
                // and notify it.
                newsModels.clear();
                newsModels.addAll(homeModel.news);
                // The news adapter is built on the first call that has news. Later calls only
                // notify it.
                if (adapter == null) {
                    adapter = new NewsInformationAdapter(getActivity(), newsModels);
                    newsInformation.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                llNewsInformation.setVisibility(View.GONE);
            }
            //首页广告
            announcementsModels.clear();
            if (homeModel.announcements != null) {
                announcementsModels.addAll(homeModel.announcements);
            }
            // Shows the announcements banner when there is at least one announcement, and the
            // placeholder picture otherwise.
            if (announcementsModels.size() > 0) {
                imagePlaceholder.setVisibility(View.GONE);
                banner.setVisibility(View.VISIBLE);
                banner.execute(announcementsModels);
            } else {
                imagePlaceholder.setVisibility(View.VISIBLE);
                banner.setVisibility(View.GONE);
            }
        }
    }

    private void populateAppsLists(List<AppModulesModel> models) {
        if (models != null) {
            cachedApps.clear();
            if (models.size() > 7) {
                for (int i = 0; i < 7; i++) {
                    cachedApps.add(models.get(i));
                }
                cachedApps.add(new AppModulesModel(getResources().getString(R.string.more_more), "talvilia://server/more_more", "native", R.drawable.icon_app_more));
            } else {
                cachedApps.addAll(models);
            }
            userAppsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 广告轮播
     */
    public void bannerLoading() {
        // Wires the page view, the binder and the click handler to the banner, then runs it over
        // the current announcements, which may still be empty.
        banner.createView(new AnnouncementBannerViewCreator(this))
                .bindView(new AnnouncementBannerBinder(this))
                .setOnClickBannerListener(new AnnouncementBannerClickListener(this)).execute(announcementsModels);
    }

    /**
     * 精彩活动轮播
     */
    public void wonderfulActivitiesLoading(final List<ActivityModel> models) {
        // Sets the callbacks up again on every call. The click listener keeps the list passed in,
        // and it looks up tapped positions in that list.
        if (models != null && models.size() > 0) {
            llWonderfulActivities.setVisibility(View.VISIBLE);
            wonderfulActivities.createView(new ActivityBannerViewCreator(this))
                    .bindView(new ActivityBannerBinder(this))
                    .setOnClickBannerListener(new ActivityBannerClickListener(this, models)).execute(models);
            wonderfulActivities.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else {
            llWonderfulActivities.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes a banner to the full screen width with a width-to-height ratio of 1.8. For example, a
     * width of 1080 px gives a height of 600 px. The banner's layout params must be
     * LinearLayout.LayoutParams, because of the cast.
     */
    public void marginSide(Banner banner) {
        int pageMargin = ScreenUtil.dip2px(20.0f);
        int offsetPx = ScreenUtil.dip2px(2.0f);
        int width = ScreenUtil.getScreenWidth(getContext());
        //根据高宽比设置高度 h = width/1.8
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) (width / 1.8f);
        banner.setLayoutParams(layoutParams);
        // Side padding of 20dp, with clipping to the padding turned off and an 8dp page margin,
        // lets the pages next to the current one peek in at the edges.
        banner.getPageView().setPadding(pageMargin, offsetPx, pageMargin, offsetPx);//重新设置padding
        banner.getPageView().setPageMargin(ScreenUtil.dip2px(8.0f));
        banner.getPageView().setClipToPadding(false);
    }

    @Override
    public void initToolbar() {

    }

    /**
     * One Butter Knife handler for every tappable view on the page. The empty intent is only
     * passed to startJavaScriptWebActivity.
     */
    @OnClick({R.id.linear_layout, R.id.location_name, R.id.more_more_community,
            R.id.more_wonderful_activities, R.id.more_news_information,
            R.id.not_logged, R.id.head_text, R.id.img_attention, R.id.img_open})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.linear_layout:
                // When the open button is showing, this opens the lock the scan found. Otherwise a
                // tap on the panel starts a new scan.
                if (imgOpen.getVisibility() == View.VISIBLE) {
                    if (currentLocksModel != null) {
                        initTimer();
                        MainUtil.entranceGuardAnimator(getContext(), animation, state, false, true, false);
                        MobclickManager.manualOpenDoor(getContext());
                        LockScanManager.getInstance().openDeviceById(currentLocksModel.device_id, true);
                        MixPanelUtil.getInstance().trackClickToOpenDoor();
                        XLog.d("Open Door: " + currentLocksModel.device_id);
                    }
                } else {
                    startScanningLocks();
                }
                break;
            case R.id.location_name:
                if (currentSpace != null) {
                    ActivityManager.startBranchChooseListActivity(getContext(), currentSpace.id, "", "switch_brand_space");
                }
                break;
            case R.id.more_more_community:
                ActivityManager.startCommunityListActivity(getActivity());
                break;
            case R.id.more_wonderful_activities:
                // The base web address goes through UrlConnectionUtil.getJavaScriptUrl before the
                // web page opens.
                StringBuffer wonderfulActivities = new StringBuffer("https://web.example/user/activities/?");
                ActivityManager.startJavaScriptWebActivity(getActivity(), intent, "", UrlConnectionUtil.getJavaScriptUrl(wonderfulActivities), "", "");
                break;
            case R.id.more_news_information:
                StringBuffer newsInformations = new StringBuffer("https://web.example/user/news/?");
                ActivityManager.startJavaScriptWebActivity(getActivity(), intent, "", UrlConnectionUtil.getJavaScriptUrl(newsInformations), "", "");
                break;
            case R.id.not_logged:
                // A logged-in user goes to the introduction of the current location. Anyone else
                // is sent to login with login_source "tourists".
                if (user != null && user.user != null) {
                    ActivityManager.startCommunityIntroducedActivity(getContext(), currentLocation.id);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("login_source", "tourists");
                    ActivityManager.startEnterTheLoginActivity(getActivity(), bundle);
                }
                break;
            case R.id.head_text:
                // initTimer runs here before isOpen is set. So on expand it only creates or
                // cancels the timer, and the countdown actually starts when onScanEnd calls
                // initTimer.
                if (!isHeadDevelop) {
                    initTimer();
                    isHeadDevelop = true;
                    isOpen = true;
                    state.setVisibility(View.VISIBLE);
                    AnimatorUtils.openAnimationBt(shadowLayout, state);
                    startScanningLocks();
                } else {
                    closeHead();
                }
                break;
            case R.id.img_attention:
                startScanningLocks();
                break;
            case R.id.img_open:
                if (currentLocksModel != null) {
                    initTimer();
                    MainUtil.entranceGuardAnimator(getContext(), animation, state, false, true, false);
                    MobclickManager.manualOpenDoor(getContext());
                    LockScanManager.getInstance().openDeviceById(currentLocksModel.device_id, true);
                    MixPanelUtil.getInstance().trackClickToOpenDoor();
                    XLog.d("Open Door: " + currentLocksModel.device_id);
                } else {
                    XLog.w("Open Door clicked but no lock available");
                }
                break;
        }
    }

    /**
     * Collapses the panel. It clears both flags and cancels the countdown, and because isOpen is
     * now false, checkBluetooth draws the idle green or Bluetooth-off state. It is called from a
     * second head_text click, when the countdown runs out, from CloseHeadTask and when Bluetooth
     * turns off.
     */
    final void closeHead() {
        isOpen = false;
        isHeadDevelop = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        checkBluetooth(null, 0);
        AnimatorUtils.closeAnimationBt(shadowLayout, state);
    }

    /**
     * Draws the entrance panel. list is a scan result (null when there is none) and errorCode is
     * an open result (0 when there is none). It does nothing unless the fragment is attached, and
     * it hides the panel when the entrance guard is turned off in the configuration. The three
     * icons are hidden first, and each branch below shows only the ones it needs.
     */
    public void checkBluetooth(List<LocksModel> list, int errorCode) {
        if (isAdded()) {
            if (!CustomizedConfiguration.isEntranceGuard()) {
                linearLayout.setVisibility(View.GONE);
            } else {
                animation.setVisibility(View.GONE);
                imgAttention.setVisibility(View.GONE);
                imgOpen.setVisibility(View.GONE);
                // Bluetooth is off, or there is no adapter: a white panel and a prompt to turn
                // Bluetooth on, whatever isOpen is.
                if (MainNewActivity.bluetoothAdapter == null || !MainNewActivity.bluetoothAdapter.isEnabled()) {
                    linearLayout.setBackgroundResource(R.drawable.entrance_guard_white);
                    headText.setBackgroundResource(R.drawable.entrance_guard_gray_65);
                    state.setTextColor(getResources().getColor(R.color.color_black_464646));
                    state.setText(R.string.please_open_blue_tooth);
                } else {
                    state.setTextColor(getResources().getColor(R.color.white));
                    if (isOpen) {
                        //自定义errorCode
                        if (errorCode != 0) {
                            linearLayout.setBackgroundResource(R.drawable.entrance_guard_red);
                            imgAttention.setVisibility(View.VISIBLE);
                            imgAttention.setImageResource(R.drawable.img_icon_nohong);
                            if (errorCode == -6) {
                                state.setText(getResources().getString(R.string.open_timeout));
                            } else {
                                state.setText(getResources().getString(R.string.open_fail) + "  " + errorCode);
                            }
                            return;
                        }
                        if (list != null) {
                            UserModelInIf scanUser = UserManager.getUserObject();
                            List<LocksModel> lockList = scanUser != null ? scanUser.locks : null;
                            // No user, or no locks assigned to the user, gives red. Locks
                            // assigned but none in range gives yellow, with a GPS hint when
                            // scanning needs GPS and GPS is off.
                            if (lockList == null || lockList.size() < 1) {
                                linearLayout.setBackgroundResource(R.drawable.entrance_guard_red);
                                imgAttention.setVisibility(View.VISIBLE);
                                imgAttention.setImageResource(R.drawable.img_icon_nohong);
                                state.setText(getResources().getString(R.string.no_locks));
                            } else if (list.size() == 0) {
                                linearLayout.setBackgroundResource(R.drawable.entrance_guard_yellow);
                                imgAttention.setVisibility(View.VISIBLE);
                                imgAttention.setImageResource(R.drawable.img_icon_abnormal);
                                if (MainUtil.requireGPSForLockScanning() && !MainUtil.isGPSEnabled()) {
                                    state.setText(getResources().getString(R.string.please_refresh_lock_open_gps));
                                } else {
                                    state.setText(getResources().getString(R.string.please_refresh_lock));
                                }
                            } else {
                                // Only the first lock in the scan result is used. The open button
                                // appears either way. When the is_shake_disabled flag in the cache
                                // reads true, the shake animation plays; otherwise the tap icon is
                                // shown.
                                LocksModel inPerimeterLock = list.get(0);
                                if (inPerimeterLock != null) {
                                    imgOpen.setVisibility(View.VISIBLE);
                                    //判断摇一摇是否开启
                                    if (cache.getAsBoolean("is_shake_disabled")) {
                                        animation.setVisibility(View.VISIBLE);
                                        AnimatorUtils.loading(getContext(), animation, "shake.json", false);
                                    } else {
                                        imgOpen.setImageResource(R.drawable.img_icon_dianji);
                                    }
                                    currentLocksModel = inPerimeterLock;
                                    state.setText(inPerimeterLock.name);
                                }
                            }
                            return;
                        }
                    }
                    // Reached when the panel is closed, or when it is open with neither an error
                    // nor a scan list (for example, a successful open with result 0). Both the
                    // panel and its header turn green.
                    linearLayout.setBackgroundResource(R.drawable.entrance_guard_green);
                    headText.setBackgroundResource(R.drawable.entrance_guard_green);
                }
            }
        }
    }

    public void stopAnima() {
        animation.setVisibility(View.GONE);
        AnimatorUtils.stopAnima(animation);
    }

    /**
     * Reacts to a Bluetooth change, then redraws the panel for the new state.
     */
    @Subscribe
    public void blueTooth(BlueToothEvent bluetoothStateEvent) {
        refreshBlueUI(bluetoothStateEvent);
        checkBluetooth(null, 0);
    }

    private void refreshBlueUI(BlueToothEvent bluetoothStateEvent) {
        if (bluetoothStateEvent != null) {
            // The event types are compared by enum ordinal. Any type other than ON or OFF is
            // ignored.
            if (bluetoothStateEvent.getEventType().ordinal() == BlueToothEvent.BlueEventType.ON.ordinal()) {
                // When Bluetooth comes on, LockScanManager is set up again. A scan is restarted only if
                // the panel is open.
                LockScanManager.getInstance().resetBlueLockPub();
                LockScanManager.getInstance().resetStatus();
                if (isOpen) {
                    startScanningLocks();
                }
            } else if (bluetoothStateEvent.getEventType().ordinal() == BlueToothEvent.BlueEventType.OFF.ordinal()) {
                closeHead();
            }
        }
    }

    private void startScanningLocks() {
        // A scan is started only when MainNewActivity's adapter exists and is on. Failures raised
        // by LockScanManager are shown as a toast with their message, and results come back
        // through onScanStart and onScanEnd.
        if (MainNewActivity.bluetoothAdapter != null && MainNewActivity.bluetoothAdapter.isEnabled()) {
            try {
                LockScanManager.getInstance().startScan();
            } catch (LockScanException e) {
                Tips.showShort(getActivity(), e.getMessage(), true);
            }
        } else {
            Tips.showShort(getActivity(), CustomerApplication.getResString(R.string.please_open_blue_tooth), true);
        }
    }

    private void stopScanningLocks() {
        LockScanManager.getInstance().stopScan();
    }

    /**
     * A 10-second countdown with 1-second ticks; only onFinish does any work. Each call while the
     * panel is open restarts it from the full 10 s. For example, a scan that ends 4 s after the
     * panel opens makes it close at 14 s, unless something calls initTimer again first.
     */
    public void initTimer() {
        if (countDownTimer == null) {
            countDownTimer = new EntranceCountDownTimer(this, 10000L, 1000L);
            if (isOpen) {
                countDownTimer.start();
            }
        } else {
            countDownTimer.cancel();
            if (isOpen) {
                countDownTimer.start();
            }
        }
    }

    /**
     * Clears any earlier result to the idle state, then plays the scanning animation.
     */
    @Override
    public void onScanStart() {
        checkBluetooth(null, 0);
        stopAnima();
        MainUtil.entranceGuardAnimator(getContext(), animation, state, true, false, false);
    }

    /**
     * Stops the scanning animation, gives the panel a fresh 10 s, and shows the locks that were
     * found.
     */
    @Override
    public void onScanEnd(List<LocksModel> inPerimeterLockList) {
        stopAnima();
        initTimer();
        checkBluetooth(inPerimeterLockList, 0);
    }

    @Override
    public void onOpeningDevice(LocksModel lock) {

    }

    /**
     * result 0 plays the success animation and sound. 4 shows the open_fail_2 text, -6 the timeout
     * text, and any other value the generic failure text; each of these also plays the failure
     * sound. checkBluetooth draws a red panel for any non-zero result.
     */
    @Override
    public void onDeviceOpen(int result) {
        checkBluetooth(null, result);
        if (result == 0) {
            //开门成功动画停止
            MainUtil.entranceGuardAnimator(getContext(), animation, state, false, false, true);
            play(openSuccessMp3);
        } else if (result == 4) {
            Tips.showLong(getActivity(), CustomerApplication.getResString(R.string.open_fail_2), true);
            play(openFailMp3);
        } else if (result == -6) {
            Tips.showLong(getActivity(), CustomerApplication.getResString(R.string.open_timeout), true);
            play(openFailMp3);
        } else {
            Tips.showLong(getActivity(), CustomerApplication.getResString(R.string.open_fail), true);
            play(openFailMp3);
        }
        // The panel closes one second after every open attempt, and the countdown is cancelled so
        // it cannot fire as well.
        new Handler().postDelayed(new CloseHeadTask(this), 1000L);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    //用于播放提示音的方法
    public void play(int sound) {
        if (soundPool != null) {
            soundPool.play(sound, (float) 0.8, (float) 0.8, 0, 0, 1);
        }
    }

    @Override
    public void onConnectFailed(int result) {

    }

    @Override
    public void onBindcard(int result) {

    }

    @Override
    public void callBackLedevice(LEDevice lockLedevice) {

    }

    /**
     * A shake opens the lock only when the is_shake_disabled flag in the cache reads true, the app
     * is in the foreground and the screen is on. It takes the same steps as a tap on the open
     * button, but records a shake open for analytics instead.
     */
    @Override
    public void hearShake() {
        XLog.d("ShakeDetector OnShake");
        boolean shakeDisabled = cache.getAsBoolean("is_shake_disabled");
        if (shakeDisabled && MainUtil.isRunningForeground() && MainUtil.isScreenOn()) {
            if (currentLocksModel != null) {
                initTimer();
                MainUtil.entranceGuardAnimator(getContext(), animation, state, false, true, false);
                MobclickManager.shakeOpenDoor(getActivity());
                LockScanManager.getInstance().openDeviceById(currentLocksModel.device_id, true);
                MixPanelUtil.getInstance().trackShakeToOpenDoor();
            } else {
                XLog.i("No locks found");
            }
        } else {
            XLog.i("Shake to open not enabled, ignored");
        }
    }

    /**
     * HomeUtils has stored new home data, or the current location it picked.
     */
    @Subscribe
    public void homeDataEvent(UnreadHomeDataEvent event) {
        // logo stays unbound until the lazy view is created, so events that arrive earlier are
        // skipped.
        if (logo != null) {
            updateUi();
        }
    }

    @Subscribe
    public void locationEvent(FinishAnyEventType event) {
        // Redraws only for events that report isFinish, and only once the view exists.
        if (logo != null && event.isFinish()) {
            updateUi();
        }
    }

    /**
     * Reloads the user, redraws the page and updates the login-dependent sections the same way
     * onCreateViewLazy does.
     */
    @Subscribe
    public void scanEvent(ScanEvent scanEvent) {
        user = UserManager.getUserObject();
        updateUi();
        if (user != null && user.user != null) {
            joinDays.setText(user.user.join_days + "");
            notLogged.setVisibility(View.GONE);
            rlLogged.setVisibility(View.VISIBLE);
            shadowLayout.setVisibility(View.VISIBLE);
        } else {
            notLogged.setVisibility(View.VISIBLE);
            rlLogged.setVisibility(View.GONE);
            shadowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A static nested class that holds the fragment explicitly, like the other callbacks below.
     */
    private static class RefreshListener implements RefreshLayout.OnRefreshListener {
        final HomePageFragment fragment;

        RefreshListener(HomePageFragment homePageFragment) {
            this.fragment = homePageFragment;
        }

        @Override
        public void onRefresh() {
            // Turns the spinner off straight away; a pull does not reload any data.
            this.fragment.refreshLayout.setRefreshing(false);
        }

        @Override
        public void onLoadMore() {
        }
    }

    /**
     * Click handler for the announcements banner: shows the tapped announcement's picture full screen.
     */
    private static class AnnouncementBannerClickListener implements OnClickBannerListener<View, AnnouncementsModel> {
        final HomePageFragment fragment;

        AnnouncementBannerClickListener(HomePageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClickBanner(View view, AnnouncementsModel it, int position) {
            // Taps are ignored when the item has no image or the fragment is detached.
            if (it != null && it.image != null && fragment.getActivity() != null) {
                ActivityManager.startImageFragment(fragment.getActivity(), it.image);
            }
        }
    }

    /**
     * Fills the rounded_image view of an announcement page with the item's image, with a
     * placeholder shown while it loads.
     */
    private static class AnnouncementBannerBinder implements BindViewCallBack<View, AnnouncementsModel> {
        final HomePageFragment fragment;

        AnnouncementBannerBinder(HomePageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void bindView(View view, AnnouncementsModel it, int position) {
            RoundedImageView roundedImage = (RoundedImageView) view.findViewById(R.id.rounded_image);
            Glide.with(view.getContext()).load(it.image).placeholder(R.drawable.img_placeholder).into(roundedImage);
        }
    }

    /**
     * Makes one page of the announcements banner: a rounded picture, which AnnouncementBannerBinder fills.
     */
    private static class AnnouncementBannerViewCreator implements CreateViewCallBack {
        final HomePageFragment fragment;

        AnnouncementBannerViewCreator(HomePageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public View createView(Context context, ViewGroup parent, int viewType) {
            return LayoutInflater.from(context).inflate(R.layout.item_banner_image, parent, false);
        }
    }

    /**
     * Opens an activity's detail page in the web activity.
     */
    private static class ActivityBannerClickListener implements OnClickBannerListener<View, ActivityModel> {
        final HomePageFragment fragment;
        final List<ActivityModel> activityModels;

        ActivityBannerClickListener(HomePageFragment fragment, List<ActivityModel> list) {
            this.fragment = fragment;
            this.activityModels = list;
        }

        @Override
        public void onClickBanner(View view, ActivityModel it, int position) {
            StringBuffer detailUrl = new StringBuffer();
            // Looks up the item by position in the list captured at creation, not through the
            // passed item. An "&" is appended to detail_url before getJavaScriptUrlNoSpaceId
            // builds the web address.
            detailUrl.append(this.activityModels.get(position).detail_url + "&");
            ActivityManager.startJavaScriptWebActivity(this.fragment.getActivity(), new Intent(), CustomerApplication.getResString(R.string.activitie_details), UrlConnectionUtil.getJavaScriptUrlNoSpaceId(detailUrl), "", "");
        }
    }

    /**
     * Fills an activity card: the title, the start time as "yyyy-MM-dd HH:mm", the status tag's
     * name, its color (read as a color resource), and the cover image.
     */
    private static class ActivityBannerBinder implements BindViewCallBack<View, ActivityModel> {
        final HomePageFragment fragment;

        ActivityBannerBinder(HomePageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void bindView(View view, ActivityModel item, int position) {
            RoundedImageView roundedImage = (RoundedImageView) view.findViewById(R.id.rounded_image);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView communityName = (TextView) view.findViewById(R.id.community_name);
            TextView address = (TextView) view.findViewById(R.id.address);
            communityName.setText(item.title);
            address.setText(TimeUtils.getTime(item.getStart_time(), "yyyy-MM-dd HH:mm"));
            status.setText(item.status_tag.name);
            status.setTextColor(this.fragment.getResources().getColor(item.status_tag.color));
            Glide.with(view.getContext()).load(item.cover).placeholder(R.drawable.img_placeholder).into(roundedImage);
        }
    }

    /**
     * Makes one card of the activities banner, which ActivityBannerBinder fills.
     */
    private static class ActivityBannerViewCreator implements CreateViewCallBack {
        final HomePageFragment fragment;

        ActivityBannerViewCreator(HomePageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public View createView(Context context, ViewGroup parent, int viewType) {
            return LayoutInflater.from(context).inflate(R.layout.item_banner_activity, parent, false);
        }
    }

    /**
     * Countdown of the open entrance panel: when it runs out, the panel closes.
     */
    private static class EntranceCountDownTimer extends CountDownTimer {
        final HomePageFragment fragment;

        EntranceCountDownTimer(HomePageFragment fragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.fragment = fragment;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Closes the panel when the 10 s run out without being cancelled or restarted.
            fragment.closeHead();
        }
    }

    /**
     * Runs a moment after a door-open attempt has finished (its countdown is cancelled then) and
     * closes the entrance panel.
     */
    private static class CloseHeadTask implements Runnable {
        final HomePageFragment fragment;

        CloseHeadTask(HomePageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Runs on the main thread, because the Handler in onDeviceOpen is created there.
            fragment.closeHead();
        }
    }
}
