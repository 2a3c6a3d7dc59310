/*
 * Binds the views of a PersonalCenterFragment's layout into the fragment's fields and routes
 * clicks on eleven views to its handlers. The constructor looks up each id in source through the
 * Finder and casts it where the fragment has a typed field. It then wraps each click handler in a
 * DebouncingOnClickListener. Every view that gets a listener is also kept in a field of this
 * object, including the eight with no field on the fragment, so unbind can detach every listener.
 * unbind works once; a second call throws because target is already null.
 */
package io.talvilia.client.module.main.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;

public class PersonalCenterFragment_ViewBinding<T extends PersonalCenterFragment> implements Unbinder {
    /**
     * Fragment that receives the views and clicks; set to null at the end of unbind, which is what
     * the guard in unbind tests.
     */
    protected T target;

    /**
     * Each of these fields holds a view that was given a click listener, so unbind can remove that
     * listener even when the fragment has no field of its own for the view.
     */
    private View didNotPayToViewView;
    private View rlEnterpriseToolsView;
    private View btOnlineBookingView;
    private View rlMyAppointmentView;
    private View rlWealthView;
    private View rlIntegralHistoryView;
    private View rlMyScheduleView;
    private View rlMyTeamView;
    private View personalCenterView;
    private View redShutDownView;
    private View rlMySetView;

    /**
     * Every lookup here is required: if an id is absent from source, or a view is not of the class
     * passed for the cast, ButterKnife throws an IllegalStateException whose message uses the
     * descriptive text argument. target is final because the anonymous listeners capture it.
     */
    public PersonalCenterFragment_ViewBinding(final T target, Finder Finder, Object source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener, or a listener alone, so
        // each view is found once and that same instance is stored and given its listener.
        View view;
        view = Finder.findRequiredView(source, R.id.did_not_pay_to_view, "field 'didNotPayToView' and method 'onClick'");
        // Casting the view already found, rather than looking it up again, keeps the fragment
        // field, didNotPayToViewView and the listener on one View instance.
        target.didNotPayToView = Finder.castView(view, R.id.did_not_pay_to_view, "field 'didNotPayToView'", RelativeLayout.class);
        didNotPayToViewView = view;
        // DebouncingOnClickListener ignores a click that arrives before its posted re-enable runs,
        // and ButterKnife shares that flag across all such listeners, so two near-simultaneous
        // taps on different views here produce only one handler call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Goes to the shared onClick, so the fragment gets no hint of the source beyond
                // the View argument, for example this RelativeLayout with id did_not_pay_to_view.
                target.onClick(view);
            }
        });
        // Field-only views use findRequiredViewAsType, which does the lookup and the cast in one
        // call and attaches no listener.
        target.placeholderLayout = Finder.findRequiredViewAsType(source, R.id.placeholder_layout, "field 'placeholderLayout'", LinearLayout.class);
        view = Finder.findRequiredView(source, R.id.rl_enterprise_tools, "field 'rlEnterpriseTools' and method 'onClick'");
        target.rlEnterpriseTools = Finder.castView(view, R.id.rl_enterprise_tools, "field 'rlEnterpriseTools'", LinearLayout.class);
        rlEnterpriseToolsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.llEnterpriseTools = Finder.findRequiredViewAsType(source, R.id.ll_enterprise_tools, "field 'llEnterpriseTools'", LinearLayout.class);
        // The layout must declare a support-library ViewPager at this id, or the cast throws while
        // binding.
        target.classification = Finder.findRequiredViewAsType(source, R.id.classification, "field 'classification'", ViewPager.class);
        target.points = Finder.findRequiredViewAsType(source, R.id.points, "field 'points'", LinearLayout.class);
        target.userName = Finder.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.introduction = Finder.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
        view = Finder.findRequiredView(source, R.id.bt_online_booking, "field 'btOnlineBooking' and method 'onClick'");
        target.btOnlineBooking = Finder.castView(view, R.id.bt_online_booking, "field 'btOnlineBooking'", TextView.class);
        btOnlineBookingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.imageView = Finder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.integralHistory = Finder.findRequiredViewAsType(source, R.id.integral_history, "field 'integralHistory'", TextView.class);
        // From here on the views have no field on the fragment; the reference saved in this object
        // is the only handle unbind has to clear their listeners.
        view = Finder.findRequiredView(source, R.id.rl_my_appointment, "method 'onClick'");
        rlMyAppointmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Finder.findRequiredView(source, R.id.rl_wealth, "method 'onClick'");
        rlWealthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Finder.findRequiredView(source, R.id.rl_integral_history, "method 'onClick'");
        rlIntegralHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Finder.findRequiredView(source, R.id.rl_my_schedule, "method 'onClick'");
        rlMyScheduleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Finder.findRequiredView(source, R.id.rl_my_team, "method 'onClick'");
        rlMyTeamView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Finder.findRequiredView(source, R.id.personal_center, "method 'onClick'");
        personalCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Finder.findRequiredView(source, R.id.red_shut_down, "method 'onClick'");
        redShutDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // rl_my_set is the only view here that dispatches to onSettingsClick. Every other click goes to
        // onClick, which can tell the views apart only by the View it receives.
        view = Finder.findRequiredView(source, R.id.rl_my_set, "method 'onSettingsClick'");
        rlMySetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSettingsClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears all eleven view fields that the constructor filled, so the fragment stops holding
        // views from the discarded layout.
        target.didNotPayToView = null;
        target.placeholderLayout = null;
        target.rlEnterpriseTools = null;
        target.llEnterpriseTools = null;
        target.classification = null;
        target.points = null;
        target.userName = null;
        target.introduction = null;
        target.btOnlineBooking = null;
        target.imageView = null;
        target.integralHistory = null;

        // Removing each listener releases the anonymous listener and, with it, its captured
        // target; these stored views cannot be null here, because the constructor would have
        // thrown before finishing.
        didNotPayToViewView.setOnClickListener(null);
        didNotPayToViewView = null;
        rlEnterpriseToolsView.setOnClickListener(null);
        rlEnterpriseToolsView = null;
        btOnlineBookingView.setOnClickListener(null);
        btOnlineBookingView = null;
        rlMyAppointmentView.setOnClickListener(null);
        rlMyAppointmentView = null;
        rlWealthView.setOnClickListener(null);
        rlWealthView = null;
        rlIntegralHistoryView.setOnClickListener(null);
        rlIntegralHistoryView = null;
        rlMyScheduleView.setOnClickListener(null);
        rlMyScheduleView = null;
        rlMyTeamView.setOnClickListener(null);
        rlMyTeamView = null;
        personalCenterView.setOnClickListener(null);
        personalCenterView = null;
        redShutDownView.setOnClickListener(null);
        redShutDownView = null;
        rlMySetView.setOnClickListener(null);
        rlMySetView = null;

        // Cleared last, after every other reference, so a later unbind call fails the guard
        // instead of touching nulled fields.
        this.target = null;
    }
}
