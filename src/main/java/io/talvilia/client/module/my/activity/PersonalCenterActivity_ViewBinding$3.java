package io.talvilia.client.module.my.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends clicks on icon_personal_center to onClick. DebouncingOnClickListener filters out rapid
 * repeated clicks.
 */
class PersonalCenterActivity_ViewBinding$3 extends DebouncingOnClickListener {
    final PersonalCenterActivity_ViewBinding binding;
    final PersonalCenterActivity target;

    PersonalCenterActivity_ViewBinding$3(PersonalCenterActivity_ViewBinding binding, PersonalCenterActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        target.onClick(p0);
    }
}
