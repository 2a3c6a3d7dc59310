package io.talvilia.client.module.posts.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends clicks on apply_button to onViewClicked. DebouncingOnClickListener filters out rapid
 * repeated clicks.
 */
class PublishPostFragment_ViewBinding$2 extends DebouncingOnClickListener {
    final PublishPostFragment_ViewBinding binding;
    final PublishPostFragment target;

    PublishPostFragment_ViewBinding$2(PublishPostFragment_ViewBinding binding, PublishPostFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        target.onViewClicked(p0);
    }
}
