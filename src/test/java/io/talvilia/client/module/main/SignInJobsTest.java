/*
 * Covers what the app does from launch to sign-in and after: routing on start, the guides, SMS
 * sign-in and registration, guest browsing, settings, feedback and the app lock. Before each test
 * and whenever a test calls restart, every static holder is cleared and the application's onCreate
 * runs again, which mimics a new process while stored data survives. The funwork helper fakes the
 * process name of the build without guests and with paid sign-up. Tests type into fields and
 * click, then read or start the next queued intent; next only peeks at the queue, while startFrom
 * and getNextStartedActivity take from it.
 */
package io.talvilia.client.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.talvilia.client.AppRunner;
import io.talvilia.client.R;
import io.talvilia.client.SignedIn;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.db.User;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.module.Util.activity.FragmentContainerActivity;
import io.talvilia.client.model.InvoiceModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.module.main.activity.BranchChooseListActivity;
import io.talvilia.client.module.main.activity.ChooseSpacesActivity;
import io.talvilia.client.module.main.activity.EnterTheLoginActivity;
import io.talvilia.client.module.main.activity.GuidePageActivity;
import io.talvilia.client.module.main.activity.MainNewActivity;
import io.talvilia.client.module.main.activity.RegisteredActivity;
import io.talvilia.client.module.main.activity.SplashActivity;
import io.talvilia.client.module.main.activity.TouristsChooseSpacesActivity;
import io.talvilia.client.module.main.activity.ValidationActivity;
import io.talvilia.client.module.main.fragment.AboutFragment;
import io.talvilia.client.module.main.fragment.FeedbackFragment;
import io.talvilia.client.module.main.fragment.GuidePageFragment;
import io.talvilia.client.module.main.fragment.PasswordSetUpFragment;
import io.talvilia.client.module.memberships.MembershipsPayActivity;
import io.talvilia.client.module.personalinformation.PersonalInformationShowActivity;
import io.talvilia.client.util.AcacheUtil;
import io.talvilia.client.util.file.ACache;

import org.litepal.crud.DataSupport;

