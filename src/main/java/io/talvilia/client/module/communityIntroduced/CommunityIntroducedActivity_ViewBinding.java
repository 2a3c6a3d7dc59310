/*
 * Connects the view fields and click handlers of CommunityIntroducedActivity to its layout. The
 * constructor looks up each view by id through the Finder and stores it in the activity's
 * package-private field. It also installs debouncing listeners that forward clicks to
 * onNavigation, onDevelop or onButtonClick. The seven clickable views are kept here so unbind can
 * detach their listeners. unbind then clears every field and the target, and a second call to
 * unbind throws.
 */
package io.talvilia.client.module.communityIntroduced;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.ymex.widget.banner.Banner;

import com.amap.api.maps2d.MapView;

import io.talvilia.client.R;
import io.talvilia.client.view.NoScrollGridView;
import io.talvilia.client.view.ReadMoreTextView;

public class CommunityIntroducedActivity_ViewBinding<T extends CommunityIntroducedActivity> implements Unbinder {
    /**
     * The bound activity; it becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;
    /**
     * Clickable views are kept only so unbind can remove their listeners. Three of them,
     * title_back, ll_in_team and ll_meeting_room, have no matching field in the activity.
     */
    private View spacesAddressView;
    private View developView;
    private View btImmediatelyVisitView;
    private View btOnlineBookingView;
    private View titleBackView;
    private View llInTeamView;
    private View llMeetingRoomView;

    /**
     * findRequiredView and its variants throw when the id is missing from source, and the quoted
     * description names the field or method in that error.
     */
    public CommunityIntroducedActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Views used only as fields are found and cast in one step with findRequiredViewAsType.
        target.titleView = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'titleView'", RelativeLayout.class);
        target.spacesImg = finder.findRequiredViewAsType(source, R.id.spaces_img, "field 'spacesImg'", ImageView.class);
        target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.spacesName = finder.findRequiredViewAsType(source, R.id.spaces_name, "field 'spacesName'", TextView.class);
        target.priceMin = finder.findRequiredViewAsType(source, R.id.price_min, "field 'priceMin'", TextView.class);
        target.spacesIntroduce = finder.findRequiredViewAsType(source, R.id.spaces_introduce, "field 'spacesIntroduce'", ReadMoreTextView.class);
        // A view that is both a field and a click target is found once with findRequiredView, then
        // cast with castView, so the same instance becomes the field and gets the listener.
        View view = finder.findRequiredView(source, R.id.spaces_address, "field 'spacesAddress' and method 'onNavigation'");
        target.spacesAddress = finder.castView(view, R.id.spaces_address, "field 'spacesAddress'", TextView.class);
        spacesAddressView = view;
        // Forwards address taps to onNavigation; the listener stays installed until unbind.
        view.setOnClickListener(new AddressClickListener(this, target));
        target.mapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
        target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.llSupportEquipment = finder.findRequiredViewAsType(source, R.id.ll_support_equipment, "field 'llSupportEquipment'", LinearLayout.class);
        target.supportEquipment = finder.findRequiredViewAsType(source, R.id.support_equipment, "field 'supportEquipment'", NoScrollGridView.class);
        view = finder.findRequiredView(source, R.id.develop, "field 'develop' and method 'onDevelop'");
        target.develop = finder.castView(view, R.id.develop, "field 'develop'", TextView.class);
        developView = view;
        // Forwards taps to onDevelop, which needs devicesAdapter already created by updateUi.
        view.setOnClickListener(new DevelopClickListener(this, target));
        target.llCommunityTeam = finder.findRequiredViewAsType(source, R.id.ll_community_management_team, "field 'llCommunityTeam'", LinearLayout.class);
        target.managementTeam = finder.findRequiredViewAsType(source, R.id.community_management_team, "field 'managementTeam'", NoScrollGridView.class);
        target.activities = finder.findRequiredViewAsType(source, R.id.activities, "field 'activities'", LinearLayout.class);
        target.bannerActivities = finder.findRequiredViewAsType(source, R.id.banner_activities, "field 'bannerActivities'", Banner.class);
        view = finder.findRequiredView(source, R.id.bt_immediately_visit, "field 'btImmediatelyVisit' and method 'onButtonClick'");
        target.btImmediatelyVisit = finder.castView(view, R.id.bt_immediately_visit, "field 'btImmediatelyVisit'", Button.class);
        btImmediatelyVisitView = view;
        // Both bottom buttons pass the clicked view to onButtonClick, which switches on its id.
        view.setOnClickListener(new VisitClickListener(this, target));
        view = finder.findRequiredView(source, R.id.bt_online_booking, "field 'btOnlineBooking' and method 'onButtonClick'");
        target.btOnlineBooking = finder.castView(view, R.id.bt_online_booking, "field 'btOnlineBooking'", Button.class);
        btOnlineBookingView = view;
        view.setOnClickListener(new BookingClickListener(this, target));
        target.btRl = finder.findRequiredViewAsType(source, R.id.make_an_appointment, "field 'btRl'", RelativeLayout.class);

        // Method-only bindings: only the view and its listener are kept, and no activity field is
        // set.
        view = finder.findRequiredView(source, R.id.ll_in_team, "method 'onButtonClick'");
        llInTeamView = view;
        view.setOnClickListener(new InTeamClickListener(this, target));

        view = finder.findRequiredView(source, R.id.title_back, "method 'onButtonClick'");
        titleBackView = view;
        view.setOnClickListener(new BackClickListener(this, target));

