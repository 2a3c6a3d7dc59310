/*
 * Shows a paged list of subscriptions for one sales customer, filtered by a status string taken
 * from the "type" argument. onCreateView binds the views and reads the status, and initToolbar
 * shows the empty view, installs the adapter and listeners, and loads page 1. getSubscriptions
 * fills the shared subscriptionModels list, replacing it for page 1 and appending to it for later
 * pages, and the adapter reads that list directly. Pull-to-refresh and a RefreshEvent reset
 * currentPage to 1, load-more advances it, and an empty later page or a failed request steps it
 * back. The fragment registers with EventBus in onCreate and unregisters in onDestroy.
 */
package io.talvilia.client.module.enterpriseTools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.CustomerBaseFragment;
import io.talvilia.client.bean.BaseBean;
import io.talvilia.client.bean.SubscriptionListBean;
import io.talvilia.client.event.RefreshEvent;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.model.SubscriptionModel;
import io.talvilia.client.net.SimpleHttpCallback;
import io.talvilia.client.view.refreshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 租赁管理列表
 */

public class LeaseFragment extends CustomerBaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;

    /**
     * Created in refreshAdapter. It reads subscriptionModels directly rather than holding its own
     * copy.
     */
    MyOrderAdapter adapter;
    /**
     * Changed only in the success callback of getSubscriptions, and read by the adapter.
     */
    ArrayList<SubscriptionModel> subscriptionModels = new ArrayList<>();
    /**
     * The page most recently requested; it starts at 1.
     */
    int currentPage = 1;
    /**
     * Replaced in onCreateView by the "type" argument and sent as the status query value.
     */
    private String status = "";
    /**
     * Sent as sales_customer_id. It stays empty if the no-argument constructor runs with no saved
     * state.
     */
    private String salesCustomerId = "";

    /**
     * For the system, which restores the fragment with this constructor; salesCustomerId then comes
     * back from the saved state.
     */
    public LeaseFragment() {
    }

    /**
     * Called by LeaseManagementTabAdapter; onSaveInstanceState keeps the value across recreation.
     */
    public LeaseFragment(String salesCustomerId) {
        this.salesCustomerId = salesCustomerId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value is restored only when saved state exists; otherwise the constructor's value
        // stands.
        if (savedInstanceState != null) {
            salesCustomerId = savedInstanceState.getString("sales_customer_id");
        }
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lease_fragment, container, false);
        ButterKnife.bind(this, view);
        // The arguments must be set before this runs; the tab adapter sets them. The status is
        // read before initToolbar sends the first request.
        status = getArguments().getString("type");
        initToolbar();
        return view;
    }

    @Override
    public void initToolbar() {
        // The empty view shows until the first response says otherwise.
        rlNoData.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        refreshAdapter();
        initListener();
        // The first load passes reload=false, so its success handler calls setView instead of
        // notifying the adapter.
        getSubscriptions(currentPage, false);
    }

    private void refreshAdapter() {
        adapter = new MyOrderAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        // Both pull-to-refresh and load-more are turned on.
        refreshLayout.setNeedLoadMore(true);
        refreshLayout.setNeedRefreshing(true);
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response clear the list before adding rows.
                currentPage = 1;
                getSubscriptions(currentPage, true);
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request is sent. For example, if page 3 returns
                // empty or fails, currentPage drops back to 2, and the next load-more asks for
                // page 3 again.
                currentPage++;
                getSubscriptions(currentPage, true);
            }
        });
    }

    /**
     * Binds each row from the fragment's subscriptionModels, which the success callback replaces
     * or extends.
     */
    class MyOrderAdapter extends RecyclerView.Adapter<ReservationViewHolder> {
        private static final String TAG = "MyOrderAdapter";
        private LayoutInflater inflater;
        Activity activity;


        public MyOrderAdapter(Activity activity) {
            this.activity = activity;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public ReservationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.lease_item, parent, false);
            return new ReservationViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ReservationViewHolder holder, final int position) {
            // Rows read the fragment's current list, which each response fills.
            final SubscriptionModel subscriptionModel = subscriptionModels.get(position);
            if (subscriptionModel != null) {
                ReservationViewHolder viewHolder = holder;
                viewHolder.statusIcon.setBackgroundResource(subscriptionModel.status.bgRes);
                viewHolder.statusName.setText(subscriptionModel.status.name);
                viewHolder.statusName.setTextColor(getResources().getColor(subscriptionModel.status.textColor));
                viewHolder.serialNumber.setText(Utils.getResourceString(R.string.contract_serial_number, subscriptionModel.serial));
                // The location name is set only when a location is present.
                if (subscriptionModel.location != null) {
                    viewHolder.location.setText(subscriptionModel.location.name);
                }
                viewHolder.startText.setText(TimeUtils.getTime(subscriptionModel.start_date, CustomerApplication.getResString(R.string.yyyy_MM_dd)));
                viewHolder.endText.setText(TimeUtils.getTime(subscriptionModel.end_date, CustomerApplication.getResString(R.string.yyyy_MM_dd)));
                // The listener is set again on every bind, so it captures the model for the row's
                // current position.
                viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only rows without a location open the details screen, which receives the
                        // id under "contract_id"; tapping a row that has a location does nothing.
                        if (subscriptionModel.location == null) {
                            Intent intent = new Intent(activity, ContractDetailsActivity.class);
                            intent.putExtra("contract_id", subscriptionModel.id);
                            startActivity(intent);
                        }
                    }
                });

            }

        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null.
            return subscriptionModels != null ? subscriptionModels.size() : 0;
        }


    }

    /**
     * Looks up the row's child views once per inflated row.
     */
    public class ReservationViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;
        private ImageView statusIcon;
        private TextView statusName;
        private TextView serialNumber;
        private TextView location;
        private TextView startText;
        private TextView endText;

        public ReservationViewHolder(View rowView) {
            super(rowView);
            linearLayout = (LinearLayout) rowView.findViewById(R.id.linear_layout);
            statusIcon = (ImageView) rowView.findViewById(R.id.status_icon);
            statusName = (TextView) rowView.findViewById(R.id.status_name);
            serialNumber = (TextView) rowView.findViewById(R.id.serial_number);
            location = (TextView) rowView.findViewById(R.id.location);
            startText = (TextView) rowView.findViewById(R.id.start_text);
            endText = (TextView) rowView.findViewById(R.id.end_text);

        }
    }


    /**
     * Requests one page of 20 subscriptions filtered by status and sales customer. reload is true for
     * refresh, load-more and RefreshEvent, and false only for the initial load.
     */
    final void getSubscriptions(final int page, final boolean reload) {
        // The query carries status, sales_customer_id, the page number as a string and a page size
        // of 20.
        Map<String, String> map = new HashMap<>();
        map.put("status", status);
        map.put("sales_customer_id", salesCustomerId);
        map.put("page", page + "");
        map.put("per_page", String.valueOf(20));
        getTalviliaApi().getSubscriptions(map)
                .enqueue(new SimpleHttpCallback<SubscriptionListBean>(getActivity()) {
                    @Override
                    public void onHandleSuccess(SubscriptionListBean subscriptionListBean) {
                        if (subscriptionListBean != null) {

                            // Page 1 replaces the list; a later page is appended to it.
                            if (page == 1) {
                                subscriptionModels.clear();
                            }
                            if (subscriptionListBean.subscriptions != null) {
                                subscriptionModels.addAll(subscriptionListBean.subscriptions);
                            }
                            // Both indicators are ended because either a refresh or a load-more
                            // could have started this request.
                            if (reload) {
                                refreshLayout.endRefreshing();
                                refreshLayout.endLoadingMore();
                                adapter.notifyDataSetChanged();
                                // An empty later page steps currentPage back. For example, an
                                // empty page 4 leaves currentPage at 3.
                                if (subscriptionListBean.subscriptions.size() == 0 && currentPage > 1) {
                                    currentPage--;
                                }
                            } else {
                                // On the first load, the refresh layout's children are replaced
                                // through setView with the adapter.
                                refreshLayout.removeAllViews();
                                refreshLayout.setView(adapter);
                            }
                            // Visibility follows the rows received so far.
                            if (subscriptionModels != null && subscriptionModels.size() > 0) {
                                rlNoData.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                rlNoData.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onHandleError(int code, BaseBean body) {
                        // An error hides the list and shows the empty view, even when earlier
                        // pages are already loaded.
                        rlNoData.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        // Hands off to the one-argument handler below, which calls super and
                        // resets the indicators and page.
                        onHandleError(body);
                    }

                    @Override
                    public void onHandleError(BaseBean errorBean) {
                        super.onHandleError(errorBean);
                        // Whatever started the request ends, and a failed page is asked for again
                        // by the next load-more.
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        if (currentPage > 1) {
                            currentPage--;
                        }
                    }
                });
    }

    /**
     * Only an event whose isRefresh is true reloads, and it starts again from page 1.
     */
    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        if (event.isRefresh()) {
            currentPage = 1;
            getSubscriptions(currentPage, true);
        }
    }




    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the id so a recreated fragment, built with the no-argument constructor, gets it
        // back in onCreate.
        outState.putString("sales_customer_id", salesCustomerId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
