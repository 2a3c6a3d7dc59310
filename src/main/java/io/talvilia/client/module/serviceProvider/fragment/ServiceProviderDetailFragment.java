/*
 * Shows one service provider's profile, fetched by the id in the "service_provider_id" extra. It
 * offers back, applying for the provider's services, opening the app checked by
 * Utils.isWeixinAvailable, calling, and opening the provider's website. onCreateView opens a
 * progress dialog and starts the request, and onNext keeps the last non-null provider. onCompleted
 * closes the dialog and, if a provider arrived, fills the page through initToolbar. Every bound
 * click goes to onButtonClick, which switches on the view id, and the actions that need the
 * provider do nothing until it has loaded.
 */
package io.talvilia.client.module.serviceProvider.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.CustomerBaseFragment;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.model.ServiceProviderModel;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.util.Tips;
import io.talvilia.client.view.TagAdapter;
import io.talvilia.client.view.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class ServiceProviderDetailFragment extends CustomerBaseFragment {
    /**
     * The loaded provider; null until onNext delivers one, and checked by each click that needs
     * it.
     */
    ServiceProviderModel serviceProvider;

    @BindView(R.id.spaces_img)
    ImageView spacesImg;
    @BindView(R.id.spaces_name)
    TextView spacesName;
    @BindView(R.id.spaces_introduce)
    TextView spacesIntroduce;
    @BindView(R.id.company_name)
    TextView companyName;
    @BindView(R.id.contact)
    TextView contact;
    @BindView(R.id.mobile_phone)
    TextView mobilePhone;
    @BindView(R.id.wechat)
    TextView wechat;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    /**
     * Unique, non-empty service names shown as tags; rebuilt on each initToolbar call and read by
     * the tag adapter.
     */
    List<String> listStr;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.service_provider_detail_fragment, container, false);
        ButterKnife.bind(this, rootView);
        String id = (String)optExtra("service_provider_id");
        showProgressDialog();
        // The id is passed on as given; the dialog opened above is closed in onCompleted or
        // onError.
        getServiceProvider(id);


        return rootView;
    }

    private void getServiceProvider(String id) {
        TalviliaApiServiceGenerator.createRxService(ApiService.class).getServiceProvider(id).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ServiceProviderModel>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
                // initToolbar fills the whole page from serviceProvider and needs it non-null, so
                // it runs after completion rather than in onCreateView, and only once one arrived.
                if (serviceProvider != null) {
                    initToolbar();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed load only closes the dialog, which leaves the page unfilled and shows
                // no message.
                dismissProgressDialog();
            }

            @Override
            public void onNext(ServiceProviderModel s) {
                if (s!=null) {
                    serviceProvider = s;
                }
            }
        });
    }

    @OnClick({R.id.title_back, R.id.apply_service, R.id.open_wechat, R.id.call, R.id.contact})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // The back button closes the whole hosting activity.
                getActivity().finish();
                break;
            case R.id.apply_service:
                //申请服务
                if (serviceProvider != null) {
                    // Before the provider loads, tapping apply does nothing.
                    ActivityManager.startApplyServiceListFragment(getActivity(), serviceProvider);
                }
                break;
            case R.id.open_wechat:
                // The target app's launcher activity is started by explicit component name in a
                // new task. If the app is reported as present but cannot be started, the same tip
                // appears as when it is absent.
                if (Utils.isWeixinAvailable(getContext())) {
                    try {
                        Intent intent = new Intent();
                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Tips.showShort(getActivity(), CustomerApplication.getResString(R.string.no_wechat));
                    }
                } else {
                    Tips.showShort(getActivity(), CustomerApplication.getResString(R.string.no_wechat));
                }
                break;
            case R.id.call:
                //拨打电话
                if (serviceProvider != null) {
                    // Dials the provider's contact_phone through Utils; nothing happens before the
                    // provider loads.
                    Utils.getInstance().makePhone(getActivity(), serviceProvider.contact_phone);
                }
                break;
            case R.id.contact:
                // A provider not loaded, or a null or empty website, makes the contact row do nothing.
                if (serviceProvider != null && !TextUtils.isEmpty(serviceProvider.website)){
                    ActivityManager.startWebConnectionActivity(getActivity(), serviceProvider.website, serviceProvider.name);
                }
                break;
        }
    }


    @Override
    public void initToolbar() {

        // The image is loaded with the application context, and a failed load shows
        // img_placeholder.
        Glide.with(CustomerApplication.getContext())
                .load(serviceProvider.logo)
                .error(R.drawable.img_placeholder)
                .into(spacesImg);

        // The provider name fills both the title and the company field, and the contact row shows
        // the website that its click opens.
        spacesName.setText(serviceProvider.name);
        companyName.setText(serviceProvider.name);
        contact.setText(serviceProvider.website);
        mobilePhone.setText(serviceProvider.contact_phone);
        wechat.setText(serviceProvider.contact_wechat);
        description.setText(serviceProvider.description);
        spacesIntroduce.setText(serviceProvider.oneliner);
        // Tags keep first-seen order without repeats: service names "A", "", "A", "B" give the
        // tags "A" and "B".
        listStr = new ArrayList<String>();
        List<ServiceProviderModel.ServicesModel> services = serviceProvider.services;
        if (services!=null) {
            for (int i = 0; i < services.size(); i++) {
                if (!TextUtils.isEmpty(services.get(i).name)) {
                    if (!listStr.contains(services.get(i).name)) {
                        listStr.add(services.get(i).name);
                    }
                }
            }
        }

        // Each tag is a flow_item TextView, inflated against idFlowlayout and given the name at
        // its position in listStr.
        TagAdapter tagAdapter = new TagAdapter(listStr) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.flow_item, idFlowlayout, false);
                tv.setText(listStr.get(position));
                return tv;
            }
        };
        idFlowlayout.setAdapter(tagAdapter);

    }
}
