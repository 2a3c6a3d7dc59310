/*
 * Looks up the nine views that ServiceProviderDetailFragment fills, by id, into its fields. Taps
 * on five views (contact, title_back, call, open_wechat and apply_service) go to the fragment's
 * onButtonClick with the tapped view, and that method tells them apart by view id. unbind clears
 * the fields, detaches the five listeners and then clears target, so a second unbind throws
 * IllegalStateException.
 */
package io.talvilia.client.module.serviceProvider.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.TagFlowLayout;

public class ServiceProviderDetailFragment_ViewBinding<T extends ServiceProviderDetailFragment> implements Unbinder {
    /**
     * Fragment being bound; setting it to null in unbind marks the bindings as cleared.
     */
    protected T target;

    /**
     * Each clickable view is kept so unbind can remove the listener set on it.
     */
    private View viewContact;
    private View viewCall;
    private View viewOpenWechat;
    private View viewApplyService;
    private View viewTitleBack;

    public ServiceProviderDetailFragment_ViewBinding(final T target, Finder source, Object object) {
        this.target = target;

        View view;
        target.spacesImg = source.findRequiredViewAsType(object, R.id.spaces_img, "field 'spacesImg'", ImageView.class);
        target.spacesName = source.findRequiredViewAsType(object, R.id.spaces_name, "field 'spacesName'", TextView.class);
        target.spacesIntroduce = source.findRequiredViewAsType(object, R.id.spaces_introduce, "field 'spacesIntroduce'", TextView.class);
        target.companyName = source.findRequiredViewAsType(object, R.id.company_name, "field 'companyName'", TextView.class);
        // contact is both a field and a click target, so it is found once and then cast to
        // TextView. castView fails, naming the field, if the view has another type.
        view = source.findRequiredView(object, R.id.contact, "field 'contact' and method 'onButtonClick'");
        target.contact = source.castView(view, R.id.contact, "field 'contact'", TextView.class);
        viewContact = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view is passed through so onButtonClick can switch on its id.
                target.onButtonClick(v);
            }
        });
        target.mobilePhone = source.findRequiredViewAsType(object, R.id.mobile_phone, "field 'mobilePhone'", TextView.class);
        target.wechat = source.findRequiredViewAsType(object, R.id.wechat, "field 'wechat'", TextView.class);
        target.description = source.findRequiredViewAsType(object, R.id.description, "field 'description'", TextView.class);
        target.idFlowlayout = source.findRequiredViewAsType(object, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
        // The other four clickable views have no fields and only get a listener; a missing id
        // fails with the quoted method description.
        view = source.findRequiredView(object, R.id.title_back, "method 'onButtonClick'");
        viewTitleBack = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onButtonClick(v);
            }
        });
        view = source.findRequiredView(object, R.id.call, "method 'onButtonClick'");
        viewCall = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onButtonClick(v);
            }
        });
        view = source.findRequiredView(object, R.id.open_wechat, "method 'onButtonClick'");
        viewOpenWechat = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onButtonClick(v);
            }
        });
        view = source.findRequiredView(object, R.id.apply_service, "method 'onButtonClick'");
        viewApplyService = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onButtonClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.spacesImg = null;
        target.spacesName = null;
        target.spacesIntroduce = null;
        target.companyName = null;
        target.contact = null;
        target.mobilePhone = null;
        target.wechat = null;
        target.description = null;
        target.idFlowlayout = null;

        // Detaching each listener stops the five views from calling into the fragment after
        // unbind.
        viewContact.setOnClickListener(null);
        viewContact = null;
        viewTitleBack.setOnClickListener(null);
        viewTitleBack = null;
        viewCall.setOnClickListener(null);
        viewCall = null;
        viewOpenWechat.setOnClickListener(null);
        viewOpenWechat = null;
        viewApplyService.setOnClickListener(null);
        viewApplyService = null;

        // Target is cleared last, so the null check at the top rejects any later unbind.
        this.target = null;
    }
}
