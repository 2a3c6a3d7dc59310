/*
 * Connects AppointmentSuccessActivity's @BindView fields and @OnClick handler to its layout
 * through ButterKnife's Finder. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target. It also wires the share and close views to
 * target.onClick through debouncing listeners. unbind reverses this: it clears every bound field,
 * detaches both listeners and drops the target, so a second call throws IllegalStateException.
 */
package io.talvilia.client.module.communityIntroduced;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;

public class AppointmentSuccessActivity_ViewBinding<T extends AppointmentSuccessActivity> implements Unbinder {
    protected T target;

    /**
     * These references are kept only so that unbind can remove the click listeners. shut_down has
     * no field on the activity.
     */
    private View inviteShareView;
    private View shutDownView;

    public AppointmentSuccessActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

		View view;
        target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.instructions = finder.findRequiredViewAsType(source, R.id.instructions, "field 'instructions'", TextView.class);
        target.reason = finder.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
        target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.company = finder.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
        // invite_share is both a field and a click target, so it is found once as a plain View,
        // then cast for the field and given a listener.
        view = finder.findRequiredView(source, R.id.invite_share, "field 'inviteShare' and method 'onClick'");
        target.inviteShare = finder.castView(view, R.id.invite_share, "field 'inviteShare'", ImageView.class);
        inviteShareView = view;
        // Forwards the clicked view to target.onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.places = finder.findRequiredViewAsType(source, R.id.places, "field 'places'", LinearLayout.class);
        target.placesName = finder.findRequiredViewAsType(source, R.id.places_name, "field 'placesName'", TextView.class);
        target.llVisitAt = finder.findRequiredViewAsType(source, R.id.ll_visit_at, "field 'llVisitAt'", LinearLayout.class);
        target.llBackground = finder.findRequiredViewAsType(source, R.id.ll_background, "field 'llBackground'", LinearLayout.class);
        target.visitingTime = finder.findRequiredViewAsType(source, R.id.visiting_time, "field 'visitingTime'", TextView.class);
        target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.load = finder.findRequiredViewAsType(source, R.id.load, "field 'load'", TextView.class);
        view = finder.findRequiredView(source, R.id.shut_down, "method 'onClick'");
        shutDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public void unbind() {
        T target = this.target;
        // The target reference doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.instructions = null;
        target.reason = null;
        target.name = null;
        target.company = null;
        target.inviteShare = null;
        target.places = null;
        target.placesName = null;
        target.llVisitAt = null;
        target.llBackground = null;
        target.visitingTime = null;
        target.icon = null;
        target.load = null;

        // The listeners are removed before the view references are dropped, so the views no longer
        // reach the target through the anonymous listeners that captured it.
        inviteShareView.setOnClickListener(null);
        inviteShareView = null;
        shutDownView.setOnClickListener(null);
        shutDownView = null;

        this.target = null;
    }
}
