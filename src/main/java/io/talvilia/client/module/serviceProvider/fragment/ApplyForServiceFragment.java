package io.talvilia.client.module.serviceProvider.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerBaseFragment;
import io.talvilia.client.model.ServiceProviderModel;

/**
 * Application for one service ("position") of a provider ("service_provider"), under the
 * service's name.
 */
public class ApplyForServiceFragment extends CustomerBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.title_bar_activity, container, false);
        ServiceProviderModel provider = (ServiceProviderModel) optExtra("service_provider");
        int position = (Integer) optExtra("position");
        initTitleAndBack((RelativeLayout) view.findViewById(R.id.toolbar), provider.services.get(position).name);
        return view;
    }
}
