/*
 * Drives the main screen end to end under Robolectric against the test backend that
 * AppRunner.backend() returns. The helpers follow the app's own sign-in path. session passes the
 * SMS check and signs up if the phone has no account, signIn stores the user, the home data and
 * the first-run flag, and openMain then launches the app and follows it to MainNewActivity. Each
 * test taps tabs, rows or buttons and checks what the app started next, or the dialog, toast or
 * backend record that appears. The current space and location are static application fields, so
 * they are cleared before each test, and phone numbers come from a static counter.
 */
package io.talvilia.client.module.main;

import io.talvilia.client.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.centrifugal.centrifuge.android.Centrifugo;
import com.centrifugal.centrifuge.android.message.DataMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.talvilia.client.AppRunner;
import io.talvilia.client.R;
import io.talvilia.client.base.AppConstants;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.event.RefreshEvent;
import io.talvilia.client.event.UnreadHomeDataEvent;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.ActivityModel;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.model.ToolModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.module.main.activity.ChooseCompanyActivity;
import io.talvilia.client.module.main.activity.MainNewActivity;
import io.talvilia.client.module.main.fragment.PersonalCenterFragment;
import io.talvilia.client.service.TalviliaApiService;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.utilnew.PersonalCenterUtil;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Static, so the count keeps rising across every test in the class, and each test that calls
     * newPhone gets a number no earlier test used.
     */
    private static int phones = 0;

    /** A fresh install: no space or location chosen yet (the application keeps them in static fields). */
    @Before
    public void freshInstall() {
        AppRunner.backend();
        CustomerApplication.setCurrentSpace(null);
        CustomerApplication.setCurrentLocation(null);
    }

    /**
     * Touches the backend before building each service, so a request never goes out before the
     * backend it talks to is in place.
     */
    private static TalviliaApiService api() {
        AppRunner.backend();
        return TalviliaApiServiceGenerator.createService(TalviliaApiService.class);
    }

    /** Passes the SMS check as ValidationActivity does; a phone with no account then signs up (RegisteredActivity's fields). */
    static UserModelInIf session(String phone, String inviteCode) throws Exception {
        Map<String, String> sms = new HashMap<>();
        sms.put("phone_num", phone);
        api().sendSmsCode(sms).execute();
        Map<String, Object> login = new HashMap<>();
        login.put("phone_num", phone);
        login.put("sms_code", AppRunner.backend().smsCode(phone));
        // A phone with no account answers this first request with a session whose user is null,
        // and that choice picks the sign-up branch below.
        UserModelInIf user = api().createSession(login).execute().body();
        if (user.user == null) {
            // The sign-up request carries the sign-up fields in place of the SMS code, and it
            // sends an invite code only when one is given.
            login.remove("sms_code");
            login.put("name", "New " + phone);
            login.put("membership_required", false);
            if (inviteCode != null) {
                login.put("invite_code", inviteCode);
            }
            // Whatever the second answer holds is returned as it is, so a sign-up the backend
            // refuses reaches the caller as a null user.
            user = api().createSession(login).execute().body();
        }
        return user;
    }

    /** Stores the signed-in user, the space and its home data as ChooseSpacesActivity does, past the first-run guide. */
    static HomeModel signIn(String phone, String inviteCode) throws Exception {
        UserModelInIf user = session(phone, inviteCode);
        // The user is stored before the home data is fetched, so the home request is made with
        // this user signed in.
        UserManager.saveUserObject(user);
        Map<String, String> includes = new HashMap<>();
        includes.put("includes", AppConstants.HOME_INCLUDES);
        HomeModel home = api().getHome(includes).execute().body();
        CustomerApplication.setCurrentSpace(home.space);
        UserManager.setHomeModel(home);
        // Without this flag, the launch in openMain would route to the first-run guide instead of
        // the main screen.
        CustomerApplication.getCache().put("for_first_time", true);
        return home;
    }

    static String newPhone() {
        // The counter is zero-padded to four digits, so the first call gives "13900000001" and the
        // twelfth gives "13900000012".
        return "1390000" + String.format("%04d", ++phones);
    }

    static MainNewActivity openMain(String phone, String inviteCode) throws Exception {
        // A null phone opens the main screen as a guest, with no session stored and only the
        // first-run flag set.
        if (phone != null) {
            signIn(phone, inviteCode);
        } else {
            CustomerApplication.getCache().put("for_first_time", true);
        }
        // The launched screen routes on by itself, and follow starts whatever it asked for; the
        // assertion message names the screen that came instead.
        Activity screen = AppRunner.follow(AppRunner.launch());
        assertTrue(String.valueOf(screen), screen instanceof MainNewActivity);
        return (MainNewActivity) screen;
    }

    /** The texts of the shown text views under a view, scrolled into sight or not. */
    static List<String> allTexts(View view) {
        List<String> texts = new java.util.ArrayList<>();
        // Only the visibility flag is checked, so text scrolled out of sight is still collected
        // while a hidden parent drops its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Any TextView subclass, such as a Button, adds its label too, and texts are gathered
        // depth first in child order.
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps a view; ButterKnife's click listeners take the next tap only after the looper has run. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppRunner.idle();
    }

    static void tab(MainNewActivity main, int position) {
        // Children of the tab layout follow the pager order; the tests use 2 for Schedule, 3 for
        // Messages and 4 for Me.
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.commonTabLayout);
        tabs.getChildAt(position).performClick();
        // The looper is run so that the pager switch and the fragment it shows take effect before
        // the caller looks.
        AppRunner.idle();
    }

    static String next(Activity activity) {
        // getNextStartedActivity takes the intent off the queue, so each call returns the next
        // screen started, or null once none is left.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The pattern removes everything up to the last dot, so
        // ".module.meeting.MeetingListActivity" becomes "MeetingListActivity".
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void homeDataSetsTheSpaceLocationAndTeamAndTheHomeTabShowsThem() throws Exception {
        MainNewActivity main = openMain("13800000001", null);
        // The current location and the user's organization both come from the home data that the
        // launch has loaded.
        assertEquals("101", CustomerApplication.getCurrentLocation().id);
        assertEquals("Acme", UserManager.getUserObject().organization.name);
        // the home data's two locks replace the sign-in's same two
        assertEquals(2, UserManager.getUserObject().locks.size());
        // The static flag is set once the main screen has taken the home data in.
        assertTrue(MainNewActivity.isSettled);
        // The looper runs first so that the device-token upload has reached the backend before its
        // records are read.
        AppRunner.idle();
        String tokens = AppRunner.backend().records("device_tokens").toString();
        assertTrue(tokens, tokens.contains(CustomerApplication.mDeviceToken));
        List<String> texts = allTexts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Talvilia Coworking", "Beijing · Chaoyang Hub",
                "Meeting rooms", "Hot desks", "Visitors", "Chaoyang Hub", "Founders breakfast", "Loft opens in Jing'an")));
        // The community list holds one row per location in the home data; the next test cuts the
        // locations to one and expects one row.
        assertEquals(3, ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.community)).getAdapter().getItemCount());
        ViewGroup apps = (ViewGroup) main.findViewById(R.id.member_apps);
        apps.getChildAt(0).performClick();
        assertEquals("MeetingListActivity", next(main));
        click(main, R.id.more_more_community);
        assertEquals("CommunityListActivity", next(main));
        ((ViewGroup) main.findViewById(R.id.news_information)).getChildAt(0).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertTrue(article.getComponent().getClassName().endsWith("JavaScriptWebActivity"));
        // The article's url is fetched from the backend, and the "\\A" delimiter makes the Scanner
        // return the whole page as one token.
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(article.getStringExtra("url")).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("<h1>Loft opens in Jing'an</h1>"));
        }
    }

    /** Newer home data, with other news and neither apps nor announcements, redraws the Home tab. */
    @Test
    public void newerHomeDataReplacesTheNewsEvenWithoutAppsOrAnnouncements() throws Exception {
        MainNewActivity main = openMain("13800000001", null);
        Map<String, String> includes = new HashMap<>();
        includes.put("includes", AppConstants.HOME_INCLUDES);
        // A second copy is fetched straight from the API and edited, so the screen can only show
        // the new title if it reloads from the stored model.
        HomeModel newer = api().getHome(includes).execute().body();
        newer.news.get(0).title = "Pantry restocked";
        newer.locations = newer.locations.subList(0, 1);
        newer.apps = null;
        newer.announcements = null;
        UserManager.setHomeModel(newer);
        // The event with true tells the main screen that stored home data is waiting to be drawn,
        // and idle lets the subscriber run.
        EventBus.getDefault().post(new UnreadHomeDataEvent(true));
        AppRunner.idle();
        assertEquals(1, ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.community)).getAdapter().getItemCount());
        ListView news = (ListView) main.findViewById(R.id.news_information);
        assertEquals("Pantry restocked", ((ActivityModel) news.getAdapter().getItem(0)).title);
        // With apps and announcements both null, the screen shows the image placeholder instead of
        // failing on the missing lists.
        assertEquals(View.VISIBLE, main.findViewById(R.id.image_placeholder).getVisibility());
    }

    @Test
    public void theHomeTabsLocationNameSwitchesTheLocation() throws Exception {
        MainNewActivity main = openMain("13800000001", null);
        click(main, R.id.location_name);
        // The tap on the location name starts the branch list, and follow opens it as the next
        // activity.
        Activity branches = AppRunner.follow(main);
        android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) branches.findViewById(R.id.rl_org);
        SignedIn.row(grid, R.id.name, "Jing'an Loft").performClick();
        AppRunner.idle();
        // Picking a branch closes the list, switches the current location and rewrites the home
        // header as city, a middle dot and the location name.
        assertTrue(branches.isFinishing());
        assertEquals("Jing'an Loft", CustomerApplication.getCurrentLocation().name);
        assertTrue(allTexts(main.getWindow().getDecorView()).contains("Shanghai · Jing'an Loft"));
    }

    @Test
    public void payRegistrationLogsANonMemberOutToTheMembershipsAndLetsAMemberIn() throws Exception {
        // The running process is given the name by which the paid-sign-up build is told apart,
        // which changes how the main screen treats non-members.
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Application.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process("io.talvilia.client.funwork")));
        // This account holds no membership, so the main screen signs it out.
        signIn("13800000003", null);
        Activity welcome = AppRunner.launch();
        // Main is started from the welcome screen's intent without follow, so the screens main
        // starts stay queued for next.
        Activity main = AppRunner.start(shadowOf(welcome).getNextStartedActivity());
        // The two screens may start in either order, so they are compared as a set.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("EnterTheLoginActivity", "MembershipsListActivity")),
                new java.util.HashSet<>(java.util.Arrays.asList(next(main), next(main))));
        assertNull(UserManager.getUserObject());
        assertTrue(main.isFinishing());

        // A new phone signing up with the team's invite code becomes a member, so the same build
        // now keeps the main screen open.
        MainNewActivity member = openMain(newPhone(), "ACME2026");
        assertFalse(member.isFinishing());
        assertEquals("Acme", UserManager.getUserObject().organization.name);
    }

    private static android.app.ActivityManager.RunningAppProcessInfo process(String name) {
        android.app.ActivityManager.RunningAppProcessInfo info = new android.app.ActivityManager.RunningAppProcessInfo();
        info.processName = name;
        // The process info takes this process's own pid, so a lookup of the current process by pid
        // finds the faked name.
        info.pid = android.os.Process.myPid();
        return info;
    }

    @Test
    public void tabsSwitchAndBackTwiceLeaves() throws Exception {
        MainNewActivity main = openMain("13800000001", null);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) main.findViewById(R.id.viewPager);
        // Every other tab is visited and the test then returns to Home, with each tap checked
        // against the pager's current page.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            tab(main, i);
            assertEquals(i, pager.getCurrentItem());
        }
        // The first back press only shows the exit hint; the second one, sent right after it,
        // finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewerVersionOnTheServerIsOffered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the installed version code to 0 makes any version on the server newer, so the
        // update dialog shows the server's version name and notes.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        openMain("13800000001", null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1.0", shadowOf(dialog).getTitle().toString());
        assertEquals("First release.", shadowOf(dialog).getMessage().toString());
    }

    /** Below Android 8.0 the main screen asks for permissions and subscribes to the user's realtime channels. */
    @Test
    public void realtimeMessagesReachTheirSubscribers() throws Exception {
        String phone = newPhone();
        // The account is created first so its id is known; signIn then finds the account and signs
        // in with the SMS code.
        UserModelInIf user = session(phone, null);
        int sdk = Build.VERSION.SDK_INT;
        // Build.VERSION.SDK_INT is set to API 25, below Android 8.0, only while the launch runs,
        // and the finally block puts it back even if the launch throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        MainNewActivity main;
        try {
            signIn(phone, null);
            main = (MainNewActivity) AppRunner.start(shadowOf(AppRunner.launch()).getNextStartedActivity());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The permission request is the first screen the main screen starts, and its extras name
        // fine location.
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertTrue(ask.getComponent().getClassName().endsWith("PermissionActivity"));
        assertTrue(String.valueOf(ask.getExtras()).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        tab(main, 3);
        assertFalse(AppRunner.texts(main).contains("Desk moved"));
        AppRunner.backend().notify(user.user.id, "Desk moved", "Your desk is now F-14.");
        // publish returns how many subscribers got the message, so 1 shows that the main screen
        // subscribed to this user's channel, and the notification action makes the Messages tab
        // reload.
        assertEquals(1, Centrifugo.publish(new DataMessage("User#" + user.user.id, "{\"action\":\"notification\"}")));
        AppRunner.idle();
        assertTrue(AppRunner.texts(main).contains("Desk moved"));
        // A point message with the add action is shown to the user as a toast with its message
        // text.
        assertEquals(1, Centrifugo.publish(new DataMessage("Point#" + user.user.id,
                "{\"action\":\"add\",\"message\":\"10 points added\",\"point\":\"10\"}")));
        AppRunner.idle();
        assertEquals("10 points added", ShadowToast.getTextOfLatestToast());
        // No one subscribes to another user's channel, so nothing receives this message.
        assertEquals(0, Centrifugo.publish(new DataMessage("User#someone-else", "{}")));
    }

    @Test
    public void scannedCopyCodeOrdersACopyAndAnotherPrintCodeOpensItsPage() throws Exception {
        MainNewActivity main = openMain("13800000001", null);
        // Camera permission is granted up front so that the Scan app opens the scanner without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppRunner.tapApp(main.getWindow().getDecorView(), "Scan");
        Intent scan = shadowOf(main).getNextStartedActivity();
        // The scan result comes back with request code 3 and the URL in the ScanResult extra; a
        // copy code for a known station shows a dialog whose button orders the copy and opens the
        // bill.
        shadowOf(main).receiveResult(scan, 3, new Intent().putExtra("ScanResult", "https://print.example/print?type=copy&order_no=C7&station_id=1401"));
        ShadowDialog.getLatestDialog().findViewById(R.id.use_but).performClick();
        AppRunner.idle();
        assertEquals("BillPayActivity", next(main));

        // A station the backend does not know makes the order fail, and the backend's error text
        // is shown as a toast.
        shadowOf(main).receiveResult(scan, 3, new Intent().putExtra("ScanResult", "https://print.example/print?type=copy&order_no=C8&station_id=9"));
        ShadowDialog.getLatestDialog().findViewById(R.id.use_but).performClick();
        AppRunner.idle();
        assertEquals("No such record in printers: 9", ShadowToast.getTextOfLatestToast());

        // A print URL of another kind opens as a web page with the user's token appended to its
        // existing query after an ampersand.
        shadowOf(main).receiveResult(scan, 3, new Intent().putExtra("ScanResult", "https://print.example/print/jobs?id=5"));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertTrue(page.getComponent().getClassName().endsWith("JavaScriptWebActivity"));
        assertTrue(page.getStringExtra("url").startsWith("https://print.example/print/jobs?id=5&user_token="));
    }

    @Test
    public void messagesTabListsFiltersAndMarksNotificationsRead() throws Exception {
        String phone = newPhone();
        UserModelInIf user = session(phone, null);
        // The notifications exist before the main screen opens, so the Messages tab lists them on
        // its first load.
        AppRunner.backend().notify(user.user.id, "First notice", "One");
        AppRunner.backend().notify(user.user.id, "Second notice", "Two");
        MainNewActivity main = openMain(phone, null);
        tab(main, 3);
        assertTrue(AppRunner.texts(main).containsAll(java.util.Arrays.asList("First notice", "Second notice")));
        ViewGroup list = (ViewGroup) main.findViewById(R.id.recyclerview);
        // The newer notice is the first row, so this tap marks "Second notice" read and the unread
        // filter then leaves only "First notice".
        list.getChildAt(0).performClick();
        AppRunner.idle();
        more(main, R.string.only_look_unread);
        assertTrue(AppRunner.texts(main).contains("First notice"));
        assertFalse(AppRunner.texts(main).contains("Second notice"));
        // With the unread filter still on, marking every notice read empties the list down to the
        // no-notifications text.
        more(main, R.string.mark_all_read);
        assertTrue(AppRunner.texts(main).contains(main.getString(R.string.no_notifications)));
        more(main, R.string.look_all);
        assertTrue(AppRunner.texts(main).containsAll(java.util.Arrays.asList("First notice", "Second notice")));
        // Both notices are read by now, so deleting the read ones leaves none.
        more(main, R.string.delete_all_read);
        assertTrue(AppRunner.texts(main).contains(main.getString(R.string.no_notifications)));
    }

    private static void more(MainNewActivity main, int item) {
        click(main, R.id.more);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView().findViewById(R.id.list_view);
        // The menu items are strings matched against the resource text; an item that is not found
        // clicks nothing, and the caller's next assertion catches it.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (main.getString(item).equals(menu.getAdapter().getItem(i))) {
                // The row view is built from the adapter because the popup's list may not have
                // laid out its children yet.
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        AppRunner.idle();
    }

    @Test
    public void meTabShowsTheProfileAndOpensItsScreensAndTheUnpaidBill() throws Exception {
        String phone = newPhone();
        // The invite code makes the new user a member of the team, so the Me tab shows the
        // organization name.
        HomeModel home = signIn(phone, "ACME2026");
        Map<String, String> order = new HashMap<>();
        // The payer whose foreign_type is "user" is the person's own sales customer; if there are
        // several, the last one wins.
        for (HomeModel.SalesCustomersModel payer : home.sales_customers) {
            if ("user".equals(payer.foreign_type)) {
                order.put("sales_customer_id", payer.id);
            }
        }
        order.put("item_count", "10");
        // Buying ten points leaves an unpaid invoice, which is the bill the Me tab offers and
        // whose id must reach the bill screen.
        String invoiceId = api().getBuyIntegral(order).execute().body().getInvoices().get(0).id;
        MainNewActivity main = openMain(phone, null);
        tab(main, 4);
        List<String> texts = allTexts(main.findViewById(R.id.viewPager));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("New " + phone, "Acme", "Points" + main.getString(R.string.history))));
        click(main, R.id.did_not_pay_to_view);
        Intent bill = shadowOf(main).getNextStartedActivity();
        assertTrue(bill.getComponent().getClassName().endsWith("MyMeetingRoomOrderDetailsActivity"));
        assertTrue(String.valueOf(bill.getExtras()), String.valueOf(bill.getExtras()).contains(invoiceId));
        click(main, R.id.rl_wealth);
        assertEquals("WealthPageActivity", next(main));
        // The classification area's first child is the tool grid, and its first tool opens the
        // orders of the reservation type.
        android.widget.GridView tools = (android.widget.GridView) ((ViewGroup) main.findViewById(R.id.classification)).getChildAt(0);
        tools.performItemClick(tools.getChildAt(0), 0, 0);
        Intent orders = shadowOf(main).getNextStartedActivity();
        assertTrue(orders.getComponent().getClassName().endsWith("MyOrderActivity"));
        assertEquals("reservation", orders.getStringExtra("invoice_type"));
    }

    /** Each tool pager of the Me tab moves its own dots; a home answer that comes after the tab has gone is only stored. */
    @Test
    public void meTabPagersMoveTheirOwnDotsAndALateAnswerIsHarmless() throws Exception {
        MainNewActivity main = openMain("13800000001", null);
        PersonalCenterFragment me = SignedIn.tab(main, 4, PersonalCenterFragment.class);
        // The tool list is doubled so that the pager has a second page to move to.
        List<ToolModel> tools = PersonalCenterUtil.addData();
        tools.addAll(PersonalCenterUtil.addData());
        android.support.v4.view.ViewPager pager = new android.support.v4.view.ViewPager(main);
        android.widget.LinearLayout dots = new android.widget.LinearLayout(main);
        me.initTools(pager, tools, dots);
        // A second pager with its own dots is set up after the first, so that moving the first
        // pager must still select its own dots.
        me.initTools(new android.support.v4.view.ViewPager(main), PersonalCenterUtil.addData(), new android.widget.LinearLayout(main));
        pager.setCurrentItem(1);
        assertTrue(dots.getChildAt(1).isSelected());

        // The stored home data is cleared, and the fragment is removed before the looper runs, so
        // the refresh answer arrives after the tab is gone and can only be stored.
        UserManager.setHomeModel(null);
        EventBus.getDefault().post(new RefreshEvent(true, false));
        main.getSupportFragmentManager().beginTransaction().remove(me).commitNow();
        AppRunner.idle();
        assertEquals("Acme", UserManager.getHomeModel().organizations.get(0).name);
    }

    @Test
    public void leaseManagementOpensForTheTeamsSalesCustomerAndNotWithoutOne() throws Exception {
        HomeModel home = signIn("13800000001", null);
        // The chooser is asked for lease management and looks for the team's sales customer in the
        // stored home data.
        Intent choose = new Intent(RuntimeEnvironment.getApplication(), ChooseCompanyActivity.class).putExtra("jump_type", "LeaseManagementActivity");
        Activity company = AppRunner.start(choose);
        assertEquals("702", shadowOf(company).getNextStartedActivity().getStringExtra("sales_customer_id"));
        // With no sales customers left, the chooser starts nothing and closes itself.
        home.sales_customers.clear();
        company = AppRunner.start(choose);
        assertNull(next(company));
        assertTrue(company.isFinishing());
    }

    @Test
    public void aGuestOnTheMeTabIsSentToSignIn() throws Exception {
        // A guest has no session, so points need sign-in while settings open without one.
        MainNewActivity main = openMain(null, null);
        tab(main, 4);
        click(main, R.id.rl_wealth);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertTrue(login.getComponent().getClassName().endsWith("EnterTheLoginActivity"));
        click(main, R.id.rl_my_set);
        assertEquals("PersonalSettingsActivity", next(main));
    }
}
