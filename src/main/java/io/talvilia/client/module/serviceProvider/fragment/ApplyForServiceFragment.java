/*
 * Reads a provider and a service index from the extras, then shows a notes box titled with that
 * service's name. On submit it posts the provider id, the service's category id when there is one,
 * and the trimmed notes. Success shows a toast and closes the activity; an error only dismisses
 * the progress dialog.
 */
package io.talvilia.client.module.serviceProvider.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.api.ApiService;
import io.talvilia.client.base.BaseSubscriber;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.CustomerBaseFragment;
import io.talvilia.client.model.OrderModel;
import io.talvilia.client.model.ServiceProviderModel;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.util.Tips;

import java.util.HashMap;
import java.util.Map;

/**
 * Application for one service ("position") of a provider ("service_provider"), under the
 * service's name: the notes typed are posted as a service request, which then shows under my
 * service orders.
 */
public class ApplyForServiceFragment extends CustomerBaseFragment {

    EditText notes;
    ServiceProviderModel.ServicesModel service;
    ServiceProviderModel provider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the feedback layout, which supplies the edit_text and toolbar ids looked up
        // below.
        View view = inflater.inflate(R.layout.feedback_fragment, container, false);
        provider = (ServiceProviderModel) optExtra("service_provider");
        // Both extras are required: the unboxing and the list lookup assume "service_provider" and
        // "position" are present and that position is within provider.services.
        int position = (Integer) optExtra("position");
        service = provider.services.get(position);
        notes = (EditText) view.findViewById(R.id.edit_text);
        initTitleRightAndBack((RelativeLayout) view.findViewById(R.id.toolbar), service.name, CustomerApplication.getResString(R.string.submit));
        return view;
    }

    @Override
    public void onTitleTitleRightClick(View v) {
        Map<String, String> map = new HashMap<>();
        map.put("service_provider_id", provider.id);
        // The category is optional; without one the request carries only the provider id and the
        // notes.
        if (service.service_category != null) {
            map.put("service_category_id", service.service_category.id);
        }
        // Notes are sent trimmed, with no emptiness check here.
        map.put("notes", notes.getText().toString().trim());
        showProgressDialog();
        // The service is created for this call; work runs on the io scheduler and callbacks run on
        // the main thread, so they can use the activity.
        TalviliaApiServiceGenerator.createRxService(ApiService.class).createServiceRequest(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<OrderModel>(getActivity()) {
                    @Override
                    protected void _onNext(OrderModel orderModel) {
                        dismissProgressDialog();
                        Tips.showShort(getActivity(), CustomerApplication.getResString(R.string.send_successfully));
                        getActivity().finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        dismissProgressDialog();
                    }
                });
    }
}
