/*
 * Lists service providers for an optional category taken from the "CitiesModel" extra. An Rx
 * request runs on an io thread and delivers on the main thread, where the reply replaces the
 * providers list that the adapter holds by reference. A tap reads that same list by position to
 * open the provider's detail.
 */
package io.talvilia.client.module.serviceProvider.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.api.ApiService;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.model.CitiesModel;
import io.talvilia.client.model.ServiceProviderModel;
import io.talvilia.client.module.serviceProvider.adapter.ServiceProviderAdapter;
import io.talvilia.client.service.TalviliaApiServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Service providers of a category ("CitiesModel", as the category grid hands it on), under its
 * name; without one ("more"), all providers. A tap opens the provider.
 */
public class ServiceProviderListActivity extends BaseCompatActivity {

    /**
     * Shared with the adapter. Only onNext changes it, and onNext runs on the main thread.
     */
    final List<ServiceProviderModel> providers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.devices_list_fragment);
        CitiesModel category = (CitiesModel) getIntent().getSerializableExtra("CitiesModel");
        // Without a category, the title falls back to the enterprise-service string.
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), category == null ? getString(R.string.enterprise_serve) : category.getName());
        final ServiceProviderAdapter adapter = new ServiceProviderAdapter(this, providers);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes providers directly, because the adapter shows that list
                // with no header rows.
                ActivityManager.startServiceProviderDetailFragment(ServiceProviderListActivity.this, providers.get(position).id);
            }
        });
        // Passes a null category id when no category was given, with false and null for the other
        // two parameters.
        TalviliaApiServiceGenerator.createRxService(ApiService.class)
                .getServiceProviders(category == null ? null : category.id, false, null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ServiceProviderModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to the base class's handleError. The list keeps what it had,
                        // which is empty on the first load.
                        handleError(e);
                    }

                    @Override
                    public void onNext(List<ServiceProviderModel> serviceProviderModels) {
                        // The reply replaces the list rather than being appended, so a repeated
                        // emission does not duplicate rows.
                        providers.clear();
                        providers.addAll(serviceProviderModels);
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
