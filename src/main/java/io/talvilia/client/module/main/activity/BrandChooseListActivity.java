/*
 * Shows the locations returned by getLocationsBySpace in a two-column grid and opens the branch
 * chooser when one is tapped. The grid is first bound to the empty locationModels list. A single
 * request made from onCreate then appends its results to that list and passes it to the adapter
 * again. A successful ScanEvent received through scanEvent closes the screen.
 */
package io.talvilia.client.module.main.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.talvilia.client.R;
import io.talvilia.client.api.ApiService;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.event.ScanEvent;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.module.main.adapter.BrandChooseListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BrandChooseListActivity extends SwipeBackActivity implements BrandChooseListAdapter.BrandChooseInterface  {
    /**
     * onNext fills this list, and the adapter gets it through updateList.
     */
    List<LocationModel> locationModels =new ArrayList<>();
    BrandChooseListAdapter brandChooseListAdapter;
    private int pageIndex = 1;
    @BindView(R.id.rl_org) RecyclerView rlOrg;
    @BindView(R.id.toolbar) RelativeLayout toolbar;
    @BindView(R.id.rl_no_data) RelativeLayout rl_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_choose_team_list);
        ButterKnife.bind(this);
        showNoData(rl_no_data, false);
        initTitleAndBack(toolbar, "");
        brandChooseListAdapter = new BrandChooseListAdapter(this,this);
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rlOrg.setLayoutManager(layoutManager);
        rlOrg.setAdapter(brandChooseListAdapter);
        // Binds the empty list first so the grid has data before the request returns.
        brandChooseListAdapter.updateList(locationModels);
        loadLocations();
    }

    private void loadLocations() {
        showProgressDialog();
        // The request runs on the io scheduler and its results arrive on the main thread, so the
        // callbacks may touch views. An empty string is passed as the space argument.
        TalviliaApiServiceGenerator.createRxService(ApiService.class).getLocationsBySpace("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<List<LocationModel>>() {
            // Nothing to do here, since onNext and onError already dismiss the progress dialog.
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {
                dismissProgressDialog();
                handleError(e);
            }

            // Rows are appended to locationModels. loadLocations runs only from onCreate, so the list
            // starts empty. An empty result shows the no-data view instead of the grid.
            @Override public void onNext(List<LocationModel> locationModelsIn) {
                dismissProgressDialog();
                if (locationModelsIn.size() > 0) {
                    locationModels.addAll(locationModelsIn);
                    rl_no_data.setVisibility(View.GONE);
                    rlOrg.setVisibility(View.VISIBLE);
                    brandChooseListAdapter.updateList(locationModels);
                } else {
                    rl_no_data.setVisibility(View.VISIBLE);
                    rlOrg.setVisibility(View.GONE);
                }
            }
        });
    }

    //EventBus接收扫描的Event
    @Subscribe
    public void scanEvent(ScanEvent event) {
        // Only a successful scan closes this screen; failed scans are ignored.
        if (event.isSuccess()) {
            finish();
        }
    }

    @Override
    public void onClickItemOrg(LocationModel locationModel) {
        if (locationModel != null) {
            // The tapped location is only checked for null. The branch chooser is started with
            // empty strings, not values taken from that location.
            ActivityManager.startBranchChooseListActivity(this, "", "", "");
        }

    }
}
