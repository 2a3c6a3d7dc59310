/*
 * Shows the meeting rooms of one location and lets the user switch location through a two-level
 * city and location menu. onCreate reads the location and an area type from the intent extras and,
 * when a location is present, requests the city list and the rooms. It also installs the adapter.
 * Room results replace the contents of meetingRoomModels, which the adapter reads directly, and an
 * empty or missing result shows the no-data view. Picking a location in the menu's right column
 * repeats the room request, and tapping a room row opens that room's details screen.
 */
package io.talvilia.client.module.mettingRoom.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.api.ApiService;
import io.talvilia.client.api.BaseObserver;
import io.talvilia.client.api.ResultCallback;
import io.talvilia.client.base.AppConstants;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.event.ScanEvent;
import io.talvilia.client.model.CitiesModel;
import io.talvilia.client.model.MeetingRoomModel;
import io.talvilia.client.model.MeetingRoomsModel;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.util.ImageUrlUtil;
import io.talvilia.client.util.ScreenUtil;
import io.talvilia.client.util.TextUtilTalvilia;
import io.talvilia.client.util.Tips;
import io.talvilia.client.util.activityUtil.MainUtil;
import io.talvilia.client.utilnew.CustomizedConfiguration;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.view.expandtab.MenuView;
import io.talvilia.client.view.wraprecyclerview.WrapRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeetingListActivity extends SwipeBackActivity implements MenuView.MenuListener {
    @BindView(R.id.recyclerview)
    WrapRecyclerView recyclerview;
    @BindView(R.id.menuView)
    MenuView menuView;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * One list per menu column; initMenuView creates a single column that holds every city.
     */
    private List<CitiesModel>[] menuDataSource;
    /**
     * Taken from the intent and sent unchanged as the area_type parameter of every room request.
     */
    private String areaType;
    private LocationModel currentLocation;
    /**
     * Created once in onCreate and then cleared and refilled in place, so the adapter always reads
     * the same instance; it stays null when no location was passed, and getItemCount then returns
     * 0.
     */
    List<MeetingRoomModel> meetingRoomModels;
    ChooseSpacesAdapter chooseSpacesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_list_activity);
        ButterKnife.bind(this);
        MainUtil.setStatusBar(this,R.color.black);
        // The intent must carry extras, because getExtras() is dereferenced directly.
        currentLocation = (LocationModel) getIntent().getExtras().getSerializable("location_model");
        areaType = getIntent().getExtras().getString("area_type");
        // Without a location only a tip is shown: no request is made, no adapter is set and the
        // menu keeps its layout state.
        if (currentLocation == null) {
            Tips.showShort(this, CustomerApplication.getResString(R.string.space_abnormal), true);
        } else {
            rlNoData.setVisibility(View.GONE);
            meetingRoomModels = new ArrayList<>();
            getCities();
            // This is called before refreshLocationAdapter creates chooseSpacesAdapter; the
            // callback that uses the adapter is delivered through the main-thread scheduler, so it
            // runs after onCreate has returned.
            getMeetingRooms(currentLocation.id);
            refreshLocationAdapter();
            titleText.setVisibility(View.GONE);
            menuView.setVisibility(View.VISIBLE);
            // Until the city list arrives, the menu hint shows the name of the starting location.
            menuView.setHintTexts(new String[]{currentLocation.name});
            menuView.setOnMenuListener(this);
        }
    }

    /**
     * 动态设置RecyclerView适配器
     */
    private void refreshLocationAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerview.setLayoutManager(layoutManager);
        chooseSpacesAdapter = new ChooseSpacesAdapter();
        recyclerview.setAdapter(chooseSpacesAdapter);
    }

    /**
     * Holds one room row; meetingRoomModel must be set before updateView is called.
     */
    class ChooseSpacesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.spaces_name)
        TextView spacesName;
        @BindView(R.id.spaces_address)
        TextView spacesAddress;
        @BindView(R.id.listing_price)
        TextView listingPrice;
        @BindView(R.id.iv_spaces_bg)
        ImageView ivSpacesBg;
        @BindView(R.id.rl_location)
        RelativeLayout rl_location;
        public MeetingRoomModel meetingRoomModel;
        ChooseSpacesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // 图片宽度为屏幕宽度，高度按 375:200 的比例计算
            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) ivSpacesBg.getLayoutParams();
            double screenWidth = ScreenUtil.getScreenWidth(MeetingListActivity.this);
            mParams.width = (int) screenWidth;
            // Example: on a 750 px wide screen, 750 / 375 * 200 gives a height of 400 px.
            mParams.height = (int) ((screenWidth / 375) * 200);
            ivSpacesBg.setLayoutParams(mParams);
        }

        /**
         * Fills the row from meetingRoomModel and sets up its click and image; it runs on every
         * bind, so a recycled holder shows and opens the room it was last bound to.
         */
        public void updateView() {

            TextUtilTalvilia.setText(spacesName, meetingRoomModel.name);
            TextUtilTalvilia.setText(spacesAddress, meetingRoomModel.address);

            double ALP = meetingRoomModel.actual_listing_price;
            String yuan = CustomerApplication.getResString(R.string.yuan);
            // Only a positive price is formatted with the currency text; zero or a negative value
            // shows the free label.
            if (ALP > 0) {
                listingPrice.setText(Utils.getResourceString(R.string.listing_price, Utils.doubleTrans(ALP), yuan));
            } else {
                listingPrice.setText(CustomerApplication.getResString(R.string.free));
            }
            List<String> images = meetingRoomModel.images;
            String image = "";
            // Only the first image of the room is loaded; a null or empty list leaves image
            // unchanged.
            if (images != null && images.size() > 0) {
                image = images.get(0);
            }
            rl_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener reads meetingRoomModel when tapped, so it opens the room bound
                    // at that moment; location_id is turned into a string by concatenation.
                    ActivityManager.startMeetingDetailsActivity(MeetingListActivity.this, meetingRoomModel.location_id+"", meetingRoomModel.id);
                }
            });
            // 图片宽度为屏幕宽度，高度按 375:185 的比例计算
            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) ivSpacesBg.getLayoutParams();
            double screenWidth = ScreenUtil.getScreenWidth(MeetingListActivity.this);
            mParams.width = (int)screenWidth;
            // This bind-time height uses 375:185 and overrides the 375:200 height set in the
            // constructor; on a 750 px screen it gives 370 px.
            mParams.height = (int)((screenWidth / 375) * 185);
            ivSpacesBg.setLayoutParams(mParams);
            // Glide is given the application context and asked for the LARGE size in both
            // dimensions, then center-cropped into the row image.
            Glide.with(MeetingListActivity.this.getApplicationContext())
                    .load(ImageUrlUtil.getImageUrl(image, AppConstants.ImageSize.LARGE.getSize(),AppConstants.ImageSize.LARGE.getSize()))
                    .centerCrop()
                    .placeholder(R.drawable.img_placeholder)
                    .into(ivSpacesBg);
        }
    }

    class ChooseSpacesAdapter extends RecyclerView.Adapter<ChooseSpacesViewHolder> {

        @Override
        public ChooseSpacesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.meeting_list_item, parent, false);
            return new ChooseSpacesViewHolder(view);
        }
        @Override
        public void onBindViewHolder(ChooseSpacesViewHolder holder, int position) {
            // position indexes meetingRoomModels directly, so the list and the adapter's count
            // must change together, as they do in the room callback.
            holder.meetingRoomModel = meetingRoomModels.get(position);
            holder.updateView();
        }

        @Override
        public int getItemCount() {
            return meetingRoomModels == null ? 0 : meetingRoomModels.size();
        }
    }
    /**
     * Loads every room of a location and replaces the shown list; it is called from onCreate and
     * again for each right-column menu choice.
     */
    private void getMeetingRooms(String locationId) {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("area_type", areaType);
        // Integer.MAX_VALUE is sent as the page size so that all rooms come back in one page.
        params.put("per_page", String.valueOf(Integer.MAX_VALUE));
        params.put("location_id", locationId);
        // The request runs on the io scheduler and the result arrives on the main thread, where
        // the views can be changed.
        getTalviliaApi().getMeetingRooms(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<MeetingRoomsModel>() {
            @Override
            public void accept(MeetingRoomsModel meetingRoomsModel) {
                dismissProgressDialog();
                // The previous location's rooms go first, so a null or empty result leaves only
                // the no-data view.
                meetingRoomModels.clear();
                chooseSpacesAdapter.notifyDataSetChanged();
                if (meetingRoomsModel == null){
                    rlNoData.setVisibility(View.VISIBLE);
                    return;
                } else {
                    List<MeetingRoomModel> meetingRoomModelsSous = meetingRoomsModel.objects;
                    if (meetingRoomModelsSous == null ||meetingRoomModelsSous.size() <= 0) {
                        rlNoData.setVisibility(View.VISIBLE);
                        return;
                    }else{
                        // The list is refilled in place rather than replaced, so the adapter keeps
                        // its reference to it.
                        meetingRoomModels.clear();
                        meetingRoomModels.addAll(meetingRoomModelsSous);
                        chooseSpacesAdapter.notifyDataSetChanged();
                        // Hides the no-data view that an earlier empty result may have shown.
                        rlNoData.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * The city list feeds the location menu. subscribeOn applies to the request wherever it
     * appears in the chain, so the call runs on io and onSuccess runs on the main thread.
     */
    private void getCities() {
        TalviliaApiServiceGenerator.createRxService(ApiService.class).getCities(CustomizedConfiguration.isQueryHomeCities())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<List<CitiesModel>>() {
                    @Override
                    public void onSuccess(List<CitiesModel> citiesModels) {
                        // A null or empty result skips initMenuView, so the menu never gets a data
                        // source.
                        if (citiesModels != null) {
                            if (citiesModels.size() > 0) {
                                initMenuView(citiesModels);
                            }

                        }
                    }
                });
    }

    @OnClick({R.id.title_left_img_icon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_img_icon:
                finish();
                break;
        }
    }

    /**
     * Builds the single menu column from the cities and preselects the current city and location,
     * falling back to index 0 when no id matches. Example: cities [A, B, C], current city id equal
     * to B's, and B's locations holding the current location id at index 2, give leftSelected 1
     * and rightSelected 2.
     */
    public void initMenuView(List<CitiesModel> citiesModels) {
        menuDataSource = new List[1];

        //获取初始化数据
        for (int i = 0; i < menuDataSource.length; i++) {
            menuDataSource[i] = new ArrayList<>();
            menuDataSource[i].addAll(citiesModels);
        }

        //初始化选中位置
        int leftSelected = 0;

        for (int i = 0; i < citiesModels.size(); i++) {
            // Each city id must be non-null, because equals is called on it.
            CitiesModel model = citiesModels.get(i);
            if (model != null && currentLocation != null && currentLocation.city != null
                    && model.id.equals(currentLocation.city.id)) {
                leftSelected = i;
                break;
            }
        }
        // citiesModels is non-empty here because getCities only calls this method for a list with
        // at least one city.
        CitiesModel citiesModel = citiesModels.get(leftSelected);
        List<LocationModel> locations = citiesModel.locations;
        int rightSelected = 0;
        // A city with no locations keeps rightSelected at 0.
        if (locations != null) {
            for (int i = 0; i < locations.size(); i++) {
                LocationModel model = locations.get(i);
                if (model != null && currentLocation != null && model.id.equals(currentLocation.id)) {
                    rightSelected = i;
                    break;
                }
            }
        }

        menuView.setRightSelected(rightSelected);
        menuView.setLeftSelected(leftSelected);
        menuView.setDataSource(menuDataSource);
    }

    @Override
    public void onMenu(MenuView.MenuSelection menuSelection, CitiesModel citiesModel) {
    }

    @Override
    public void onRightMenu(MenuView.MenuSelection menuSelection, LocationModel locationModel) {
        getMeetingRooms(locationModel.id);
    }

    @Subscribe
    public void scanEvent(ScanEvent scanEvent){
        if (scanEvent.shouldFinish()){
            finish();
        }
    }

}
