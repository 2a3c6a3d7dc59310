/*
 * Loads invoices one page at a time for the filters kept in the fragment arguments and shows them
 * in a list. The list uses BillAdapter when the invoice type is "contract" and MyOrderAdapter
 * otherwise. onCreateView builds the list and starts the first load. The refresh listener, load
 * more and filterByUser all go through getInvoices, which reads the arguments again on each call
 * and shares the page counter and the invoices list with the adapter. A refresh resets page to 1
 * and replaces the list, while a load more increments page and appends. Clearing refreshLayout in
 * onDestroyView tells late network callbacks that the views are gone.
 */
package io.talvilia.client.module.my.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerBaseFragment;
import io.talvilia.client.model.InvoiceModel;
import io.talvilia.client.model.InvoiceResult;
import io.talvilia.client.module.my.adapter.BillAdapter;
import io.talvilia.client.module.my.adapter.MyOrderAdapter;
import io.talvilia.client.view.refreshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One status page of MyOrderActivity: the invoices of its type and status, 20 per page, pull to
 * refresh and load more. Bills ("contract") list with BillAdapter, other orders with MyOrderAdapter.
 */
public class MyOrderFragment extends CustomerBaseFragment {

    /**
     * Sent as per_page. A reply holding at least this many items is taken to mean another page may
     * follow.
     */
    private static final int PER_PAGE = 20;

    RecyclerView recyclerView;
    RelativeLayout rlNoData;
    RefreshLayout refreshLayout;

    /**
     * The same list instance is handed to the adapter, so it is only changed in place and never
     * reassigned.
     */
    private final ArrayList<InvoiceModel> invoices = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    /**
     * One-based page number for the next request. A refresh sets it to 1 and load more increments
     * it before the call.
     */
    private int page = 1;

    /**
     * Null or empty values are stored as given, and getInvoices leaves them out of the query, so a
     * null salesCustomerId means no sales_customer_id filter.
     */
    public static MyOrderFragment newInstance(String invoiceType, String status, String salesCustomerId, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("invoice_type", invoiceType);
        bundle.putString("status", status);
        bundle.putString("sales_customer_id", salesCustomerId);
        bundle.putString("user_id", userId);
        MyOrderFragment fragment = new MyOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_order_fragment, container, false);
        // Must run before the following lines, which use recyclerView and refreshLayout as filled
        // in by the binding.
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Comparing from the literal side keeps a missing invoice_type from throwing; it falls
        // through to MyOrderAdapter.
        if ("contract".equals(getArguments().getString("invoice_type"))) {
            adapter = new BillAdapter(getActivity(), invoices);
        } else {
            adapter = new MyOrderAdapter(getActivity(), invoices);
        }
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getInvoices(true);
            }

            @Override
            public void onLoadMore() {
                ++page;
                getInvoices(false);
            }
        });
        // The first load counts as a refresh, so its reply replaces the list and ends the refresh
        // indicator.
        getInvoices(true);
        return view;
    }

    /** Shows only the invoices of this user (all of them for an empty id). */
    void filterByUser(String userId) {
        // Writing into the arguments bundle makes later refreshes and load mores keep the new
        // filter as well.
        getArguments().putString("user_id", userId);
        page = 1;
        // Before onCreateView or after onDestroyView there are no views, so the new id is only
        // stored and is used by the next load.
        if (refreshLayout != null) {
            getInvoices(true);
        }
    }

    private void getInvoices(final boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        // Only non-empty arguments become query parameters. For example, with status "" and
        // user_id "42" the map holds user_id=42 and no status.
        for (String key : new String[]{"invoice_type", "status", "sales_customer_id", "user_id"}) {
            String value = getArguments().getString(key);
            if (!TextUtils.isEmpty(value)) {
                params.put(key, value);
            }
        }
        // Both go as decimal strings; on page 3 the query carries page=3 and per_page=20.
        params.put("page", page + "");
        params.put("per_page", PER_PAGE + "");
        getTalviliaApi().getInvoices(params).enqueue(new Callback<InvoiceResult>() {
            @Override
            public void onResponse(Call<InvoiceResult> call, Response<InvoiceResult> response) {
                // The reply can arrive after onDestroyView, and then nothing is touched.
                if (refreshLayout == null) {
                    return;
                }
                endLoading(isRefresh);
                // An error status is handled the same way as an empty body.
                InvoiceResult result = response.isSuccessful() ? response.body() : null;
                // A refresh clears the list even when the reply failed or was empty, so the
                // no-data view can appear.
                if (isRefresh) {
                    invoices.clear();
                }
                if (result != null && result.invoices != null) {
                    invoices.addAll(result.invoices);
                    // For example, 20 items keeps load more on, while 7 items turns it off. A
                    // failed or empty reply leaves the flag as it was.
                    refreshLayout.setNeedLoadMore(result.invoices.size() >= PER_PAGE);
                }
                adapter.notifyDataSetChanged();
                // Passes the emptiness of the merged list, so after a load more the view reflects
                // all pages, not just the last one.
                showNoData(rlNoData, invoices.isEmpty());
            }

            @Override
            public void onFailure(Call<InvoiceResult> call, Throwable t) {
                // Same guard as in onResponse, so a failure after the views are gone touches
                // nothing.
                if (refreshLayout != null) {
                    endLoading(isRefresh);
                }
            }
        });
    }

    /**
     * Stops only the indicator that matches the kind of request, so a load-more reply never ends a
     * pull-to-refresh or the other way round.
     */
    private void endLoading(boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
        } else {
            refreshLayout.setLoadMoreing(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Nulled before super so that pending callbacks and filterByUser see the views as gone.
        refreshLayout = null;
        super.onDestroyView();
    }
}
