/*
 * Shows one community's detail page. It reads a location id from the launching Intent, requests
 * that location's details with devices and activities included, and on success stores the result
 * as currentLocation and fills every section through updateUi. The header shows either a picture
 * banner or a single image, and the map gets a marker when the coordinates are non-zero. The
 * equipment grid, management team grid and activities banner hide when their lists are empty. The
 * handlers for navigation, equipment expansion and the bottom buttons read currentLocation and
 * latLng, so they depend on the detail response having arrived. The embedded MapView is driven by
 * lifecycle calls forwarded from the activity.
 */
package io.talvilia.client.module.communityIntroduced;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ymex.widget.banner.Banner;
import cn.ymex.widget.banner.callback.BindViewCallBack;
import cn.ymex.widget.banner.callback.CreateViewCallBack;
import cn.ymex.widget.banner.callback.OnClickBannerListener;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.hss01248.dialog.interfaces.MyItemDialogListener;

import io.talvilia.client.R;
import io.talvilia.client.base.AppConstants.ImageSize;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.event.RefreshEvent;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.utilnew.CustomizedConfiguration;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.model.ActivityModel;
import io.talvilia.client.model.DeviceModel;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.module.main.activity.MainNewActivity;
import io.talvilia.client.module.myOrder.adapter.ManagersAdapter;
import io.talvilia.client.module.myOrder.adapter.SupportEquipmentAdapter;
import io.talvilia.client.util.AMapUtil;
import io.talvilia.client.util.ImageUrlUtil;
import io.talvilia.client.util.ScreenUtil;
import io.talvilia.client.util.Tips;
import io.talvilia.client.util.UrlConnectionUtil;
import io.talvilia.client.view.NoScrollGridView;
import io.talvilia.client.view.ReadMoreTextView;
import io.talvilia.client.view.img.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityIntroducedActivity extends SwipeBackActivity {
    @BindView(R.id.rl_title)
    RelativeLayout titleView;
    @BindView(R.id.spaces_img)
    ImageView spacesImg;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.spaces_name)
    TextView spacesName;
    @BindView(R.id.price_min)
    TextView priceMin;
    @BindView(R.id.spaces_introduce)
    ReadMoreTextView spacesIntroduce;
    @BindView(R.id.spaces_address)
    TextView spacesAddress;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_support_equipment)
    LinearLayout llSupportEquipment;
    @BindView(R.id.support_equipment)
    NoScrollGridView supportEquipment;
    @BindView(R.id.develop)
    TextView develop;
    @BindView(R.id.ll_community_management_team)
    LinearLayout llCommunityTeam;
    @BindView(R.id.community_management_team)
    NoScrollGridView managementTeam;
    @BindView(R.id.activities)
    LinearLayout activities;
    @BindView(R.id.banner_activities)
    Banner bannerActivities;
    @BindView(R.id.bt_immediately_visit)
    Button btImmediatelyVisit;
    @BindView(R.id.bt_online_booking)
    Button btOnlineBooking;
    @BindView(R.id.make_an_appointment)
    RelativeLayout btRl;

    /**
     * Taken from aMap in init and dropped in onDestroy.
     */
    private UiSettings mUiSettings;//定义一个UiSettings对象
    /**
     * Map controller obtained from mapView; null until init runs and again after onDestroy, which
     * is why updateUi checks it before adding the marker.
     */
    private AMap aMap;

    /**
     * Replaced in onCreate by the "location_id" Intent extra, which getStringExtra returns as null
     * when the extra is absent.
     */
    private String locationId = "";
    /**
     * Created in updateUi only when at least one device is shown; onDevelop calls
     * notifyDataSetChanged on it after changing devices.
     */
    private SupportEquipmentAdapter devicesAdapter;
    /**
     * The list the equipment adapter displays. updateUi and onDevelop refill this same instance
     * instead of replacing it, so the adapter sees the change once notified.
     */
    private List<DeviceModel> devices = new ArrayList<>();
    /**
     * Collapsed view of the equipment: filled in updateUi with the response's devices, up to ten
     * at a time.
     */
    private List<DeviceModel> devicesPart = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_introduced_activity);
        // Views must be bound before anything below touches them, and mapView.onCreate must run
        // before init asks the MapView for its map.
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
        transparentStatusBar(titleView);
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        // title_height is not declared in this class, so it comes from a superclass; the new
        // height takes effect only at setLayoutParams below.
        layoutParams.height = ScreenUtil.dip2px(title_height);
        // Read before the request is sent, so isHomeLocation can compare against the user's home
        // locations when the answer arrives.
        homeModel = UserManager.getHomeModel();
        init();
        titleView.setLayoutParams(layoutParams);

        locationId = getIntent().getStringExtra("location_id");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Starts the asynchronous request; the content sections stay unfilled until
        // LocationDetailCallback calls updateUi.
        getLocationDetail(locationId);
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The guard keeps a repeated call from reading the settings again or installing a second
        // click listener.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setScrollGesturesEnabled(true);
            mUiSettings.setMyLocationButtonEnabled(false);
            // A tap on the map recentres it on the community; see MapClickListener.
            aMap.setOnMapClickListener(new MapClickListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs each activity lifecycle call forwarded to it to run and release its
        // map. onPause, onSaveInstanceState and onDestroy forward theirs the same way.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mapView.onDestroy();
        // With aMap cleared, a later updateUi call skips the marker step.
        aMap = null;
        mUiSettings = null;
    }

    /**
     * Set by updateUi only when both coordinates are non-zero. While it is null, map taps do
     * nothing and onNavigation shows the data error tip.
     */
    LatLng latLng;

    //更新ui
    final void updateUi(LocationModel data) {
        // Called from LocationDetailCallback on the main thread with a non-null model. An empty
        // description or address leaves the layout's existing text in place, while name and price
        // range are set unconditionally.
        spacesName.setText(data.name);
        if (!TextUtils.isEmpty(data.description)) {
            spacesIntroduce.setText(data.description);
        }
        if (!TextUtils.isEmpty(data.physical_address)) {
            spacesAddress.setText(data.physical_address);
        }
        priceMin.setText(data.price_range);

        //设置底部按钮
        if (CustomizedConfiguration.isPayRegistration()) {
            // With pay registration on, the button bar starts hidden and each rule below may
            // reveal it; it stays hidden when neither button qualifies.
            btRl.setVisibility(View.GONE);
            // "去预定"
            if (isHomeLocation(data)) {
                // Booking appears only for one of the user's home locations.
                btOnlineBooking.setVisibility(View.VISIBLE);
                btRl.setVisibility(View.VISIBLE);
            } else {
                btOnlineBooking.setVisibility(View.GONE);
            }
            // 已入驻且不属于该空间，或是会员时显示
            if (MainNewActivity.isSettled && !isHomeLocation(data) || MainNewActivity.isMember) {
                btImmediatelyVisit.setVisibility(View.VISIBLE);
                btRl.setVisibility(View.VISIBLE);
            } else {
                btImmediatelyVisit.setVisibility(View.GONE);
            }
        } else {
            // 底部按钮全部显示
            btOnlineBooking.setVisibility(View.VISIBLE);
            // Without pay registration, both buttons and their bar are shown.
            btRl.setVisibility(View.VISIBLE);
            btImmediatelyVisit.setVisibility(View.VISIBLE);
        }

        // A coordinate of exactly 0.0 on either axis is treated as missing and hides the map.
        if (data.latitude != 0.0 && data.longitude != 0.0) {
            mapView.setVisibility(View.VISIBLE);
            latLng = new LatLng(data.latitude, data.longitude);
            if (aMap != null) {
                // Anchor (0.5, 0.8) puts the point at the horizontal centre, 80% down the marker
                // image, on the position. Zoom level 14 is used for the camera.
                MarkerOptions marker = new MarkerOptions().position(latLng).anchor(0.5f, 0.8f);
                aMap.addMarker(marker);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
            }
        } else {
            mapView.setVisibility(View.GONE);
        }

        wonderfulActivitiesLoading(data.activities);

        if (data.images.size() > 0) {
            RelativeLayout.LayoutParams adParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
            double screenWidth = ScreenUtil.getScreenWidth(this);
            adParams.width = (int) screenWidth;
            // Keeps a 375:225 ratio to the screen width. Example: a 1080 px wide screen gives 1080
            // / 375 * 225 = 648 px high.
            adParams.height = (int) ((screenWidth / 375.0) * 225.0);
            // After sizing, the banner binds each image URL through ImageBannerBinder and opens
            // the gallery through ImageBannerClickListener; execute hands it the image list.
            banner.setLayoutParams(adParams);
            ((Banner) banner.bindView(new ImageBannerBinder(this))
                    .setOnClickBannerListener(new ImageBannerClickListener(this))).execute(data.images);
            banner.setVisibility(View.VISIBLE);
            spacesImg.setVisibility(View.GONE);
        } else {
            // Without images, the single header image gets the same 375:225 sizing and replaces
            // the banner.
            RelativeLayout.LayoutParams adParams = (RelativeLayout.LayoutParams) spacesImg.getLayoutParams();
            double screenWidth = ScreenUtil.getScreenWidth(this);
            adParams.width = (int) screenWidth;
            adParams.height = (int) ((screenWidth / 375.0) * 225.0);
            spacesImg.setLayoutParams(adParams);
            banner.setVisibility(View.GONE);
            spacesImg.setVisibility(View.VISIBLE);
        }

        // Copies at most the first ten devices into devicesPart. Example: 15 devices give a limit
        // of 10; 3 devices give a limit of 3.
        if (data.devices != null) {
            int limit = 10;
            int count = data.devices.size();
            if (count < limit)
                limit = count;
            for (int i = 0; i < limit; i++) {
                devicesPart.add(data.devices.get(i));
            }
        }
        // devices is refilled from devicesPart, so the grid starts in its collapsed state.
        devices.clear();
        devices.addAll(devicesPart);
        // A new adapter is built on each call and bound to the shared devices list.
        if (devices != null && devices.size() > 0) {
            llSupportEquipment.setVisibility(View.VISIBLE);
            devicesAdapter = new SupportEquipmentAdapter(this, devices);
            supportEquipment.setAdapter(devicesAdapter);
        } else llSupportEquipment.setVisibility(View.GONE);
        // Only the first four managers are shown, picked the same way as the devices; there is no
        // expand toggle for them.
        if (data.managers != null && data.managers.size() > 0) {
            llCommunityTeam.setVisibility(View.VISIBLE);
            int limit = 4;
            int count = data.managers.size();
            if (count < limit)
                limit = count;
            List models = new ArrayList<>();
            for (int i = 0; i < limit; i++) {
                models.add(data.managers.get(i));
            }
            ManagersAdapter adapter = new ManagersAdapter(this, models);
            managementTeam.setAdapter(adapter);
        } else llCommunityTeam.setVisibility(View.GONE);

        //ScrollView到顶部
        scrollView.smoothScrollTo(0, 20);
    }

    /**
     * True while the equipment grid shows every device, false while it shows devicesPart.
     */
    boolean isDevelop = false;

    //展开/收起
    @OnClick(R.id.develop)
    public void onDevelop() {
        // Switches between the full device list of currentLocation and devicesPart by refilling
        // the adapter's list. It relies on updateUi having created devicesAdapter and on
        // currentLocation having been set.
        if (isDevelop) {
            isDevelop = false;
            devices.clear();
            devices.addAll(devicesPart);
            devicesAdapter.notifyDataSetChanged();
        } else {
            isDevelop = true;
            devices.clear();
            devices.addAll(currentLocation.devices);
            devicesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The last successful detail response. LocationDetailCallback sets it before calling updateUi;
     * it is null until then, and the click handlers read it.
     */
    LocationModel currentLocation;

    @OnClick(R.id.spaces_address)
    public void onNavigation() {
        if (latLng != null && currentLocation != null) {
            List sequences = new ArrayList<>();
            sequences.add(CustomerApplication.getResString(R.string.gd_map));
            sequences.add(CustomerApplication.getResString(R.string.bd_map));
            com.hss01248.dialog.StyledDialog.buildBottomItemDialog(sequences, "cancle", new MapAppChoiceListener(this)).show();

        } else {
            Tips.showShort(this, CustomerApplication.getResString(R.string.data_error), true);
        }
    }

    /**
     * Shows the activities section only for a non-empty list. ActivityCardCreator inflates each
     * card, ActivityCardBinder fills it and ActivityBannerClickListener opens it, keeping this
     * same list to look up the tapped position.
     */
    public void wonderfulActivitiesLoading(List<ActivityModel> activityModels) {
        if (activityModels != null && activityModels.size() > 0) {
            activities.setVisibility(View.VISIBLE);
            marginSide(bannerActivities);
            ((Banner) bannerActivities.createView(new ActivityCardCreator(this))
                    .bindView(new ActivityCardBinder(this))
                    .setOnClickBannerListener(new ActivityBannerClickListener(this, activityModels))).execute(activityModels);
            // Turns off the over-scroll effect when the pager is dragged past its first or last
            // card.
            bannerActivities.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else {
            activities.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the banner to the full screen width with height width / 1.8; for example, 1080 px wide
     * gives 600 px high. The cast requires the banner's parent to be a LinearLayout.
     */
    public void marginSide(Banner banner) {
        int left = ScreenUtil.dip2px(20.0f);
        int top = ScreenUtil.dip2px(2.0f);
        int screenWidth = ScreenUtil.getScreenWidth(this);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = (int) (screenWidth / 1.8f);
        banner.setLayoutParams(layoutParams);

        //让两侧条目显示出来,且添加边距和间距
        banner.getPageView().setPadding(left, top, left, top);
        // The 20 dp side padding with clipToPadding off lets neighbouring cards show inside the
        // padding, and the 8 dp page margin separates the cards.
        banner.getPageView().setPageMargin(ScreenUtil.dip2px(8.0f));
        banner.getPageView().setClipToPadding(false);
    }

    /**
     * Copied from UserManager in onCreate; supplies the user's home locations to isHomeLocation.
     */
    private HomeModel homeModel;

    /**
     * 是否为当前用户所属的空间
     */
    private boolean isHomeLocation(LocationModel data) {
        // Compares ids with equals against each home location and returns true at the first match.
        // A missing home model or list gives false.
        if (homeModel == null || homeModel.home_locations == null) return false;
        for (LocationModel item : homeModel.home_locations) {
            if (data.id.equals(item.id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 空间明细
     */
    private void getLocationDetail(String locationId) {
        // The progress dialog shown here is dismissed in both branches of LocationDetailCallback.
        // The includes parameter requests the devices and activities that updateUi renders.
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("includes", "devices,activities");
        getTalviliaApi().getLocationDetail(locationId, params).enqueue(new LocationDetailCallback(this));
    }

    @OnClick({R.id.title_back,
            R.id.bt_immediately_visit,
            R.id.bt_online_booking,
            R.id.ll_meeting_room,
            R.id.ll_in_team})
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_immediately_visit:
                ActivityManager.startMakeAppointmentVisitActivity(this, currentLocation);
                break;
            case R.id.bt_online_booking:
                //立即预定
                ActivityManager.startMeetingListActivity(this, currentLocation, "meeting_room");
                break;
            case R.id.ll_meeting_room:
                //会议室
                ActivityManager.startMeetingListActivity(this, currentLocation, "meeting_room");
                break;
            case R.id.ll_in_team:
                //入驻团队
                ActivityManager.startOrganizationTeamListActivity(this, currentLocation.id);
                break;
        }
    }

    //收到扫描事件后按需关闭页面
    @Subscribe
    public void scanEvent(RefreshEvent event) {
        // EventBus subscriber: closes this page when the posted RefreshEvent asks for it.
        if (event.shouldFinish()) {
            finish();
        }
    }

    /**
     * A tap on the map moves it back to the community's position, once that position is known.
     */
    private static class MapClickListener implements AMap.OnMapClickListener {
        /**
         * Kept so the static listener can read the activity's latLng and mapView.
         */
        final CommunityIntroducedActivity activity;

        MapClickListener(CommunityIntroducedActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onMapClick(LatLng point) {
            // latLng is null when the response had no coordinates or has not arrived yet, and then
            // the tap does nothing.
            if (activity.latLng != null) {
                activity.mapView.getMap().moveCamera(CameraUpdateFactory.newLatLng(activity.latLng));
            }
        }
    }

    /**
     * A tap on a picture of the header banner opens the community's pictures full screen at that
     * picture.
     */
    private static class ImageBannerClickListener implements OnClickBannerListener<AppCompatImageView, String> {
        final CommunityIntroducedActivity activity;

        ImageBannerClickListener(CommunityIntroducedActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClickBanner(AppCompatImageView view, String uri, int position) {
            if (activity.currentLocation != null && activity.currentLocation.images != null) {
                // Passes a copy of the image list and the tapped index to the full-screen viewer.
                ActivityManager.startImageFragment(activity, new ArrayList<>(activity.currentLocation.images), position);
            }
        }
    }

    /**
     * Loads each banner picture into its image view with Glide. It requests the large size on both
     * axes through ImageUrlUtil and shows img_placeholder until the picture arrives.
     */
    private static class ImageBannerBinder implements BindViewCallBack<AppCompatImageView, String> {
        final CommunityIntroducedActivity activity;

        ImageBannerBinder(CommunityIntroducedActivity activity) {
            this.activity = activity;
        }

        @Override
        public void bindView(AppCompatImageView appCompatImageView, String uri, int i) {
            Glide.with(appCompatImageView.getContext())
                    .load(ImageUrlUtil.getImageUrl(uri, ImageSize.LARGE.getSize(), ImageSize.LARGE.getSize()))
                    .placeholder(R.drawable.img_placeholder)
                    .into(appCompatImageView);
        }
    }

    /**
     * Handles the navigation dialog's choice by index: 0 for the first map app, 1 for the second.
     * Each branch first checks by package name that the app is installed, and shows a
     * not-installed tip otherwise.
     */
    private static class MapAppChoiceListener extends MyItemDialogListener {
        final CommunityIntroducedActivity activity;

        MapAppChoiceListener(CommunityIntroducedActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(CharSequence charSequence, int index) {
            if (index == 0) {
                if (Utils.isInstalled(activity, "com.autonavi.minimap")) { //安装有高德地图
                    // The first app receives latLng; the second one below receives the latitude,
                    // longitude and name of currentLocation instead.
                    AMapUtil.goToNaviActivity(activity.latLng);
                } else {
                    Tips.showShort(activity, CustomerApplication.getResString(R.string.not_installed_gd), true);
                    // After the tip, AMapUtils.getLatestAMapApp is called with the application
                    // context.
                    AMapUtils.getLatestAMapApp(CustomerApplication.getContext());
                }
            } else if (index == 1) { //百度地图
                if (Utils.isInstalled(activity, "com.baidu.BaiduMap")) { //安装有百度地图
                    AMapUtil.goToBaiDuActivity(activity, activity.currentLocation.latitude, activity.currentLocation.longitude, activity.currentLocation.name);
                } else {
                    Tips.showShort(activity, CustomerApplication.getResString(R.string.not_installed_bd), true);
                }
            }
        }

        /**
         * Nothing more is done for the dialog's bottom button.
         */
        @Override
        public void onBottomBtnClick() {
        }
    }

    /**
     * Click handler for the community's activities banner: opens the tapped activity's detail page.
     * It keeps the list it was built with.
     */
    private static class ActivityBannerClickListener implements OnClickBannerListener<View, ActivityModel> {
        final CommunityIntroducedActivity activity;
        final List activityModels;

        ActivityBannerClickListener(CommunityIntroducedActivity activity, List list) {
            this.activity = activity;
            this.activityModels = list;
        }

        @Override
        public void onClickBanner(View view, ActivityModel it, int position) {
            // Appends "&" after the tapped activity's detail_url, so "page?id=5" becomes
            // "page?id=5&". The buffer then goes to UrlConnectionUtil to build the address the web
            // page opens. The entry is taken from the stored list at position, not from the item
            // argument.
            StringBuffer activityUrl = new StringBuffer();
            activityUrl.append(((ActivityModel) this.activityModels.get(position)).detail_url + "&");
            ActivityManager.startJavaScriptWebActivity(activity, new Intent(),
                    CustomerApplication.getResString(R.string.activitie_details),
                    UrlConnectionUtil.getJavaScriptUrlNoSpaceId(activityUrl), "", "");
        }
    }

    /**
     * Fills one card made by ActivityCardCreator with the title, the status tag's text and
     * background, the start time formatted as yyyy-MM-dd HH:mm in the address view, and the cover
     * image loaded by Glide.
     */
    private static class ActivityCardBinder implements BindViewCallBack<View, ActivityModel> {
        final CommunityIntroducedActivity activity;

        ActivityCardBinder(CommunityIntroducedActivity activity) {
            this.activity = activity;
        }

        @Override
        public void bindView(View view, ActivityModel item, int i) {
            RoundedImageView roundedImageView = (RoundedImageView) view.findViewById(R.id.rounded_image);
            TextView communityName = (TextView) view.findViewById(R.id.community_name);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView address = (TextView) view.findViewById(R.id.address);

            communityName.setText(item.title);
            status.setText(item.status_tag.name);
            status.setBackgroundResource(item.status_tag.bgRes);
            address.setText(TimeUtils.getTime(item.getStart_time(), "yyyy-MM-dd HH:mm"));

            Glide.with(view.getContext()).load(item.cover)
                    .placeholder(R.drawable.img_placeholder)
                    .into(roundedImageView);
        }
    }

    /**
     * Makes one card of the activities banner, which ActivityCardBinder fills.
     */
    private static class ActivityCardCreator implements CreateViewCallBack {
        final CommunityIntroducedActivity activity;

        ActivityCardCreator(CommunityIntroducedActivity activity) {
            this.activity = activity;
        }

        @Override
        public View createView(Context context, ViewGroup parent, int viewType) {
            // The parent only supplies layout params here; the inflated card is returned
            // unattached.
            return LayoutInflater.from(context).inflate(R.layout.item_banner_activity, parent, false);
        }
    }

    /**
     * Receives the community's details: they become the current location and fill the page. An empty
     * answer shows a data error; a failed request is handled as an error.
     */
    private static class LocationDetailCallback implements Callback<LocationModel> {
        final CommunityIntroducedActivity activity;

        LocationDetailCallback(CommunityIntroducedActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Call<LocationModel> call, Response<LocationModel> response) {
            activity.dismissProgressDialog();
            // A non-2xx response is treated as empty, just like a 2xx response with no body.
            LocationModel data = response.isSuccessful() ? response.body() : null;
            if (data != null) {
                // currentLocation is set before updateUi, so the click handlers find it once the
                // page is filled.
                activity.currentLocation = data;
                activity.updateUi(data);
            } else {
                Tips.showShort(activity, CustomerApplication.getResString(R.string.data_error), true);
            }
        }

        @Override
        public void onFailure(Call<LocationModel> call, Throwable t) {
            activity.dismissProgressDialog();
            // handleError is inherited and receives the network or conversion failure.
            activity.handleError(t);
        }
    }
}
