/*
 * Walks the visitor flows end to end under Robolectric: inviting a visitor from the home grid, and
 * requesting a visit from a community card and finding it in "my appointments". signIn sets up the
 * signed-in state by calling the API directly and storing what the sign-in screens and the home
 * load store. next() then runs each screen the previous one started and keeps its controller in a
 * static list, so screens that finish are destroyed before later ones run. views, click, turn and
 * pull drive dialogs, picker wheels and pull-to-refresh lists. Outcomes are checked on screen, in
 * toasts and in the backend's "visitors" records.
 */
package io.talvilia.client.module.InviteVisitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.amap.api.maps2d.MapsInitializer;

import io.talvilia.client.AppRunner;
import io.talvilia.client.R;
import io.talvilia.client.base.Constants;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.model.SpacesModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.model.visitor.VisitsModel;
import io.talvilia.client.module.communityIntroduced.AppointmentSuccessActivity;
import io.talvilia.client.module.main.activity.MainNewActivity;
import io.talvilia.client.module.main.adapter.CommunityAdapter;
import io.talvilia.client.module.main.adapter.ScrollGridViewAdapter;
import io.talvilia.client.service.TalviliaApiService;
import io.talvilia.client.service.TalviliaApiServiceGenerator;

@RunWith(RobolectricTestRunner.class)
public class VisitorsJobTest {

    /**
     * Signs in through the stand-in and stores what the sign-in screens (ValidationActivity,
     * ChooseSpacesActivity) and the home load (HomeUtils.getHome) store; returns a screen to start from.
     */
    public static Activity signIn(String phone) throws Exception {
        // The controller list is static and outlives the previous test, so it is emptied first.
        started.clear();
        // No location chosen yet, as on a fresh install (other tests in this JVM may have set one).
        CustomerApplication.setCurrentLocation(null);
        // Starts the backend, if needed, before the API service is created.
        AppRunner.backend();
        TalviliaApiService api = TalviliaApiServiceGenerator.createService(TalviliaApiService.class);
        Map<String, String> sms = new HashMap<>();
        sms.put("phone_num", phone);
        // The code is requested so the backend holds one for this phone, and the next request
        // reads it from there.
        assertTrue(api.sendSmsCode(sms).execute().isSuccessful());
        Map<String, Object> session = new HashMap<>();
        session.put("phone_num", phone);
        session.put("sms_code", AppRunner.backend().smsCode(phone));
        UserModelInIf user = api.createSession(session).execute().body();
        UserManager.saveUserObject(user);
        // A space holding only the id of the user's first space is set before GET home, as
        // choosing a space does.
        SpacesModel space = new SpacesModel();
        space.id = user.spaces.get(0).id;
        CustomerApplication.setCurrentSpace(space);
        Map<String, String> includes = new HashMap<>();
        includes.put("includes", Constants.INCLUDES);
        HomeModel home = api.getHome(includes).execute().body();
        // The main screen's static flags mark the user as settled if home lists any organisation,
        // and as a member if it lists any membership.
        MainNewActivity.isSettled = home.organizations != null && !home.organizations.isEmpty();
        MainNewActivity.isMember = home.customer_memberships != null && !home.customer_memberships.isEmpty();
        // The full space from GET home replaces the bare one set above.
        CustomerApplication.setCurrentSpace(home.space);
        // The first organisation becomes the user's, and the user is saved again so UserManager
        // returns it.
        user.organization = home.organizations.get(0);
        UserManager.saveUserObject(user);
        UserManager.setHomeModel(home);
        // The detail of the first home location becomes the current location, which the forms
        // show.
        CustomerApplication.setCurrentLocation(api.getLocationDetail(home.home_locations.get(0).id).execute().body());
        // A plain activity serves only as the screen to start from.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Controllers of the screens next() has run, in the order they were opened.
     */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** The screen the given one started; screens that finished meanwhile are destroyed, as Android does. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws Exception {
        // Screens that finished but are still alive are destroyed first, so their onDestroy runs
        // before the next screen does, as on a device.
        for (ActivityController<? extends Activity> c : started) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) c.destroy();
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The screen's class comes from the intent's component name, so only explicit intents can
        // be followed.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, and idling then runs its
        // posted loads.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        AppRunner.idle();
        return controller.get();
    }

    /** Taps an app of the Home tab's grid, which shows the apps of GET home. */
    public static Activity openApp(Activity home, String name) throws Exception {
        // A new adapter over GET home's apps is built instead of finding the tab's grid; its row
        // views start screens from the given activity, so next(home) finds what was started.
        ScrollGridViewAdapter apps = new ScrollGridViewAdapter(home, UserManager.getHomeModel().apps);
        for (int i = 0; i < apps.getCount(); i++) {
            // Every app with the name is clicked, each row built in a throwaway parent.
            if (name.equals(apps.getItem(i).name)) apps.getView(i, null, new FrameLayout(home)).performClick();
        }
        return next(home);
    }

