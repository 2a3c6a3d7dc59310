package io.talvilia.client.module.communityIntroduced;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends clicks on bt_immediately_visit to onButtonClick, passing the clicked view so the id switch
 * picks the visit case.
 */
class CommunityIntroducedActivity_ViewBinding$3 extends DebouncingOnClickListener {
    final CommunityIntroducedActivity_ViewBinding binding;
    final CommunityIntroducedActivity target;

    CommunityIntroducedActivity_ViewBinding$3(CommunityIntroducedActivity_ViewBinding binding,
            CommunityIntroducedActivity activity) {
        this.binding = binding;
        this.target = activity;
    }

    @Override
    public void doClick(View p0) {
        target.onButtonClick(p0);
    }
}