        view = finder.findRequiredView(source, R.id.ll_meeting_room, "method 'onButtonClick'");
        llMeetingRoomView = view;
        view.setOnClickListener(new MeetingRoomClickListener(this, target));
    }

    /**
     * Reverses the constructor. It clears the activity's view fields, detaches and drops each
     * stored click view, and clears target last.
     */
    public void unbind() {
        T target = this.target;
        // The check runs first, so a second call fails with this message instead of reaching the
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.spacesImg = null;
        target.banner = null;
        target.spacesName = null;
        target.priceMin = null;
        target.spacesIntroduce = null;
        target.spacesAddress = null;
        target.mapView = null;
        target.scrollView = null;
        target.llSupportEquipment = null;
        target.supportEquipment = null;
        target.develop = null;
        target.llCommunityTeam = null;
        target.managementTeam = null;
        target.activities = null;
        target.bannerActivities = null;
        target.btImmediatelyVisit = null;
        target.btOnlineBooking = null;
        target.btRl = null;

        // Removing the listeners stops these views from calling back into the activity after
        // unbinding.
        spacesAddressView.setOnClickListener(null);
        spacesAddressView = null;
        developView.setOnClickListener(null);
        developView = null;
        btImmediatelyVisitView.setOnClickListener(null);
        btImmediatelyVisitView = null;
        btOnlineBookingView.setOnClickListener(null);
        btOnlineBookingView = null;
        llInTeamView.setOnClickListener(null);
        llInTeamView = null;
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        llMeetingRoomView.setOnClickListener(null);
        llMeetingRoomView = null;

        // Clearing target last marks this binding as used for the check at the top.
        this.target = null;
    }

    /**
     * Sends clicks on the address (spaces_address) to onNavigation. DebouncingOnClickListener filters out rapid
     * repeated clicks.
     */
    private static class AddressClickListener extends DebouncingOnClickListener {
        final CommunityIntroducedActivity_ViewBinding binding;
        final CommunityIntroducedActivity target;

        AddressClickListener(CommunityIntroducedActivity_ViewBinding binding, CommunityIntroducedActivity target) {
            this.binding = binding;
            this.target = target;
        }

        @Override
        public void doClick(View p0) {
            target.onNavigation();
        }
    }

    /**
     * Sends clicks on develop to onDevelop, which takes no view argument, unlike the onButtonClick
     * listeners.
     */
    private static class DevelopClickListener extends DebouncingOnClickListener {
        final CommunityIntroducedActivity_ViewBinding binding;
        final CommunityIntroducedActivity target;

        DevelopClickListener(CommunityIntroducedActivity_ViewBinding binding,
                CommunityIntroducedActivity activity) {
            this.binding = binding;
            this.target = activity;
        }

        @Override
        public void doClick(View p0) {
            target.onDevelop();
        }
    }

    /**
     * Sends clicks on bt_immediately_visit to onButtonClick, passing the clicked view so the
     * handler can tell the buttons apart.
     */
    private static class VisitClickListener extends DebouncingOnClickListener {
        final CommunityIntroducedActivity_ViewBinding binding;
        final CommunityIntroducedActivity target;

        VisitClickListener(CommunityIntroducedActivity_ViewBinding binding,
                CommunityIntroducedActivity activity) {
            this.binding = binding;
            this.target = activity;
        }

        @Override
        public void doClick(View p0) {
            // p0 is the clicked view; its id selects the visit case, which opens the appointment
            // page for currentLocation.
            target.onButtonClick(p0);
        }
    }

    /**
     * Sends clicks on bt_online_booking to onButtonClick. DebouncingOnClickListener filters out rapid
     * repeated clicks.
     */
    private static class BookingClickListener extends DebouncingOnClickListener {
        final CommunityIntroducedActivity_ViewBinding binding;
        final CommunityIntroducedActivity target;

        BookingClickListener(CommunityIntroducedActivity_ViewBinding binding, CommunityIntroducedActivity target) {
            this.binding = binding;
            this.target = target;
        }

        @Override
        public void doClick(View p0) {
            target.onButtonClick(p0);
        }
    }

    /**
     * Sends clicks on ll_in_team to onButtonClick. DebouncingOnClickListener filters out rapid
     * repeated clicks.
     */
    private static class InTeamClickListener extends DebouncingOnClickListener {
        final CommunityIntroducedActivity_ViewBinding binding;
        final CommunityIntroducedActivity target;

        InTeamClickListener(CommunityIntroducedActivity_ViewBinding binding, CommunityIntroducedActivity target) {
            this.binding = binding;
            this.target = target;
        }

        @Override
        public void doClick(View p0) {
            // Its id selects the team case, which reads currentLocation.id.
            target.onButtonClick(p0);
        }
    }

    /**
     * Sends clicks on title_back to onButtonClick. DebouncingOnClickListener filters out rapid
     * repeated clicks.
     */
    private static class BackClickListener extends DebouncingOnClickListener {
        final CommunityIntroducedActivity_ViewBinding binding;
        final CommunityIntroducedActivity target;

        BackClickListener(CommunityIntroducedActivity_ViewBinding binding, CommunityIntroducedActivity target) {
            this.binding = binding;
            this.target = target;
        }

        @Override
        public void doClick(View p0) {
            // Its id selects the back case, which calls finish().
            target.onButtonClick(p0);
        }
    }

    /**
     * Sends clicks on ll_meeting_room to onButtonClick. DebouncingOnClickListener filters out rapid
     * repeated clicks.
     */
    private static class MeetingRoomClickListener extends DebouncingOnClickListener {
        final CommunityIntroducedActivity_ViewBinding binding;
        final CommunityIntroducedActivity target;

        MeetingRoomClickListener(CommunityIntroducedActivity_ViewBinding binding, CommunityIntroducedActivity target) {
            this.binding = binding;
            this.target = target;
        }

        @Override
        public void doClick(View p0) {
            // Its id selects the meeting room case, which opens the meeting list with the
            // "meeting_room" type.
            target.onButtonClick(p0);
        }
    }
}
