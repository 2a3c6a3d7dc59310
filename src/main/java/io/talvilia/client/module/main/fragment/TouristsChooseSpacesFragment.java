/*
 * Shows a screen for picking a space, built from a dashboard model that is carried into the
 * fragment as JSON in its arguments. onCreate turns the JSON back into the model, and onCreateView
 * binds the views and calls initToolbar. initToolbar copies the dashboard's locations, spaces and
 * trading areas into three lists that feed two horizontal lists and a grid. Each section is hidden
 * when its list is empty, and the whole content is replaced by an empty panel when all three are
 * empty.
 */
package io.talvilia.client.module.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerBaseFragment;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.model.CitiesModel;
import io.talvilia.client.model.DashboardModel;
import io.talvilia.client.model.SpacesModel;
import io.talvilia.client.module.main.adapter.BrandChooseSpacesAdapter;
import io.talvilia.client.module.main.adapter.BusinessCircleAdapter;
import io.talvilia.client.module.main.adapter.CommunityAdapter;
import io.talvilia.client.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class TouristsChooseSpacesFragment extends CustomerBaseFragment {


    @BindView(R.id.recommendedListView)
    RecyclerView recommendedListView;
    @BindView(R.id.llRecommended)
    LinearLayout llRecommended;
    @BindView(R.id.brandListView)
    RecyclerView brandListView;
    @BindView(R.id.llBrand)
    LinearLayout llBrand;
    @BindView(R.id.businessCircle)
    NoScrollGridView businessCircle;
    @BindView(R.id.llBusinessCircle)
    LinearLayout llBusinessCircle;
    @BindView(R.id.rlNoData)
    RelativeLayout rlNoData;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    private CommunityAdapter similarAdapter;

    /**
     * Each of the three lists is a new copy made in initToolbar, so the adapters never hold the
     * dashboard model's own lists.
     */
    private List<LocationModel> locationModels;
    private List<SpacesModel> brandModels;
    private List<CitiesModel> businessCircleModels;
    private BrandChooseSpacesAdapter brandAdapter;
    private BusinessCircleAdapter businessCircleAdapter;
    private DashboardModel dashboardModel;

    /**
     * The system re-creates the fragment with this one; the dashboard comes back from the
     * arguments.
     */
    public TouristsChooseSpacesFragment() {
    }

    /**
     * dashboardModel and its locations, spaces and trading_areas lists must be non-null, because
     * initToolbar copies them with addAll. It is kept in the arguments as JSON.
     */
    public TouristsChooseSpacesFragment(DashboardModel dashboardModel) {
        Bundle arguments = new Bundle();
        arguments.putString("dashboard", new Gson().toJson(dashboardModel));
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the "dashboard" argument set by the one-argument constructor, and it runs before
        // onCreateView, so the model is ready when initToolbar reads it.
        dashboardModel = new Gson().fromJson(getArguments().getString("dashboard"), DashboardModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tourists_choose_spaces, container, false);
        // Views must be bound before initToolbar, which uses every bound field.
        ButterKnife.bind(this, view);
        initToolbar();

        return view;
    }

    @Override
    public void initToolbar() {
        locationModels = new ArrayList<>();
        brandModels = new ArrayList<>();
        businessCircleModels = new ArrayList<>();
        // The list has just been created, so clear has no effect; each section's list is rebuilt
        // fresh on every call.
        locationModels.clear();
        locationModels.addAll(dashboardModel.locations);
        if (locationModels.size() > 0) {
            llRecommended.setVisibility(View.VISIBLE);
        } else {
            llRecommended.setVisibility(View.GONE);
        }
        similarAdapter = new CommunityAdapter(getActivity(), locationModels);
        // Both the recommended list and the brand list use their own horizontal linear layout
        // manager, while trading areas go into the grid below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendedListView.setLayoutManager(layoutManager);
        recommendedListView.setAdapter(similarAdapter);


        brandModels.clear();
        brandModels.addAll(dashboardModel.spaces);
        if (brandModels.size() > 0) {
            llBrand.setVisibility(View.VISIBLE);
        } else {
            llBrand.setVisibility(View.GONE);
        }
        brandAdapter = new BrandChooseSpacesAdapter(getActivity(), brandModels);
        LinearLayoutManager brandLayoutManager = new LinearLayoutManager(getContext());
        brandLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brandListView.setLayoutManager(brandLayoutManager);
        brandListView.setAdapter(brandAdapter);

        businessCircleModels.clear();
        businessCircleModels.addAll(dashboardModel.trading_areas);
        if (businessCircleModels.size() > 0) {
            llBusinessCircle.setVisibility(View.VISIBLE);
        } else {
            llBusinessCircle.setVisibility(View.GONE);
        }
        businessCircleAdapter = new BusinessCircleAdapter(getActivity(), businessCircleModels);
        businessCircle.setAdapter(businessCircleAdapter);

        // Sizes are never negative, so this check means all three sections are empty; for example,
        // no locations, no spaces and no trading areas show only the empty panel.
        if (locationModels.size() <= 0 && brandModels.size() <= 0 && businessCircleModels.size() <= 0) {
            rlNoData.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
        }
    }


}
