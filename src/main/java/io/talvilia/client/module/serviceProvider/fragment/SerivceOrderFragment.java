/*
 * Shows a paged list of service orders for one status, taken from a ServiceOrderStatusModel extra.
 * A row tap opens that order's details, and the row's contact view dials its provider.
 * onCreateView sets the static isRefresh flag, and the next onResume makes the first load. After
 * that, pull-down reloads page 1 and pull-up fetches the page held in page. loadServiceRequests
 * keeps the last list the request emits, appends it to list on completion, advances page and
 * redraws through refreshAdapter, which also toggles the empty view.
 */
package io.talvilia.client.module.serviceProvider.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

import io.talvilia.client.R;
import io.talvilia.client.api.ApiService;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.base.CustomerBaseFragment;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.model.OrderModel;
import io.talvilia.client.model.ServiceOrderStatusModel;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.module.Util.activity.FragmentContainerActivity;
import io.talvilia.client.view.img.RoundedImageView;
import io.talvilia.client.view.refreshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SerivceOrderFragment extends CustomerBaseFragment {
    ServiceOrderStatusModel model;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    /**
     * Backing data for the adapter; each completed page is appended, and the rows are cleared only
     * when a refresh completes.
     */
    List<OrderModel> list = new ArrayList<>();
    private ServiceProviderAdapter adapter;
    /**
     * Next page number to request, counted from 1; advanced in onCompleted after each page that
     * arrives.
     */
    int page = 1;
    /**
     * Static, so every instance shares it: when true, the next onResume reloads page 1 and resets
     * the flag.
     */
    public static boolean isRefresh = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.serivce_order_fragment, container, false);
        ButterKnife.bind(this,rootView);
        // The status comes from the "CitiesModel" extra; model must be non-null, because every
        // load reads model.status.
        model = (ServiceOrderStatusModel)optExtra("CitiesModel");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A tab shown again gets a new list view, which needs an adapter of its own.
        adapter = null;
        refreshAdapter();
        initListener();
        // Defers the first load to onResume, which runs after this method.
        isRefresh = true;

        return rootView;
    }


    private void initListener() {
        // Both gestures reach the listener below; isHeader tells a pull-down refresh from a
        // pull-up load-more.
        refreshLayout.setNeedLoadMore(true);
        refreshLayout.setNeedRefreshing(true);
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(boolean isHeader) {
                if (isHeader) {
                    // A refresh restarts from the first page, while load-more keeps page as the
                    // last completed request left it.
                    page=1;
                    loadServiceRequests(model.status,page+"",true);
                }else {
                    loadServiceRequests(model.status,page+"",false);
                }
            }
        });
    }


    @Override
    public void initToolbar() {

    }


    class ServiceProviderAdapter extends RecyclerView.Adapter<ServiceProviderHolder> {

        @Override
        public ServiceProviderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.service_order_item, parent, false);

            return new ServiceProviderHolder(view);
        }

        @Override
        public void onBindViewHolder(ServiceProviderHolder holder, int position) {
            // Each bind sets the holder's order before drawing, so updateView reads this row's
            // data.
            holder.order = list.get(position);
            holder.updateView();
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }
    }
    class ServiceProviderHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        /**
         * The whole row view; tapping it opens the order's details.
         */
        public View view;
        @BindView(R.id.logo)
        RoundedImageView logo;//logo
        @BindView(R.id.orfer_name)
        TextView orferName;//  服务商名字
        @BindView(R.id.orfer_state)
        TextView orferState;//   订单状态
        @BindView(R.id.project_name)
        TextView projectName;// "项目名"

        public OrderModel order;

        public ServiceProviderHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills the row from order; a null provider, status or category leaves the matching views'
         * current content unchanged.
         */
        public void updateView() {
            view.setOnClickListener(this);

            if (order == null) {
                return;
            }
            if (order.service_provider!=null) {
                Glide.with(getActivity().getApplicationContext()).load(order.service_provider.logo).placeholder(R.drawable.placeholder).into(logo);
                orferName.setText(order.service_provider.name);
            }
            if (order.status!=null) {
                orferState.setText(order.status.name);
                // status.textColor is a color resource id, resolved to a color here.
                orferState.setTextColor(getResources().getColor(order.status.textColor));
            }


            if (order.service_category!=null) {
                projectName.setText(order.service_category.name);
            }


        }


        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // ServiceDetailsFragment reads this id back from the "service_id" extra to fetch the
            // order.
            bundle.putString("service_id", order.id);
            FragmentContainerActivity.startFragment(getActivity(), ServiceDetailsFragment.class, bundle);

        }
        /**
         * Bound to the row's contact_merchant view; dials the provider's contact phone. A row
         * without a provider dials nothing.
         */
        @OnClick(R.id.contact_merchant)
        public void onClick() {
            if (order.service_provider != null) {
                Utils.getInstance().makePhone(getActivity(), order.service_provider.contact_phone);
            }
        }
    }
    @Override
    public void clickNoResourcesRefresh() {
        // A retry from the no-data view reloads the first page as a refresh.
        page = 1;
        loadServiceRequests(model.status,page+"",true);
    }
    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            // The flag is cleared before loading, so one raise of the flag yields a single reload.
            isRefresh = false;
            page = 1;
            loadServiceRequests(model.status, page + "", true);
        }
    }


    /**
     * The adapter is created once per list view and only notified afterwards. The empty view shows whenever list
     * is null or empty.
     */
    final void refreshAdapter() {
        if (adapter == null) {
            adapter = new ServiceProviderAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (list == null || list.size() < 1) {
            showNoData(rlNoData,true);
        } else {
            showNoData(rlNoData,false);

        }
    }
    final void loadServiceRequests(String status,String pageNum,final boolean refresh){
        // The progress dialog opened here is dismissed in onCompleted or onError.
        showProgressDialog();
        Map<String,String> map = new HashMap<>();
        map.put("status",status);
        map.put("page",pageNum);
        // The per_page value of 20 is also the size below which a page counts as the last one.
        map.put("per_page",String.valueOf(20));
        TalviliaApiServiceGenerator.createRxService(ApiService.class).getServiceRequests(map).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<OrderModel>>() {
            @Override
            public void onCompleted() {
                // During a refresh the old rows stay on screen and are dropped only now, just
                // before the new page is added.
                if (refresh) {
                    list.clear();
                    refreshLayout.stopRefreshing();
                } else {
                    refreshLayout.stopLoadMore();
                    refreshLayout.setLoadMore(true);
                }

                // received holds the last onNext value. page moves on only when a list arrived:
                // after loading page 1, page becomes 2.
                if (received != null) {
                    page++;
                    list.addAll(received);
                    refreshAdapter();

                    // A short page ends paging. With 20 per page, a page of 7 items turns
                    // load-more off, while a full page of 20 keeps it on.
                    if (received.size() < 20) {
                        refreshLayout.setLoadMore(false);
                    } else {
                        refreshLayout.setLoadMore(true);
                    }
                } else {
                    // With no list emitted the view is still redrawn. After a refresh this shows
                    // the empty view, because list was just cleared.
                    refreshAdapter();
                    refreshLayout.setLoadMore(false);
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                // On failure, list and page are left as they were, and only the matching indicator
                // stops.
                if (refresh) {
                    refreshLayout.stopRefreshing();
                } else {
                    refreshLayout.stopLoadMore();
                }
                dismissProgressDialog();
                ErrorUtil.handleError(getActivity(), e);
            }

            // Each subscription holds its own value, which stays null if the request completes
            // without emitting.
            List<OrderModel> received;
            @Override
            public void onNext(List<OrderModel> list) {
                 received = list;
            }
        });
    }


}
