package io.talvilia.client.module.communityIntroduced;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends clicks on ll_meeting_room to onButtonClick. DebouncingOnClickListener filters out rapid
 * repeated clicks.
 */
class CommunityIntroducedActivity_ViewBinding$7 extends DebouncingOnClickListener {
    final CommunityIntroducedActivity_ViewBinding binding;
    final CommunityIntroducedActivity target;

    CommunityIntroducedActivity_ViewBinding$7(CommunityIntroducedActivity_ViewBinding binding, CommunityIntroducedActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        target.onButtonClick(p0);
    }
}
