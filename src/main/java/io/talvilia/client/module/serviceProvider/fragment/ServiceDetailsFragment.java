/*
 * Shows one service order's details, fetched by the id passed in the "service_id" extra, and lets
 * the user dial the order's provider. onCreateView opens a progress dialog and starts the request,
 * and onNext keeps the last non-null order in models. onCompleted copies the provider, the first
 * service's categories, the customer, notes, status and creation time into the bound views, then
 * closes the dialog. onError closes the dialog and hands the error to ErrorUtil.
 */
package io.talvilia.client.module.serviceProvider.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.CustomerBaseFragment;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.model.OrderModel;
import io.talvilia.client.model.ServiceProviderModel;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.util.TimeFormattingUtil;
import io.talvilia.client.view.img.RoundedImageView;

public class ServiceDetailsFragment extends CustomerBaseFragment{
    /**
     * The fetched order; null until onNext delivers one, and read both by onCompleted and by the
     * contact click.
     */
    OrderModel models;
    @BindView(R.id.phone_num)
    TextView phoneNum;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.company_information)
    TextView companyInformation;
    @BindView(R.id.subscription_service)
    TextView subscriptionService;
    @BindView(R.id.service_providers)
    TextView serviceProviders;
    @BindView(R.id.service_parent_category_name)
    TextView serviceParentCategoryName;
    @BindView(R.id.service_category_name)
    TextView serviceCategoryName;
    @BindView(R.id.orfer_state)
    TextView orferState;
    @BindView(R.id.service_oneliner)
    TextView serviceOneliner;
    @BindView(R.id.notes)
    TextView notes;//备注
    @BindView(R.id.place_order_time)
    TextView placeOrderTime;//下单时间
    @BindView(R.id.logo)
    RoundedImageView logo;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;


    /**
     * Order id read from the extras; a row click in SerivceOrderFragment supplies it.
     */
    private String id;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.apply_service_details, container, false);
        ButterKnife.bind(this,rootView);
        initToolbar();
        // The dialog is dismissed in onCompleted or onError.
        showProgressDialog();
        id = (String)optExtra("service_id");
        getServiceRequest(id);
        return rootView;
    }

    @Override
    public void initToolbar() {
        // Sets the title text and the back action on the bound toolbar view.
        initTitleAndBack(toolbar, CustomerApplication.getResString(R.string.service_detail));
    }

    private void getServiceRequest(String serviceId) {
        TalviliaApiServiceGenerator.createRxService(ApiService.class).getServiceRequest(serviceId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OrderModel>() {
            @Override
            public void onCompleted() {
                // If no order arrived, nothing is filled and the layout keeps its default content.
                if (models!=null) {
                    if (models.service_provider!=null) {
                        serviceProviders.setText(models.service_provider.name);
                        serviceOneliner.setText(models.service_provider.oneliner);
                        Glide.with(getActivity().getApplicationContext()).load(models.service_provider.logo).placeholder(R.drawable.placeholder).into(logo);
                    }
                    // Only the first entry of the provider's services drives the category views;
                    // any further entries are not shown.
                    if (models.service_provider!=null&&models.service_provider.services!=null) {
                        if (models.service_provider.services.size()>0) {
                            ServiceProviderModel.ServicesModel model = models.service_provider.services.get(0);
                            if (model!=null) {
                                // A missing category hides its view; the category name also goes
                                // into subscriptionService.
                                if (model.service_category!=null) {
                                    serviceCategoryName.setVisibility(View.VISIBLE);
                                    serviceCategoryName.setText(model.service_category.name);
                                    subscriptionService.setText(model.service_category.name);
                                }else {
                                    serviceCategoryName.setVisibility(View.GONE);
                                }
                                if (model.service_parent_category!=null) {
                                    serviceParentCategoryName.setVisibility(View.VISIBLE);
                                    serviceParentCategoryName.setText(model.service_parent_category.name);
                                }else {
                                    serviceParentCategoryName.setVisibility(View.GONE);
                                }
                            }else {
                                serviceCategoryName.setVisibility(View.GONE);
                                serviceParentCategoryName.setVisibility(View.GONE);
                            }


                        }
                    }
                    // These lines need models.user and models.status to be non-null.
                    companyInformation.setText(models.organization_name);
                    userName.setText(models.user.name);
                    phoneNum.setText(models.user.phone_num);
                    // Null or empty notes leave the notes view's layout text in place.
                    if (!TextUtils.isEmpty(models.notes)) {
                        notes.setText(models.notes);
                    }
                    orferState.setText(models.status.name);
                    orferState.setTextColor(getResources().getColor(models.status.textColor));
                    // The creation time is turned into display text by
                    // TimeFormattingUtil.DateToStr.
                    placeOrderTime.setText(TimeFormattingUtil.DateToStr(models.getCreated_at()));
                    }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                // The error is logged under a fixed tag, then the dialog closes and ErrorUtil
                // reports it.
                Log.e("------- e--",e+"");
                dismissProgressDialog();
                ErrorUtil.handleError(getActivity(), e);
            }

            @Override
            public void onNext(OrderModel orderModel) {
                // A null emission does not overwrite an order already received.
                if (orderModel!=null) {
                    models = orderModel;
                }
            }
        });
    }

    /**
     * Bound to the contact_merchant view by the view binding.
     */
    @OnClick(R.id.contact_merchant)
    public void onClick() {
        // Before an order has arrived, or when service_provider is null, nothing is dialed.
        if (models!=null&&models.service_provider!=null) {
            Utils.getInstance().makePhone(getActivity(), models.service_provider.contact_phone);
        }
    }

}