    @Test
    public void inviteAVisitorFromTheAppGrid() throws Exception {
        Activity home = signIn("13800000002");
        Activity list = openApp(home, "Visitors");
        // No invitations yet: the list opens the invitation form in its place.
        Activity form = next(list);
        assertTrue(form instanceof LnviteVisitorsActivity);
        // The list finishes itself once it opens the form.
        assertTrue(list.isFinishing());
        assertTrue(AppRunner.texts(form).contains("Beijing · Chaoyang Hub"));

        form.findViewById(R.id.submit).performClick();
        AppRunner.idle();
        // Submitting with no name shows the name hint.
        assertEquals(form.getString(R.string.name_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_user_name)).setText("Vera Visitor");
        form.findViewById(R.id.submit).performClick();
        AppRunner.idle();
        // With a name but no phone the phone hint is shown, and nothing is started.
        assertEquals(form.getString(R.string.phone_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(form).getNextStartedActivity() == null);

        // The community picker lists the cities and their locations from GET cities.
        form.findViewById(R.id.choose_community).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first wheel holds the cities and the second the locations of the chosen city.
        List<NumberPicker> wheels = views(picker.getWindow().getDecorView(), NumberPicker.class);
        assertEquals("Shanghai", wheels.get(0).getDisplayedValues()[1]);
        // Turning the city wheel to index 1 reloads the location wheel with that city's locations.
        turn(wheels.get(0), 1);
        assertEquals("Jing'an Loft", wheels.get(1).getDisplayedValues()[0]);
        // The picker is confirmed by clicking the view showing the platform's OK text.
        click(picker.getWindow().getDecorView(), form.getString(android.R.string.ok));
        AppRunner.idle();
        assertTrue(AppRunner.texts(form).contains("Shanghai · Jing'an Loft"));

        // The reason row picks one of the visit settings' visitor types.
        assertTrue(AppRunner.texts(form).contains("_visitor"));
        form.findViewById(R.id.choose_access).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        // The first visitor type, "_visitor", is shown before this; index 1 is the type sent below
        // as "_tour".
        turn(views(reasons.getWindow().getDecorView(), NumberPicker.class).get(0), 1);
        click(reasons.getWindow().getDecorView(), form.getString(android.R.string.ok));
        AppRunner.idle();
        ((EditText) form.findViewById(R.id.note)).setText("Parking on level 2");
        ((EditText) form.findViewById(R.id.et_user_phone)).setText("13900000009");
        form.findViewById(R.id.submit).performClick();
        AppRunner.idle();
        Activity detail = next(form);
        // The failure message includes the latest toast, which shows why the submit did not go
        // through.
        assertTrue(detail.getClass() + " " + ShadowToast.getTextOfLatestToast(), detail instanceof AppointmentSuccessActivity);
        List<String> sent = AppRunner.backend().records("visitors");
        String last = sent.get(sent.size() - 1);
        // The newest visitors record must carry the chosen type and the note.
        assertTrue(last, last.contains("\"visitor_type\":\"_tour\"") && last.contains("\"note\":\"Parking on level 2\""));
        List<String> shown = AppRunner.texts(detail);
        assertTrue(shown.toString(), shown.contains("Vera Visitor") && shown.contains("Jing'an Loft"));
        assertTrue(shown.contains(detail.getString(R.string.invitation_through)));

        // The invitation can be shared: its link goes into the share popup.
        detail.findViewById(R.id.invite_share).performClick();
        AppRunner.idle();
        // Sharing opens a popup.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // Also when the loaded invitation has no location.
        ReflectionHelpers.<VisitsModel>getField(detail, "visitsModel").location = null;
        Object popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        detail.findViewById(R.id.invite_share).performClick();
        AppRunner.idle();
        // A different popup appears, so sharing still works with no location.
        assertTrue(popup != shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void requestAVisitFromACommunityAndListIt() throws Exception {
        Activity home = signIn("13800000001");
        // The map library fetches nothing from its own servers here.
        MapsInitializer.setNetworkEnable(false);
        // The Home tab's community cards show the locations of GET home; the first is Chaoyang Hub.
        RecyclerView.Adapter cards = new CommunityAdapter(home, UserManager.getHomeModel().locations);
        // One card is created in a throwaway parent, bound to the first location and clicked as if
        // tapped.
        RecyclerView.ViewHolder card = cards.onCreateViewHolder(new FrameLayout(home), 0);
        cards.onBindViewHolder(card, 0);
        card.itemView.performClick();
        Activity community = next(home);
        List<String> shown = AppRunner.texts(community);
        // The community screen shows the location's name, capacity and address.
        assertTrue(shown.toString(), shown.contains("Chaoyang Hub") && shown.contains("50-300")
                && shown.contains("1 Example Road, Chaoyang"));
        // The community has two facilities and one team member in its grids.
        assertEquals(2, ((GridView) community.findViewById(R.id.support_equipment)).getAdapter().getCount());
        assertEquals(1, ((GridView) community.findViewById(R.id.community_management_team)).getAdapter().getCount());
        assertEquals(View.VISIBLE, community.findViewById(R.id.activities).getVisibility());
        assertEquals(View.VISIBLE, community.findViewById(R.id.map).getVisibility());

        community.findViewById(R.id.bt_immediately_visit).performClick();
        Activity form = next(community);
        assertTrue(form instanceof MakeAppointmentVisitActivity);
        // The form is prefilled with the user's name, phone and company.
        assertTrue(AppRunner.texts(form).containsAll(java.util.Arrays.asList("Ada Member", "13800000001", "Acme")));
        EditText phone = (EditText) form.findViewById(R.id.et_user_phone);
        phone.setText("");
        form.findViewById(R.id.submit).performClick();
        AppRunner.idle();
        // Clearing the phone and submitting shows the phone hint.
        assertEquals(form.getString(R.string.phone_hint), ShadowToast.getTextOfLatestToast());
        phone.setText("13800000001");
        ((EditText) form.findViewById(R.id.note)).setText("Tour at noon");
        form.findViewById(R.id.submit).performClick();
        AppRunner.idle();
        Activity detail = next(form);
        shown = AppRunner.texts(detail);
        assertTrue(shown.toString(), shown.contains(detail.getString(R.string.visit_submitted)) && shown.contains("Ada Member"));
        // The note typed into the form reaches the backend.
        assertTrue(AppRunner.backend().records("visitors").toString().contains("\"note\":\"Tour at noon\""));

        // The Me tab's "my appointments": the request is listed, once, also after load more and refresh.
        ActivityManager.startMyLnviteVisitorsActivity(home, "request");
        Activity list = next(home);
        ListView rows = (ListView) list.findViewById(R.id.list_view);
        int count = rows.getAdapter().getCount();
        assertTrue(count >= 1);
        assertTrue(AppRunner.texts(list).contains("Ada Member"));
        // Dragging up loads more; the count staying the same shows the request is not listed
        // twice.
        pull(list.findViewById(R.id.refreshLayout), -800);
        assertEquals(count, rows.getAdapter().getCount());
        pull(list.findViewById(R.id.refreshLayout), 800);
        assertEquals(count, rows.getAdapter().getCount());
        // Clicking the first row opens the visit's detail screen.
        rows.performItemClick(null, 0, 0);
        assertTrue(next(list) instanceof AppointmentSuccessActivity);

        // Started without a space, the form sends nothing, also once name and phone are typed.
        ActivityManager.startMakeAppointmentVisitActivity(home, null);
        form = next(home);
        ((EditText) form.findViewById(R.id.et_user_name)).setText("Ada Member");
        ((EditText) form.findViewById(R.id.et_user_phone)).setText("13800000001");
        // The record count is taken before submitting so the check below can see that nothing was
        // sent.
        int sent = AppRunner.backend().records("visitors").size();
        form.findViewById(R.id.submit).performClick();
        AppRunner.idle();
        assertEquals(sent, AppRunner.backend().records("visitors").size());
        // A visit that does not load shows the error and offers nothing to share.
        ActivityManager.startAppointmentSuccessActivity(home, "0");
        Activity missing = next(home);
        // Visit "0" fails to load, so the error toast shows and the share button stays hidden.
        assertEquals(form.getString(R.string.service_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, missing.findViewById(R.id.invite_share).getVisibility());
    }

    /**
     * Collects the views of a type under a root, in depth-first order with the root first.
     */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /**
     * Clicks every text view under the root whose text equals the given one, the root included;
     * contentEquals also matches styled text.
     */
    public static void click(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            if (text.contentEquals(view.getText())) view.performClick();
        }
    }

    /** Turns a picker wheel as a finger would, telling its listener. */
    public static void turn(NumberPicker wheel, int value) throws Exception {
        // setValueInternal is private to NumberPicker; called with true it notifies the wheel's
        // value-change listener as a finger turn does, which the public setValue does not.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(wheel, value, true);
    }

    /** Drags a finger down (dy > 0, refresh) or up (dy < 0, load more) over a view. */
    static void pull(View view, float dy) {
        // Events use the current uptime so the view sees a fresh gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        // The finger moves in ten equal steps of dy/10 from y = 1000, so dy = -800 goes 920, 840
        // and so on up to 200.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 1000 + dy * i / 10, 0));
        }
        // The finger lifts at the end point, 200 ms after it touched down, and idling runs the
        // refresh or load-more it started.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 1000 + dy, 0));
        AppRunner.idle();
    }
}
