/*
 * Looks up the thirteen views that ServiceDetailsFragment fills, by id, into the fragment's
 * fields. A tap on contact_merchant is routed to the fragment's onClick, which dials the provider.
 * unbind clears the fields, the listener and then target, so a second unbind throws
 * IllegalStateException.
 */
package io.talvilia.client.module.serviceProvider.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.img.RoundedImageView;

public class ServiceDetailsFragment_ViewBinding<T extends ServiceDetailsFragment> implements Unbinder {
    /**
     * Fragment being bound; it becomes null after unbind, which is how repeated unbinds are
     * detected.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the listener set on it.
     */
    private View viewContactMerchant;

    public ServiceDetailsFragment_ViewBinding(final T target, Finder source, Object object) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails, naming the quoted field, if the layout lacks the id or the
        // view has another type.
        target.toolbar = source.findRequiredViewAsType(object, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        target.logo = source.findRequiredViewAsType(object, R.id.logo, "field 'logo'", RoundedImageView.class);
        target.serviceOneliner = source.findRequiredViewAsType(object, R.id.service_oneliner, "field 'serviceOneliner'", TextView.class);
        target.orferState = source.findRequiredViewAsType(object, R.id.orfer_state, "field 'orferState'", TextView.class);
        target.serviceCategoryName = source.findRequiredViewAsType(object, R.id.service_category_name, "field 'serviceCategoryName'", TextView.class);
        target.serviceParentCategoryName = source.findRequiredViewAsType(object, R.id.service_parent_category_name, "field 'serviceParentCategoryName'", TextView.class);
        target.serviceProviders = source.findRequiredViewAsType(object, R.id.service_providers, "field 'serviceProviders'", TextView.class);
        target.subscriptionService = source.findRequiredViewAsType(object, R.id.subscription_service, "field 'subscriptionService'", TextView.class);
        target.companyInformation = source.findRequiredViewAsType(object, R.id.company_information, "field 'companyInformation'", TextView.class);
        target.userName = source.findRequiredViewAsType(object, R.id.user_name, "field 'userName'", TextView.class);
        target.phoneNum = source.findRequiredViewAsType(object, R.id.phone_num, "field 'phoneNum'", TextView.class);
        target.notes = source.findRequiredViewAsType(object, R.id.notes, "field 'notes'", TextView.class);
        target.placeOrderTime = source.findRequiredViewAsType(object, R.id.place_order_time, "field 'placeOrderTime'", TextView.class);
        // The contact view has no field in the fragment, so only a listener is attached; the
        // description names the method for the error.
        view = source.findRequiredView(object, R.id.contact_merchant, "method 'onClick'");
        viewContactMerchant = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.logo = null;
        target.serviceOneliner = null;
        target.orferState = null;
        target.serviceCategoryName = null;
        target.serviceParentCategoryName = null;
        target.serviceProviders = null;
        target.subscriptionService = null;
        target.companyInformation = null;
        target.userName = null;
        target.phoneNum = null;
        target.notes = null;
        target.placeOrderTime = null;

        // Detaching the listener stops the view from calling into the fragment after unbind.
        viewContactMerchant.setOnClickListener(null);
        viewContactMerchant = null;

        // Target is cleared last, so the null check above rejects any further unbind.
        this.target = null;
    }
}