/** Start-up routing, the guides, sign-in, registration, guest browsing, settings and the app lock. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    private Application app;

    @Before
    public void freshInstall() {
        AppRunner.backend();
        app = RuntimeEnvironment.getApplication();
        restart();
    }

    /** A new process: nothing held in memory until the application starts again. */
    private void restart() {
        // Each cached singleton and static field is cleared before onCreate, so the next access
        // rebuilds it from what is stored on the device.
        ReflectionHelpers.setStaticField(ACache.class, "instance", null);
        ReflectionHelpers.setStaticField(AcacheUtil.class, "acacheUtil", null);
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        ReflectionHelpers.setStaticField(UserManager.class, "cache", null);
        ReflectionHelpers.setStaticField(UserManager.class, "mHomeModel", null);
        ReflectionHelpers.setStaticField(CustomerApplication.class, "currentSpace", null);
        ReflectionHelpers.setStaticField(CustomerApplication.class, "currentLocation", null);
        ((CustomerApplication) app).onCreate();
        // The queue is drained so that next and startFrom see only what this restarted process
        // starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the last process asked for are gone with it
        }
    }

    /** The Funwork build of the app, told apart by its process name: no guests, paid sign-up. */
    private void funwork() {
        // The info uses this process's pid, so a lookup of the running process finds the faked
        // name.
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo(
                "io.talvilia.client.funwork", Process.myPid(), null);
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    private static Class<?> next(Activity activity) {
        // Peeking leaves the intent queued, so next can be followed by startFrom on the same
        // intent; an intent with no component gives null.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? null : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // The checked exception is wrapped so that callers need no throws clause for it.
            throw new IllegalStateException(e);
        }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppRunner.idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static Activity startFrom(Activity activity) throws ClassNotFoundException {
        // Takes the next queued intent off the queue and starts its screen.
        return AppRunner.start(shadowOf(activity).getNextStartedActivity());
    }

    /** The guide's last page's button, as a user reaches it. */
    private static void passGuide(Activity guide) {
        // Every fragment is walked, and only the guide page whose sign-in button is shown, which
        // is the last page, gets the click.
        List<Fragment> pages = ((FragmentActivity) guide).getSupportFragmentManager().getFragments();
        for (Fragment page : pages) {
            View button = page.getView().findViewById(R.id.login_button);
            if (page instanceof GuidePageFragment && button.isShown()) {
                button.performClick();
            }
        }
        AppRunner.idle();
    }

    /** Phone, SMS code from the stand-in, then the screens sign-in opens up to the profile. */
    private static Activity signIn(Activity enterLogin, String phone) throws ClassNotFoundException {
        // The path runs from the sign-in entry to the phone screen, then to the SMS screen, and
        // ends on whatever the validation screen opens: the profile, registration or the space
        // choice.
        click(enterLogin, R.id.login_button);
        Activity login = startFrom(enterLogin);
        type(login, R.id.et_phone, phone);
        click(login, R.id.login_button);
        Activity validation = startFrom(login);
        type(validation, R.id.et_sms_code, AppRunner.backend().smsCode(phone));
        click(validation, R.id.login_button);
        return AppRunner.follow(validation);
    }

    private static List<User> memberRows(String userId) {
        // Reads the user rows saved in the local database for one user id.
        return DataSupport.where("user_id = ?", userId).find(User.class);
    }

    @Test
    public void guideLeadsAGuestToMainAndTheGuestStartsThereAgain() throws Exception {
        // A first launch shows the guide, and passing it sets the first-run flag and opens the
        // main screen as a guest: a user object exists but has no token.
        Activity guide = AppRunner.follow(AppRunner.launch());
        assertTrue(guide instanceof GuidePageActivity);
        passGuide(guide);
        assertTrue(CustomerApplication.getCache().getAsBoolean("for_first_time"));
        assertEquals(MainNewActivity.class, next(guide));
        assertNotNull(UserManager.getUserObject());
        assertNull(UserManager.getUserToken());

        // After a restart the flag is read from storage, so the launch goes straight to the main
        // screen.
        restart();
        Activity welcome = AppRunner.launch();
        assertEquals(MainNewActivity.class, next(welcome));
    }

    /** The guide and the guest's space choice, turned with the device, are made again as they were. */
    @Test
    public void guideAndGuestSpacesTurnedWithTheDeviceStayAsTheyWere() throws Exception {
        // The guide is recreated before it is passed, so that the check covers the recreated
        // guide.
        Activity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().recreate().get();
        AppRunner.idle();
        passGuide(guide);
        assertEquals(MainNewActivity.class, next(guide));

        Intent look = new Intent(app, TouristsChooseSpacesActivity.class).putExtra("login_type", "having_look");
        ActivityController<TouristsChooseSpacesActivity> spaces =
                Robolectric.buildActivity(TouristsChooseSpacesActivity.class, look).setup();
        AppRunner.idle();
        FragmentActivity turned = spaces.recreate().get();
        AppRunner.idle();
        // After recreation there is still a single fragment, so the space choice is not added
        // twice, and both brands are listed.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
        assertEquals(2, ((RecyclerView) turned.findViewById(R.id.brandListView)).getAdapter().getItemCount());
    }

    @Test
    public void olderGuideSendsAFirstRunToSignIn() throws Exception {
        Activity welcome = AppRunner.launch();
        // The older guidance screen's skip leads to sign-in, records the first open as "1" and
        // chooses no space.
        ActivityManager.startGuidanceActivity(welcome, new Intent(), null);
        Activity guidance = startFrom(welcome);
        click(guidance, R.id.skip);
        assertEquals(EnterTheLoginActivity.class, next(guidance));
        assertEquals("1", CustomerApplication.getCache().getAsString("first_open"));
        assertNull(CustomerApplication.getCurrentSpace());
    }

    @Test
    public void signInWithSmsCodeAndStartAgainSignedIn() throws Exception {
        funwork();
        Activity guide = AppRunner.follow(AppRunner.launch());
        passGuide(guide);
        // In this build the guide leads to sign-in, and after a restart the launch lands there
        // too, with the guest browse button gone.
        assertEquals(EnterTheLoginActivity.class, next(guide));
        restart();
        Activity enterLogin = AppRunner.follow(AppRunner.launch());
        assertTrue(enterLogin instanceof EnterTheLoginActivity);
        assertEquals(View.GONE, enterLogin.findViewById(R.id.random_walk).getVisibility());

        click(enterLogin, R.id.login_button);
        Activity login = startFrom(enterLogin);
        // An empty phone only shows the hint toast and starts nothing.
        click(login, R.id.login_button);
        assertEquals(app.getString(R.string.phone_hint), ShadowToast.getTextOfLatestToast());
        assertNull(next(login));
        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.login_button);
        Activity validation = startFrom(login);
        assertTrue(validation instanceof ValidationActivity);

        // A wrong code shows the backend's message, and no token is stored.
        type(validation, R.id.et_sms_code, "000000");
        click(validation, R.id.login_button);
        assertEquals("The verification code is wrong or has expired", ShadowToast.getTextOfLatestToast());
        assertNull(next(validation));
        assertNull(UserManager.getUserToken());

        type(validation, R.id.et_sms_code, AppRunner.backend().smsCode("13800000001"));
        click(validation, R.id.login_button);
        Activity profile = AppRunner.follow(validation);
        assertTrue(profile instanceof PersonalInformationShowActivity);
        assertTrue(AppRunner.texts(profile).contains("Ada Member"));
        assertNotNull(UserManager.getUserToken());
        // The colleague rows are written off the main thread, so the test waits up to 40 × 50 ms =
        // 2 s for them.
        for (int i = 0; i < 40 && memberRows("2").isEmpty(); i++) {
            Thread.sleep(50);
        }

        // After a restart the stored user id and the saved colleague row are still there, and the
        // launch goes straight to the main screen.
        restart();
        assertEquals("1", UserManager.getUserId());
        List<User> rows = memberRows("2");
        assertEquals(1, rows.size());
        assertEquals("acc2", ReflectionHelpers.getField(rows.get(0), "accid"));
        assertEquals("Bo Colleague", ReflectionHelpers.getField(rows.get(0), "user_name"));
        Activity welcome = AppRunner.launch();
        assertEquals(MainNewActivity.class, next(welcome));
    }

    @Test
    public void guestRegistersANewPhoneWithAnInviteCode() throws Exception {
        Bundle tourists = new Bundle();
        tourists.putString("login_source", "tourists");
        Activity enterLogin = AppRunner.start(new Intent(app, EnterTheLoginActivity.class).putExtra("bundle", tourists));
        // Opened from guest browsing, the sign-in entry shows a close button.
        assertEquals(View.VISIBLE, enterLogin.findViewById(R.id.shut_down).getVisibility());
        Activity registered = signIn(enterLogin, "13900000077");
        assertTrue(registered instanceof RegisteredActivity);

        View button = registered.findViewById(R.id.login_button);
        // A name of spaces only counts as empty, so the sign-up button stays disabled.
        type(registered, R.id.et_name, "   ");
        assertFalse(button.isEnabled());
        type(registered, R.id.et_name, "Cy Newcomer");
        type(registered, R.id.et_invite_code, "ACME2026");
        assertTrue(button.isEnabled());
        click(registered, R.id.login_button);
        Activity profile = AppRunner.follow(registered);
        // Registration opens the profile and closes itself, and the invite code gives the new user
        // the team's organization.
        assertTrue(profile instanceof PersonalInformationShowActivity && registered.isFinishing());
        assertTrue(AppRunner.texts(profile).contains("Cy Newcomer"));
        assertEquals("Cy Newcomer", UserManager.getUserName());
        assertEquals("Acme", UserManager.getOrganizationName());
        assertNotNull(UserManager.getUserId());
    }

    @Test
    public void paidSignUpPicksAMembershipAndGoesToPay() throws Exception {
        funwork();
        Activity registered = signIn(AppRunner.start(new Intent(app, EnterTheLoginActivity.class)), "13900000088");
        type(registered, R.id.et_name, "Dee Payer");
        // In this build the button opens a membership picker for a result, and cancelling it
        // closes the progress dialog.
        click(registered, R.id.login_button);
        // A cancelled picker leaves the form free for another try.
        shadowOf(registered).receiveResult(shadowOf(registered).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(registered, R.id.login_button);
        Intent pick = shadowOf(registered).getNextStartedActivityForResult().intent;
        Activity picker = AppRunner.start(pick);
        ListView plans = (ListView) picker.findViewById(R.id.list_view);
        assertEquals(2, plans.getAdapter().getCount());
        // The second plan is picked and the agreement box ticked before confirming, and the
        // picker's result is then fed back to registration.
        plans.getAdapter().getView(1, null, plans).findViewById(R.id.relativeLayout).performClick();
        ((CheckBox) picker.findViewById(R.id.check_box)).setChecked(true);
        click(picker, R.id.login_button);
        shadowOf(registered).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        AppRunner.idle();

        // Registration goes on to payment with the new user's unpaid membership invoice, and it
        // has already stored the user's token.
        Intent pay = shadowOf(registered).getNextStartedActivity();
        assertEquals(MembershipsPayActivity.class, classOf(pay));
        UserModelInIf user = (UserModelInIf) pay.getSerializableExtra("UserModelInIf");
        assertEquals("Dee Payer", user.user.name);
        assertEquals(InvoiceModel.Status.unpaid, user.customer_memberships.get(0).invoices.get(0).status);
        assertEquals(user.user.jwt_token, UserManager.getUserToken());
    }

    @Test
    public void guestBrowsesLocationsBrandsAndCommunities() throws Exception {
        Activity enterLogin = AppRunner.start(new Intent(app, EnterTheLoginActivity.class));
        // Browsing as a guest opens the branch list without signing in.
        click(enterLogin, R.id.random_walk);
        Activity branches = startFrom(enterLogin);
        assertTrue(branches instanceof BranchChooseListActivity);
        assertTrue(AppRunner.texts(branches).containsAll(Arrays.asList("Chaoyang Hub", "Jing'an Loft")));
        // The sign-in screen has closed: a tap opens the main screen at that location.
        SignedIn.row((RecyclerView) branches.findViewById(R.id.rl_org), R.id.name, "Jing'an Loft").performClick();
        AppRunner.idle();
        Activity main = startFrom(branches);
        assertTrue(main instanceof MainNewActivity && branches.isFinishing() && enterLogin.isFinishing());
        assertTrue(AppRunner.texts(main).contains("Shanghai · Jing'an Loft"));

        // The guest dashboard lists spaces, brands and cities, and each brand row opens its
        // branches for the guest.
        ActivityManager.startTouristsChooseSpacesActivity(branches, "having_look");
        Activity dashboard = startFrom(branches);
        assertTrue(AppRunner.texts(dashboard).containsAll(Arrays.asList("Chaoyang Hub", "Talvilia Coworking", "Beijing", "Shanghai")));
        RecyclerView brandList = (RecyclerView) dashboard.findViewById(R.id.brandListView);
        assertEquals(2, brandList.getAdapter().getItemCount());
        brandList.getChildAt(0).performClick();
        Intent brand = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(BranchChooseListActivity.class, classOf(brand));
        assertEquals("13248", brand.getStringExtra("space_id"));
        assertEquals("tourists", brand.getStringExtra("login_type"));
        // A city lists only its own locations.
        ((GridView) dashboard.findViewById(R.id.businessCircle)).getAdapter().getView(1, null, null).performClick();
        List<String> shanghai = AppRunner.texts(startFrom(dashboard));
        assertTrue(shanghai.contains("Jing'an Loft") && !shanghai.contains("Chaoyang Hub"));

        // The community list opens from the branch screen and shows the hub.
        ActivityManager.startCommunityListActivity(branches);
        Activity communities = startFrom(branches);
        assertTrue(AppRunner.texts(communities).contains("Chaoyang Hub"));
    }

    @Test
    public void settingsOpenFeedbackAndAboutAndLogOut() throws Exception {
        Activity profile = signIn(AppRunner.start(new Intent(app, EnterTheLoginActivity.class)), "13800000002");
        ActivityManager.startPersonalSettingsActivity(profile);
        Activity settings = startFrom(profile);
        // For this member the brand switch is hidden and the log-out row is shown.
        assertEquals(View.GONE, settings.findViewById(R.id.switch_brand_space).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.from_account).getVisibility());

        click(settings, R.id.rl_feedback);
        // Feedback and about open the shared fragment container, which is told which fragment to
        // show by class name.
        assertEquals(FeedbackFragment.class.getName(), shadowOf(settings).getNextStartedActivity().getStringExtra("FRAGMENT_CLASS_NAME"));
        click(settings, R.id.rl_about);
        assertEquals(AboutFragment.class.getName(), shadowOf(settings).getNextStartedActivity().getStringExtra("FRAGMENT_CLASS_NAME"));

        click(settings, R.id.rl_withdraw_from_account);
        // Confirming log-out clears the token and the user, opens sign-in and closes settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        AppRunner.idle();
        assertNull(UserManager.getUserToken());
        assertNull(UserManager.getUserObject());
        assertEquals(EnterTheLoginActivity.class, next(settings));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void feedbackThatFailsStaysAndOneSentOutlivesItsScreen() throws Exception {
        LocationModel here = new LocationModel();
        here.id = "101";
        CustomerApplication.setCurrentLocation(here);
        Intent intent = new Intent(app, FragmentContainerActivity.class).putExtra("FRAGMENT_CLASS_NAME", FeedbackFragment.class.getName());
        String text = "The coffee machine is empty";
        // A guest's feedback is refused: the error shows and the text stays.
        Activity guest = AppRunner.start(intent);
        type(guest, R.id.edit_text, text);
        click(guest, R.id.title_right);
        // The looper runs up to ten times until a toast appears, then once more, so the error from
        // the refused request has been shown.
        for (int i = 0; i < 10 && ShadowToast.shownToastCount() == 0; i++) {
            AppRunner.idle();
        }
        AppRunner.idle();
        assertEquals(app.getString(R.string.service_error), ShadowToast.getTextOfLatestToast());
        // The refused guest keeps the screen open and the typed text stays.
        assertFalse(guest.isFinishing());

        // A member sends it and leaves before the answer comes.
        SignedIn.signIn("13800000001");
        CustomerApplication.setCurrentLocation(here);
        // The controller allows the screen to be destroyed right after sending, so the answer
        // arrives with no screen left.
        ActivityController<FragmentContainerActivity> member = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup();
        type(member.get(), R.id.edit_text, text);
        member.get().findViewById(R.id.title_right).performClick();
        member.pause().stop().destroy();
        // The looper runs until the backend's task records hold the feedback text, up to ten
        // times, to show that the request outlived the screen.
        for (int i = 0; i < 10 && !AppRunner.backend().records("tasks").toString().contains(text); i++) {
            AppRunner.idle();
        }
        AppRunner.idle();
        assertTrue(AppRunner.backend().records("tasks").toString().contains(text));
    }

    @Test
    public void appLockSetsAsksForAndForgetsThePin() throws Exception {
        // Lin belongs to no space: the space choice stays open with its tip.
        Activity profile = signIn(AppRunner.start(new Intent(app, EnterTheLoginActivity.class)), "13800000003");
        // This user belongs to no space, so sign-in stops at the space choice with the no-account
        // tip.
        assertTrue(profile instanceof ChooseSpacesActivity);
        assertEquals(app.getString(R.string.no_account), ShadowToast.getTextOfLatestToast());
        // arguments reach the fragment started with them, and not the next one started without
        Bundle args = new Bundle();
        args.putString("id", "1");
        FragmentContainerActivity.startFragment(profile, PasswordSetUpFragment.class, args);
        FragmentActivity host = (FragmentActivity) startFrom(profile);
        // Arguments reach the fragment started with them, and a later start without arguments
        // leaves the new fragment's arguments null.
        assertEquals("1", host.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container).getArguments().getString("id"));
        FragmentContainerActivity.startFragment(profile, PasswordSetUpFragment.class);
        host = (FragmentActivity) startFrom(profile);
        assertNull(host.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container).getArguments());
        View toggle = host.findViewById(R.id.toggle_button);
        // The toggle opens the PIN setup, and four digits set the PIN and close that screen
        // without starting another.
        toggle.performClick();
        AppRunner.idle();
        Activity setPin = startFrom(host);
        type(setPin, R.id.passwordInputView, "1234");
        assertTrue(setPin.isFinishing());
        assertNull(next(setPin));

        ActivityManager.startSplashActivity(profile, new Intent(), null);
        Activity lock = startFrom(profile);
        // The lock screen hides its skip button, and a wrong PIN shows the error prompt and clears
        // the input.
        assertEquals(View.GONE, lock.findViewById(R.id.skip_set).getVisibility());
        type(lock, R.id.passwordInputView, "9999");
        assertEquals(app.getString(R.string.app_lock_password_wrong), ((TextView) lock.findViewById(R.id.prompt)).getText().toString());
        assertEquals("", ((TextView) lock.findViewById(R.id.passwordInputView)).getText().toString());
        type(lock, R.id.passwordInputView, "1234");
        // The right PIN unlocks and opens the main screen.
        assertEquals(MainNewActivity.class, next(lock));

        ActivityManager.startSplashActivity(profile, new Intent(), null);
        lock = startFrom(profile);
        // Logging out from the lock screen removes the stored PIN and the token, then opens
        // sign-in.
        click(lock, R.id.log_out);
        assertNull(CustomerApplication.getCache().getAsString(SplashActivity.APP_LOCK_PASSWORD));
        assertNull(UserManager.getUserToken());
        assertEquals(EnterTheLoginActivity.class, next(lock));
    }
}
