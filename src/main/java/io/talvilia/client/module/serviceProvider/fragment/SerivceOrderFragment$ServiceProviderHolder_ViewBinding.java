/*
 * Looks up an order row's four display views by id and stores them in the holder's fields. It also
 * makes a tap on the contact_merchant view call the holder's no-argument onClick. unbind undoes
 * both steps and can run only once per binding, because a second call finds target null and throws
 * IllegalStateException.
 */
package io.talvilia.client.module.serviceProvider.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.img.RoundedImageView;

public class SerivceOrderFragment$ServiceProviderHolder_ViewBinding<T extends SerivceOrderFragment.ServiceProviderHolder> implements Unbinder {
    protected T target;

    private View viewContactMerchant;

    /**
     * Each findRequired call fails with the quoted description when the row view lacks that id.
     * The row layout must therefore contain all five ids.
     */
    public SerivceOrderFragment$ServiceProviderHolder_ViewBinding(final T target, Finder source, Object object) {
        this.target = target;

        View view;
        target.orferState = source.findRequiredViewAsType(object, R.id.orfer_state, "field 'orferState'", TextView.class);
        target.orferName = source.findRequiredViewAsType(object, R.id.orfer_name, "field 'orferName'", TextView.class);
        target.projectName = source.findRequiredViewAsType(object, R.id.project_name, "field 'projectName'", TextView.class);
        target.logo = source.findRequiredViewAsType(object, R.id.logo, "field 'logo'", RoundedImageView.class);
        view = source.findRequiredView(object, R.id.contact_merchant, "method 'onClick'");
        // The contact view has no field in the holder; it is kept here only so unbind can remove
        // its listener.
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

        target.orferState = null;
        target.orferName = null;
        target.projectName = null;
        target.logo = null;

        viewContactMerchant.setOnClickListener(null);
        viewContactMerchant = null;

        // Target is cleared last, so the null check at the top of unbind rejects any later call.
        this.target = null;
    }
}
