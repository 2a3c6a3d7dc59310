package io.talvilia.client.module.communityIntroduced;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends clicks on the develop view to onDevelop. DebouncingOnClickListener filters out rapid
 * repeated clicks.
 */
class CommunityIntroducedActivity_ViewBinding$2 extends DebouncingOnClickListener {
    final CommunityIntroducedActivity_ViewBinding binding;
    final CommunityIntroducedActivity target;

    CommunityIntroducedActivity_ViewBinding$2(CommunityIntroducedActivity_ViewBinding binding,
            CommunityIntroducedActivity activity) {
        this.binding = binding;
        this.target = activity;
    }

    @Override
    public void doClick(View p0) {
        target.onDevelop();
    }
}
