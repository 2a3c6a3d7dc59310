/*
 * At start it fetches the cities on an I/O thread and handles them on the main thread. The menu
 * gets them as its one data column, and the list gets every city's communities merged. Picking a
 * city in the menu replaces the list with that city's communities; picking a community opens its
 * introduction. The list and the adapter share one ArrayList that is refilled in place.
 */
package io.talvilia.client.module.main.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.base.BaseSubscriber;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.model.CitiesModel;
import io.talvilia.client.module.main.adapter.CommunityAdapter;
import io.talvilia.client.utilnew.CustomizedConfiguration;
import io.talvilia.client.view.StickyScrollView;
import io.talvilia.client.view.expandtab.MenuView;
import io.talvilia.client.view.wraprecyclerview.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All communities, city by city: the menu picks the city (and a community of it to open); the
 * list shows the chosen city's communities, at first every city's.
 */
public class CommunityListActivity extends BaseCompatActivity implements MenuView.MenuListener {

    /**
     * ButterKnife.bind in onCreate fills these views, so they are null until then.
     */
    WrapRecyclerView recyclerview;
    MenuView menuView;
    StickyScrollView mScrollView;
    TextView titleText;

    /**
     * The adapter holds this same instance; it must be cleared and refilled, never reassigned, or
     * the adapter would keep showing the old list.
     */
    private final List<LocationModel> locations = new ArrayList<>();
    private CommunityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_list_activity);
        ButterKnife.bind(this);
        titleText.setText(R.string.community_string);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommunityAdapter(this, locations);
        recyclerview.setAdapter(adapter);
        menuView.setShowCities(true);
        menuView.setOnMenuListener(this);
        getCities();
    }

    private void getCities() {
        getTalviliaApi().getCities(CustomizedConfiguration.isQueryHomeCities())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<CitiesModel>>() {
                    @Override
                    protected void _onNext(List<CitiesModel> cities) {
                        // A null result leaves both the menu and the list untouched.
                        if (cities == null) {
                            return;
                        }
                        // The menu takes an array of lists together with an array of hint texts;
                        // here each array holds a single entry.
                        List<CitiesModel>[] dataSource = new List[]{cities};
                        menuView.setHintTexts(new String[]{getString(R.string.community_string)});
                        menuView.setDataSource(dataSource);
                        locations.clear();
                        for (CitiesModel city : cities) {
                            // Cities with a null locations list are skipped, since addAll would
                            // throw on null.
                            if (city.locations != null) {
                                locations.addAll(city.locations);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });
    }

    @Override
    public void onMenu(MenuView.MenuSelection menuSelection, CitiesModel citiesModel) {
        locations.clear();
        // A city with no locations list leaves the list empty.
        if (citiesModel.locations != null) {
            locations.addAll(citiesModel.locations);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRightMenu(MenuView.MenuSelection menuSelection, LocationModel locationModel) {
        ActivityManager.startCommunityIntroducedActivity(this, locationModel.id);
    }

    /**
     * Closes the screen for whatever view the binding wires to it; the view is not checked.
     */
    public void onClick(View view) {
        finish();
    }
}
