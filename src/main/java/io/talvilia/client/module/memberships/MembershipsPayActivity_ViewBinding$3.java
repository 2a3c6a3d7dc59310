package io.talvilia.client.module.memberships;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends clicks on confirm_payment to onClick. DebouncingOnClickListener filters out rapid
 * repeated clicks.
 */
class MembershipsPayActivity_ViewBinding$3 extends DebouncingOnClickListener {
    final MembershipsPayActivity_ViewBinding binding;
    final MembershipsPayActivity target;

    MembershipsPayActivity_ViewBinding$3(MembershipsPayActivity_ViewBinding binding, MembershipsPayActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        target.onClick(p0);
    }
}
