/*
 * Lists the service names of the provider passed as "service_provider". A tap hands the provider
 * and the tapped position to ActivityManager.startApplyForServiceFragment; ApplyForServiceFragment
 * reads extras with those same names.
 */
package io.talvilia.client.module.serviceProvider.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerBaseFragment;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.model.ServiceProviderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The services of a provider ("service_provider"); a tap opens the application for that service.
 */
public class ApplyServiceListFragment extends CustomerBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the devices list layout for its toolbar and list.
        View view = inflater.inflate(R.layout.devices_list_fragment, container, false);
        final ServiceProviderModel provider = (ServiceProviderModel) optExtra("service_provider");
        initTitleAndBack((RelativeLayout) view.findViewById(R.id.toolbar), provider.name);
        List<String> names = new ArrayList<>();
        // A provider without services shows an empty list instead of failing.
        if (provider.services != null) {
            for (ServiceProviderModel.ServicesModel service : provider.services) {
                names.add(service.name);
            }
        }
        ListView list = (ListView) view.findViewById(R.id.list);
        // Names are added in services order, so a row's position equals its index in
        // provider.services.
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityManager.startApplyForServiceFragment(getActivity(), provider, position);
            }
        });
        return view;
    }
}
