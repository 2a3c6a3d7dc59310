/*
 * Loads the location list once in onCreate and shows it in a two-column grid, or shows a no-data
 * panel when the list is empty. A tap fetches that location's detail, stores it as the current
 * location and posts a ScanEvent. scanEvent closes the list on any successful ScanEvent. A
 * progress dialog covers only the first load; the detail call shows none.
 */
package io.talvilia.client.module.main.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.event.ScanEvent;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.module.main.adapter.BrandChooseListAdapter;
import io.talvilia.client.util.ErrorUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 子商圈列表: the locations of the "space_id" extra, or of the trading area (city) in
 * "trading_areas_id" when one is given. A tap makes the location the current one and posts a
 * ScanEvent of the "login_type" extra; with no "login_type" (the sign-in screen's "look around") it
 * also opens the main screen.
 */
public class BranchChooseListActivity extends SwipeBackActivity implements BrandChooseListAdapter.BrandChooseInterface {
    /**
     * This activity is passed to the adapter as its listener, so the adapter reports taps back
     * through onClickItemOrg.
     */
    BrandChooseListAdapter brandChooseListAdapter;
    RecyclerView rlOrg;
    RelativeLayout rl_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_choose_team_list);
        rlOrg = (RecyclerView) findViewById(R.id.rl_org);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), "");
        brandChooseListAdapter = new BrandChooseListAdapter(this, this);
        rlOrg.setLayoutManager(new GridLayoutManager(this, 2));
        rlOrg.setAdapter(brandChooseListAdapter);
        Map<String, String> params = new HashMap<>();
        params.put("space_id", getIntent().getStringExtra("space_id"));
        String tradingId = getIntent().getStringExtra("trading_areas_id");
        // With a trading area the query also carries city_id; an empty or absent extra leaves only
        // space_id in the map.
        if (!TextUtils.isEmpty(tradingId)) {
            params.put("city_id", tradingId);
        }
        showProgressDialog();
        getTalviliaApi().getLocations(params).enqueue(new Callback<List<LocationModel>>() {
            @Override
            public void onResponse(Call<List<LocationModel>> call, Response<List<LocationModel>> response) {
                // The dialog closes before any error handling, so it never stays up after a failed
                // response.
                dismissProgressDialog();
                if (!response.isSuccessful()) {
                    ErrorUtil.handleError(BranchChooseListActivity.this, response);
                    return;
                }
                // An empty body swaps the grid for the no-data panel; the adapter still gets the
                // list, so the grid is emptied too.
                boolean empty = response.body().isEmpty();
                rl_no_data.setVisibility(empty ? View.VISIBLE : View.GONE);
                rlOrg.setVisibility(empty ? View.GONE : View.VISIBLE);
                brandChooseListAdapter.updateList(response.body());
            }

            @Override
            public void onFailure(Call<List<LocationModel>> call, Throwable t) {
                dismissProgressDialog();
                ErrorUtil.handleError(BranchChooseListActivity.this, t);
            }
        });
    }

    //EventBus接收扫描的Event
    @Subscribe
    public void scanEvent(ScanEvent event) {
        // A successful event closes the list; failed ones leave it open.
        if (event.isSuccess()) {
            finish();
        }
    }

    @Override
    public void onClickItemOrg(LocationModel locationModel) {
        // As ChooseSpacesActivity.getLocationDetail: the full location becomes the current one.
        getTalviliaApi().getLocationDetail(locationModel.id).enqueue(new Callback<LocationModel>() {
            @Override
            public void onResponse(Call<LocationModel> call, Response<LocationModel> response) {
                if (!response.isSuccessful()) {
                    ErrorUtil.handleError(BranchChooseListActivity.this, response);
                } else {
                    // The extra is read only when the detail arrives and travels on in the event;
                    // null or empty means the list was not opened with a login type.
                    String loginType = getIntent().getStringExtra("login_type");
                    // The current location is set before the event is posted, so whoever handles
                    // the event already finds the new location.
                    CustomerApplication.setCurrentLocation(response.body());
                    EventBus.getDefault().post(new ScanEvent(true, loginType));
                    // Opened from the sign-in screen, which has closed: no screen is left under the list.
                    if (TextUtils.isEmpty(loginType)) {
                        ActivityManager.startMainActivity(BranchChooseListActivity.this, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<LocationModel> call, Throwable t) {
                // A network failure only reports the error; the current location stays as it was.
                ErrorUtil.handleError(BranchChooseListActivity.this, t);
            }
        });
    }
}
